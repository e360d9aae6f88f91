/*
 * Links an OrderHolder's image, title, date and price fields to the views with ids
 * circleImageView, productTitle, productDate and productPrice, and returns an Unbinder that nulls
 * the same four fields. The image field comes from the circleImageView id, so a layout used with
 * this holder must carry that id. The Unbinder works once; a second unbind throws.
 */
package com.valrelio.valrelio.cellHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

/**
 * Binds OrderHolder's fields. Every id is required, so a layout without one of them fails while
 * binding.
 */
public class OrderHolder$$ViewBinder<T extends OrderHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The Unbinder is made before the lookups; if any lookup fails, bind throws and the Unbinder
    // is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.productImage = finder.castView(finder.findRequiredView(source, R.id.circleImageView, "field 'productImage'"), R.id.circleImageView, "field 'productImage'");
    target.productTitle = finder.castView(finder.findRequiredView(source, R.id.productTitle, "field 'productTitle'"), R.id.productTitle, "field 'productTitle'");
    target.productDate = finder.castView(finder.findRequiredView(source, R.id.productDate, "field 'productDate'"), R.id.productDate, "field 'productDate'");
    target.productPrice = finder.castView(finder.findRequiredView(source, R.id.productPrice, "field 'productPrice'"), R.id.productPrice, "field 'productPrice'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran on this Unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.productImage = null;
      target.productTitle = null;
      target.productDate = null;
      target.productPrice = null;
    }
  }
}
