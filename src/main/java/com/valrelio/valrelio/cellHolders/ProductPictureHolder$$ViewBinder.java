/*
 * Finds the picture cell's five required views by resource id in a source, casts them into the
 * holder's fields, and routes clicks on the favorite icon to addToFavorites through a debouncing
 * listener. bind returns an InnerUnbinder that keeps the favorite view, so unbinding can detach
 * its listener and then null every field. Unbinding works only once, because the unbinder drops
 * its target after the first call.
 */
package com.valrelio.valrelio.cellHolders;

import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

public class ProductPictureHolder$$ViewBinder<T extends ProductPictureHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so the favorite view can be stored on it as soon as that view is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.productCell, "field 'productCell'");
    target.productCell = finder.castView(view, R.id.productCell, "field 'productCell'");
    view = finder.findRequiredView(source, R.id.pageControl, "field 'pageControl'");
    target.pageControl = finder.castView(view, R.id.pageControl, "field 'pageControl'");
    view = finder.findRequiredView(source, R.id.pictureScroll, "field 'pictureScroll'");
    target.pictureScroll = finder.castView(view, R.id.pictureScroll, "field 'pictureScroll'");
    view = finder.findRequiredView(source, R.id.favImage, "field 'favImage' and method 'addToFavorites'");
    target.favImage = finder.castView(view, R.id.favImage, "field 'favImage'");
    // The unbinder keeps its own reference because it clears the listener on this exact view,
    // independent of target.favImage.
    unbinder.favImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToFavorites();
      }
    });
    view = finder.findRequiredView(source, R.id.shareCard, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.shareCard, "field 'shareLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProductPictureHolder> implements Unbinder {
    private T target;

    View favImageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.productCell = null;
      target.pageControl = null;
      target.pictureScroll = null;
      // The stored view is used here, so the click handler is detached even though the field is
      // cleared on the next line.
      favImageView.setOnClickListener(null);
      target.favImage = null;
      target.shareLayout = null;
    }
  }
}
