/*
 * Binds the product-info cell's views and click handlers to a ProductInfoHolder, and later clears
 * them. bind looks up each required view by ID and casts it onto the holder's matching field. It
 * attaches click listeners for the two favorite icons and the ratings link. The three clickable
 * views are kept on an InnerUnbinder so that unbind can remove their listeners. The unbinder is
 * single-use: calling unbind a second time throws.
 */
package com.valrelio.valrelio.cellHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class ProductInfoHolder$$ViewBinder<T extends ProductInfoHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the ID is absent from the
    // layout, so every ID listed here must exist in the cell layout.
    view = finder.findRequiredView(source, R.id.ratingStars, "field 'simpleRatingBar'");
    target.simpleRatingBar = finder.castView(view, R.id.ratingStars, "field 'simpleRatingBar'");
    view = finder.findRequiredView(source, R.id.productTitle, "field 'productTitle'");
    target.productTitle = finder.castView(view, R.id.productTitle, "field 'productTitle'");
    view = finder.findRequiredView(source, R.id.productPrice, "field 'productPrice'");
    target.productPrice = finder.castView(view, R.id.productPrice, "field 'productPrice'");
    view = finder.findRequiredView(source, R.id.productCell, "field 'productCell'");
    target.productCell = finder.castView(view, R.id.productCell, "field 'productCell'");
    view = finder.findRequiredView(source, R.id.favLeft, "field 'favLeft' and method 'favoriteClicked'");
    target.favLeft = finder.castView(view, R.id.favLeft, "field 'favLeft'");
    // The view is kept here because unbind has to clear this listener, and the holder's field is
    // set to null during unbind.
    unbinder.favLeftView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one is
    // handled, so a double tap toggles the favorite only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.favoriteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.favRight, "field 'favRight' and method 'favoriteClickedRight'");
    target.favRight = finder.castView(view, R.id.favRight, "field 'favRight'");
    unbinder.favRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.favoriteClickedRight();
      }
    });
    view = finder.findRequiredView(source, R.id.comparePrice, "field 'comparePriceTextView'");
    target.comparePriceTextView = finder.castView(view, R.id.comparePrice, "field 'comparePriceTextView'");
    // The ratings view is only a click target and is stored on no field, so the unbinder's
    // reference is the only way to reach it later.
    view = finder.findRequiredView(source, R.id.viewRatings, "method 'viewReviews'");
    unbinder.viewRatingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewReviews();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProductInfoHolder> implements Unbinder {
    private T target;

    View favLeftView;

    View favRightView;

    View viewRatingsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is set to null after the first call, so this guard turns a repeated unbind into an
     * IllegalStateException instead of a silent no-op.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are cleared and listeners removed so the holder stops referencing its views. The
     * ratings view has a listener but no field, so only its listener is cleared.
     */
    protected void unbind(T target) {
      target.simpleRatingBar = null;
      target.productTitle = null;
      target.productPrice = null;
      target.productCell = null;
      favLeftView.setOnClickListener(null);
      target.favLeft = null;
      favRightView.setOnClickListener(null);
      target.favRight = null;
      target.comparePriceTextView = null;
      viewRatingsView.setOnClickListener(null);
    }
  }
}
