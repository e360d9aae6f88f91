/*
 * Binds the image-details screen's three views onto the activity's fields and returns an unbinder
 * that later sets those same fields to null. bind needs the layout already inflated, because every
 * lookup is required. The returned unbinder can be used only once.
 */
package com.valrelio.valrelio.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

public class ImageDetailsActivity$$ViewBinder<T extends ImageDetailsActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call looks up the id in source and throws if it is missing, using the
   * quoted field text in its message. castView then converts the view to the field's declared
   * type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.valrelioHeader, "field 'mValrelioHeader'");
    target.mValrelioHeader = finder.castView(view, R.id.valrelioHeader, "field 'mValrelioHeader'");
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.headerTitle, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.imageList, "field 'imageList'");
    target.imageList = finder.castView(view, R.id.imageList, "field 'imageList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ImageDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * After the first call, target is set to null, so a second call throws instead of clearing the
     * fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mValrelioHeader = null;
      target.mHeaderTitle = null;
      target.imageList = null;
    }
  }
}
