/*
 * Binds the landing screen's views onto the activity and wires two click targets: the sign-in
 * button calls authStore and the viewDemo view calls viewDemo. The unbinder keeps its own
 * references to both clickable views, so their listeners can be removed even after the activity's
 * fields are nulled.
 */
package com.valrelio.valrelio.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

public class LandingActivity$$ViewBinder<T extends LandingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.valrelioHeader, "field 'valrelioHeader'");
    target.valrelioHeader = finder.castView(view, R.id.valrelioHeader, "field 'valrelioHeader'");
    view = finder.findRequiredView(source, R.id.valrelioLogo, "field 'brandLogo'");
    target.brandLogo = finder.castView(view, R.id.valrelioLogo, "field 'brandLogo'");
    // This view is both a bound field and a click target, so the lookup description names both.
    view = finder.findRequiredView(source, R.id.signInBtnLanding, "field 'signInBtn' and method 'authStore'");
    target.signInBtn = finder.castView(view, R.id.signInBtnLanding, "field 'signInBtn'");
    // Kept on the unbinder, since target.signInBtn is set to null during unbind and the demo view
    // has no field at all.
    unbinder.signInView = view;
    // ButterKnife's debouncing listener ignores further clicks posted in the same frame after the
    // first one. A quick double tap therefore calls authStore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.authStore();
      }
    });
    view = finder.findRequiredView(source, R.id.initialLoader, "field 'initialLoader'");
    target.initialLoader = finder.castView(view, R.id.initialLoader, "field 'initialLoader'");
    view = finder.findRequiredView(source, R.id.shopid, "field 'shopID'");
    target.shopID = finder.castView(view, R.id.shopid, "field 'shopID'");
    view = finder.findRequiredView(source, R.id.codeid, "field 'codeID'");
    target.codeID = finder.castView(view, R.id.codeid, "field 'codeID'");
    // No field receives this view; only its click listener is bound.
    view = finder.findRequiredView(source, R.id.viewDemo, "method 'viewDemo'");
    unbinder.viewDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewDemo();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LandingActivity> implements Unbinder {
    private T target;

    View signInView;

    View viewDemoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is set to null after the first unbind, so a repeat call throws instead of clearing
     * views that are already gone.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.valrelioHeader = null;
      target.brandLogo = null;
      // Removing the anonymous listeners, which each capture target, leaves the views with no
      // reference back to the activity.
      signInView.setOnClickListener(null);
      target.signInBtn = null;
      target.initialLoader = null;
      target.shopID = null;
      target.codeID = null;
      viewDemoView.setOnClickListener(null);
    }
  }
}
