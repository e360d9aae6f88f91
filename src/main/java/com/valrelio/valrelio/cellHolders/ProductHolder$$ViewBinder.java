/*
 * Binds a ProductHolder's six fields, title, price, square image, circle image, progress bar and
 * cell container, to the views with ids product_title, product_price, product_image, circle_view,
 * progress_bar and product_cell under source. bind fills them in that order and returns an
 * Unbinder that nulls the same six. The first missing or wrongly typed view stops binding with an
 * error naming the field.
 */
package com.valrelio.valrelio.cellHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

/**
 * Binds ProductHolder's fields. Every id is required, so a layout without one of them fails while
 * binding.
 */
public class ProductHolder$$ViewBinder<T extends ProductHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mProductText = finder.castView(finder.findRequiredView(source, R.id.product_title, "field 'mProductText'"), R.id.product_title, "field 'mProductText'");
    target.mProductPrice = finder.castView(finder.findRequiredView(source, R.id.product_price, "field 'mProductPrice'"), R.id.product_price, "field 'mProductPrice'");
    // The square and the circle image views are both bound, so both ids must exist in the layout.
    target.mSquareImageView = finder.castView(finder.findRequiredView(source, R.id.product_image, "field 'mSquareImageView'"), R.id.product_image, "field 'mSquareImageView'");
    target.mCircleImageView = finder.castView(finder.findRequiredView(source, R.id.circle_view, "field 'mCircleImageView'"), R.id.circle_view, "field 'mCircleImageView'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.productCell = finder.castView(finder.findRequiredView(source, R.id.product_cell, "field 'productCell'"), R.id.product_cell, "field 'productCell'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProductHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * One-shot: the target is cleared after the fields are nulled, and a repeated call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each field set in bind, so the holder keeps no reference to the views.
     */
    protected void unbind(T target) {
      target.mProductText = null;
      target.mProductPrice = null;
      target.mSquareImageView = null;
      target.mCircleImageView = null;
      target.progressBar = null;
      target.productCell = null;
    }
  }
}
