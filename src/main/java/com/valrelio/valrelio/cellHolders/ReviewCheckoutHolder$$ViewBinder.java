/*
 * Attaches a ReviewCheckoutHolder's title and picture fields to the views with ids itemTitle and
 * itemPic under source, and returns an Unbinder that nulls both. Each lookup is required, and the
 * Unbinder may be used once; a second unbind throws.
 */
package com.valrelio.valrelio.cellHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

/**
 * Binds ReviewCheckoutHolder's fields. Every id is required, so a layout without one of them fails while
 * binding.
 */
public class ReviewCheckoutHolder$$ViewBinder<T extends ReviewCheckoutHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.itemTitle = finder.castView(finder.findRequiredView(source, R.id.itemTitle, "field 'itemTitle'"), R.id.itemTitle, "field 'itemTitle'");
    target.itemPic = finder.castView(finder.findRequiredView(source, R.id.itemPic, "field 'itemPic'"), R.id.itemPic, "field 'itemPic'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReviewCheckoutHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws if this Unbinder already ran, since its target was cleared then.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.itemTitle = null;
      target.itemPic = null;
    }
  }
}
