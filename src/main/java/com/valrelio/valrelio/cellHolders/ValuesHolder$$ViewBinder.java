/*
 * Binds a ValuesHolder's text, price, selection marker, cell container and separator fields to the
 * views with ids valueText, valuePrice, selectedView, valueCell and lineSep under source. bind
 * fills the five fields and returns an Unbinder that nulls them again. A view that is missing, or
 * of the wrong type for its field, stops binding with an error naming that field.
 */
package com.valrelio.valrelio.cellHolders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

/**
 * Binds ValuesHolder's fields. Every id is required, so a layout without one of them fails while
 * binding.
 */
public class ValuesHolder$$ViewBinder<T extends ValuesHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.valueText = finder.castView(finder.findRequiredView(source, R.id.valueText, "field 'valueText'"), R.id.valueText, "field 'valueText'");
    target.valuePrice = finder.castView(finder.findRequiredView(source, R.id.valuePrice, "field 'valuePrice'"), R.id.valuePrice, "field 'valuePrice'");
    target.selectedView = finder.castView(finder.findRequiredView(source, R.id.selectedView, "field 'selectedView'"), R.id.selectedView, "field 'selectedView'");
    target.valueCell = finder.castView(finder.findRequiredView(source, R.id.valueCell, "field 'valueCell'"), R.id.valueCell, "field 'valueCell'");
    // lineSep is also the id MenuHolder's binder reads; since each lookup is made under its own
    // source, both layouts can use the same id.
    target.lineSep = finder.castView(finder.findRequiredView(source, R.id.lineSep, "field 'lineSep'"), R.id.lineSep, "field 'lineSep'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ValuesHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is null only after an earlier unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind set.
     */
    protected void unbind(T target) {
      target.valueText = null;
      target.valuePrice = null;
      target.selectedView = null;
      target.valueCell = null;
      target.lineSep = null;
    }
  }
}
