/*
 * Binds the external-links cell's views and its three link-button click handlers to a
 * ProductLinkHolder. Each button is looked up, cast onto its field, recorded on the InnerUnbinder
 * and given a listener that calls the matching link handler. unbind clears every field and removes
 * the three listeners. It can run once per unbinder; a second call throws.
 */
package com.valrelio.valrelio.cellHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

public class ProductLinkHolder$$ViewBinder<T extends ProductLinkHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each button view can be stored on it the moment it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every ID here must be present in the cell layout. findRequiredView raises an error that
    // names the quoted field when an ID is missing.
    view = finder.findRequiredView(source, R.id.productCell, "field 'productCell'");
    target.productCell = finder.castView(view, R.id.productCell, "field 'productCell'");
    view = finder.findRequiredView(source, R.id.link1, "field 'link1'");
    target.link1 = finder.castView(view, R.id.link1, "field 'link1'");
    view = finder.findRequiredView(source, R.id.link2, "field 'link2'");
    target.link2 = finder.castView(view, R.id.link2, "field 'link2'");
    view = finder.findRequiredView(source, R.id.link3, "field 'link3'");
    target.link3 = finder.castView(view, R.id.link3, "field 'link3'");
    view = finder.findRequiredView(source, R.id.link1Image, "field 'link1Image'");
    target.link1Image = finder.castView(view, R.id.link1Image, "field 'link1Image'");
    view = finder.findRequiredView(source, R.id.link2Image, "field 'link2Image'");
    target.link2Image = finder.castView(view, R.id.link2Image, "field 'link2Image'");
    view = finder.findRequiredView(source, R.id.link3Image, "field 'link3Image'");
    target.link3Image = finder.castView(view, R.id.link3Image, "field 'link3Image'");
    view = finder.findRequiredView(source, R.id.linkHolder, "field 'linkHolder'");
    target.linkHolder = finder.castView(view, R.id.linkHolder, "field 'linkHolder'");
    // The three buttons are bound the same way. Each is both a field and a click target, and each
    // calls its own numbered handler.
    view = finder.findRequiredView(source, R.id.link1Btn, "field 'link1Btn' and method 'link1Clicked'");
    target.link1Btn = finder.castView(view, R.id.link1Btn, "field 'link1Btn'");
    // Kept so unbind can remove this listener even after the holder's field has been cleared.
    unbinder.link1BtnView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a double tap opens a link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.link1Clicked();
      }
    });
    view = finder.findRequiredView(source, R.id.link2Btn, "field 'link2Btn' and method 'link2Clicked'");
    target.link2Btn = finder.castView(view, R.id.link2Btn, "field 'link2Btn'");
    unbinder.link2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.link2Clicked();
      }
    });
    view = finder.findRequiredView(source, R.id.link3Btn, "field 'link3Btn' and method 'link3Clicked'");
    target.link3Btn = finder.castView(view, R.id.link3Btn, "field 'link3Btn'");
    unbinder.link3BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.link3Clicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProductLinkHolder> implements Unbinder {
    private T target;

    View link1BtnView;

    View link2BtnView;

    View link3BtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target becomes null after the first unbind, so a second call fails here instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the matching fields are cleared so the button views no longer
     * call back into the holder.
     */
    protected void unbind(T target) {
      target.productCell = null;
      target.link1 = null;
      target.link2 = null;
      target.link3 = null;
      target.link1Image = null;
      target.link2Image = null;
      target.link3Image = null;
      target.linkHolder = null;
      link1BtnView.setOnClickListener(null);
      target.link1Btn = null;
      link2BtnView.setOnClickListener(null);
      target.link2Btn = null;
      link3BtnView.setOnClickListener(null);
      target.link3Btn = null;
    }
  }
}
