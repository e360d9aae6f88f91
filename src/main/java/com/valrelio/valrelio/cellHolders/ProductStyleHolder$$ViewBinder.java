/*
 * Binds the options row's six required views from a source into the style holder's fields and
 * sends clicks on option1, debounced, to viewOption1. The returned InnerUnbinder keeps the option1
 * view, so unbinding can remove that view's listener before clearing every field. Only the first
 * unbind works: it drops the target, and any later call throws IllegalStateException.
 */
package com.valrelio.valrelio.cellHolders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

public class ProductStyleHolder$$ViewBinder<T extends ProductStyleHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the option1 view can be recorded on it during binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.productCell, "field 'productCell'");
    target.productCell = finder.castView(view, R.id.productCell, "field 'productCell'");
    view = finder.findRequiredView(source, R.id.optionsHolder, "field 'optionsHolder'");
    target.optionsHolder = finder.castView(view, R.id.optionsHolder, "field 'optionsHolder'");
    // findRequiredView fails if the id is missing from the source. The description string names
    // both the field and the click method in that failure message.
    view = finder.findRequiredView(source, R.id.option1, "field 'option1' and method 'viewOption1'");
    target.option1 = finder.castView(view, R.id.option1, "field 'option1'");
    // This is the only view here that gets a click listener, so it is the only one the unbinder
    // keeps.
    unbinder.option1View = view;
    // The debouncing listener collapses rapid repeated taps into a single viewOption1 call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOption1();
      }
    });
    view = finder.findRequiredView(source, R.id.styleType, "field 'styleType'");
    target.styleType = finder.castView(view, R.id.styleType, "field 'styleType'");
    view = finder.findRequiredView(source, R.id.styleValue, "field 'styleValue'");
    target.styleValue = finder.castView(view, R.id.styleValue, "field 'styleValue'");
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProductStyleHolder> implements Unbinder {
    private T target;

    View option1View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Set to null after the first unbind, so this check makes a repeated unbind fail loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.productCell = null;
      target.optionsHolder = null;
      // Detached through the stored view, because target.option1 is nulled right after.
      option1View.setOnClickListener(null);
      target.option1 = null;
      target.styleType = null;
      target.styleValue = null;
      target.image1 = null;
    }
  }
}
