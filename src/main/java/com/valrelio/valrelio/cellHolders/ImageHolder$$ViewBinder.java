/*
 * Attaches an ImageHolder's picture field and progress-bar field to the views with ids picture and
 * pictureProgress, looked up through ButterKnife's Finder under source. bind fills both fields and
 * returns an Unbinder that nulls them again. That Unbinder clears its target on the first unbind,
 * so a second call throws.
 */
package com.valrelio.valrelio.cellHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

/**
 * Binds ImageHolder's fields. Every id is required, so a layout without one of them fails while
 * binding.
 */
public class ImageHolder$$ViewBinder<T extends ImageHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.picture = finder.castView(finder.findRequiredView(source, R.id.picture, "field 'picture'"), R.id.picture, "field 'picture'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.pictureProgress, "field 'progressBar'"), R.id.pictureProgress, "field 'progressBar'");
    return unbinder;
  }

  /**
   * Overridable hook; bind uses whatever Unbinder this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ImageHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is dropped after the first unbind, so a repeated call fails here instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.picture = null;
      target.progressBar = null;
    }
  }
}
