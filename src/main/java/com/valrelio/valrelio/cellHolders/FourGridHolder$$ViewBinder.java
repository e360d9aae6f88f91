/*
 * Wires a FourGridHolder to its layout. bind looks up ten required views by id, assigns them to
 * the holder's fields, and makes taps on the bottom header call viewCollection through a debounced
 * listener. The InnerUnbinder it returns holds the header view so that unbind can detach that
 * listener and null every field; unbind works once per bind.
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

public class FourGridHolder$$ViewBinder<T extends FourGridHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.image1 = finder.castView(finder.findRequiredView(source, R.id.image1, "field 'image1'"), R.id.image1, "field 'image1'");
    target.image2 = finder.castView(finder.findRequiredView(source, R.id.image2, "field 'image2'"), R.id.image2, "field 'image2'");
    target.image3 = finder.castView(finder.findRequiredView(source, R.id.image3, "field 'image3'"), R.id.image3, "field 'image3'");
    target.image4 = finder.castView(finder.findRequiredView(source, R.id.image4, "field 'image4'"), R.id.image4, "field 'image4'");
    // The bottom header is both a field and the click source, so one lookup serves both, and the
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.bottomHeader, "field 'bottomHeader' and method 'viewCollection'");
    target.bottomHeader = finder.castView(view, R.id.bottomHeader, "field 'bottomHeader'");
    // Kept on the unbinder so unbind can clear the header's listener independently of the holder's
    // field.
    unbinder.bottomHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewCollection();
      }
    });
    target.rightIcon = finder.castView(finder.findRequiredView(source, R.id.rightIcon, "field 'rightIcon'"), R.id.rightIcon, "field 'rightIcon'");
    target.rightText = finder.castView(finder.findRequiredView(source, R.id.rightText, "field 'rightText'"), R.id.rightText, "field 'rightText'");
    target.gridHolder = finder.castView(finder.findRequiredView(source, R.id.gridHolder, "field 'gridHolder'"), R.id.gridHolder, "field 'gridHolder'");
    target.bottomGrid = finder.castView(finder.findRequiredView(source, R.id.bottomGrid, "field 'bottomGrid'"), R.id.bottomGrid, "field 'bottomGrid'");
    target.topGrid = finder.castView(finder.findRequiredView(source, R.id.topGrid, "field 'topGrid'"), R.id.topGrid, "field 'topGrid'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FourGridHolder> implements Unbinder {
    private T target;

    View bottomHeaderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Throws on a second call, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.image1 = null;
      target.image2 = null;
      target.image3 = null;
      target.image4 = null;

      // Detaching the listener drops the header's reference to the holder through the click
      // callback.
      bottomHeaderView.setOnClickListener(null);
      target.bottomHeader = null;
      target.rightIcon = null;
      target.rightText = null;
      target.gridHolder = null;
      target.bottomGrid = null;
      target.topGrid = null;
    }
  }
}
