/*
 * Connects a MenuHolder's image, title, separator line and cell container to the views with the
 * matching ids under source, and returns an Unbinder that later nulls those four fields. The
 * Unbinder holds the target only until its first unbind; after that, clearing the reference makes
 * any further call throw.
 */
package com.valrelio.valrelio.cellHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

/**
 * Binds MenuHolder's fields. Every id is required, so a layout without one of them fails while
 * binding.
 */
public class MenuHolder$$ViewBinder<T extends MenuHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView looks the id up under source and castView casts the view to the field's
    // type; the quoted field name is what the error from either call reports.
    target.mMenuImage = finder.castView(finder.findRequiredView(source, R.id.menuImage, "field 'mMenuImage'"), R.id.menuImage, "field 'mMenuImage'");
    target.mMenuTitle = finder.castView(finder.findRequiredView(source, R.id.menuTitle, "field 'mMenuTitle'"), R.id.menuTitle, "field 'mMenuTitle'");
    target.mLineSep = finder.castView(finder.findRequiredView(source, R.id.lineSep, "field 'mLineSep'"), R.id.lineSep, "field 'mLineSep'");
    target.mMenuCellHolder = finder.castView(finder.findRequiredView(source, R.id.menuCellHolder, "field 'mMenuCellHolder'"), R.id.menuCellHolder, "field 'mMenuCellHolder'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MenuHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind set, so the holder stops referencing the row's views.
     */
    protected void unbind(T target) {
      target.mMenuImage = null;
      target.mMenuTitle = null;
      target.mLineSep = null;
      target.mMenuCellHolder = null;
    }
  }
}
