/*
 * Wires a FavoriteHolder to its row layout. bind looks up three required views by id, stores them
 * on the holder's fields, and attaches a debounced click on the favorites-option view that calls
 * favoritesOptions. The returned InnerUnbinder keeps that clicked view so that unbind can later
 * null the fields and detach the listener.
 */
package com.valrelio.valrelio.cellHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

public class FavoriteHolder$$ViewBinder<T extends FavoriteHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.productPrice = finder.castView(finder.findRequiredView(source, R.id.productPrice, "field 'productPrice'"), R.id.productPrice, "field 'productPrice'");
    target.productTitle = finder.castView(finder.findRequiredView(source, R.id.productTitle, "field 'productTitle'"), R.id.productTitle, "field 'productTitle'");
    // The image field is bound to the circleImageView id. findRequiredView fails if any of these
    // ids is absent from the layout.
    target.productImage = finder.castView(finder.findRequiredView(source, R.id.circleImageView, "field 'productImage'"), R.id.circleImageView, "field 'productImage'");
    view = finder.findRequiredView(source, R.id.favoritesOption, "method 'favoritesOptions'");
    // Kept only on the unbinder, since the holder has no field for this view, so unbind can still
    // remove its listener.
    unbinder.favoritesOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.favoritesOptions();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FavoriteHolder> implements Unbinder {
    private T target;

    View favoritesOptionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.productPrice = null;
      target.productTitle = null;
      target.productImage = null;

      favoritesOptionView.setOnClickListener(null);
    }
  }
}
