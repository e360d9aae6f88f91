/*
 * Connects a QuadHolder to the views in its layout. Each required view is looked up by id, cast
 * and stored in the holder's field. Clicks on the title, subtitle and call-to-action views are
 * routed to titleTap, subTitleTap and callTapped. The returned unbinder keeps those three
 * clickable views so it can later drop their listeners and null every bound field. Unbinding works
 * once; a second call throws.
 */
package com.valrelio.valrelio.cellHolders;

import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

public class QuadHolder$$ViewBinder<T extends QuadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws, naming the field in its message, when the id is missing from the
    // inflated layout, so every view listed here must exist in the row's layout.
    target.mQuadHolder = finder.castView(finder.findRequiredView(source, R.id.quadHolder, "field 'mQuadHolder'"), R.id.quadHolder, "field 'mQuadHolder'");
    View view = finder.findRequiredView(source, R.id.title, "field 'mTitle' and method 'titleTap'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // Kept on the unbinder because unbind nulls target.mTitle and still needs the view to clear
    // its listener.
    unbinder.titleView = view;
    // The debouncing listener drops a second click arriving within its short reset window, so a
    // fast double tap runs the holder method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleTap();
      }
    });
    view = finder.findRequiredView(source, R.id.subTitle, "field 'mSubTitle' and method 'subTitleTap'");
    target.mSubTitle = finder.castView(view, R.id.subTitle, "field 'mSubTitle'");
    unbinder.subTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subTitleTap();
      }
    });
    target.mQuadList = finder.castView(finder.findRequiredView(source, R.id.quadList, "field 'mQuadList'"), R.id.quadList, "field 'mQuadList'");
    view = finder.findRequiredView(source, R.id.callToActon, "field 'callToActon' and method 'callTapped'");
    target.callToActon = finder.castView(view, R.id.callToActon, "field 'callToActon'");
    unbinder.callToActonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callTapped();
      }
    });
    target.arrow = finder.castView(finder.findRequiredView(source, R.id.arrow, "field 'arrow'"), R.id.arrow, "field 'arrow'");
    target.viewAll = finder.castView(finder.findRequiredView(source, R.id.viewAll, "field 'viewAll'"), R.id.viewAll, "field 'viewAll'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QuadHolder> implements Unbinder {
    private T target;

    View titleView;

    View subTitleView;

    View callToActonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind turns a repeated unbind into an
      // IllegalStateException instead of a second pass over already nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mQuadHolder = null;
      titleView.setOnClickListener(null);
      target.mTitle = null;
      subTitleView.setOnClickListener(null);
      target.mSubTitle = null;
      target.mQuadList = null;
      callToActonView.setOnClickListener(null);
      target.callToActon = null;
      target.arrow = null;
      target.viewAll = null;
    }
  }
}
