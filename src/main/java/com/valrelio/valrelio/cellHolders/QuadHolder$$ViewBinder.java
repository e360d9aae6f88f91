package com.valrelio.valrelio.cellHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

/**
 * Finds QuadHolder's views by id and sends title, subtitle and call-to-action clicks to the
 * holder's tap methods.
 */
public class QuadHolder$$ViewBinder<T extends QuadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is missing, so every id here must exist in the item
    // layout.
    target.mQuadHolder = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.quadHolder, "field 'mQuadHolder'"), R.id.quadHolder, "field 'mQuadHolder'");
    View view = finder.findRequiredView(source, R.id.title, "field 'mTitle' and method 'titleTap'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    // The clicked view is kept here so unbind can remove its listener without going through the
    // target.
    unbinder.view2131231285 = view;
    // DebouncingOnClickListener drops further clicks until the first one is handled, so a double
    // tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleTap();
      }
    });
    view = finder.findRequiredView(source, R.id.subTitle, "field 'mSubTitle' and method 'subTitleTap'");
    target.mSubTitle = (TextView) finder.castView(view, R.id.subTitle, "field 'mSubTitle'");
    unbinder.view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subTitleTap();
      }
    });
    target.mQuadList = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.quadList, "field 'mQuadList'"), R.id.quadList, "field 'mQuadList'");
    view = finder.findRequiredView(source, R.id.callToActon, "field 'callToActon' and method 'callTapped'");
    target.callToActon = (RelativeLayout) finder.castView(view, R.id.callToActon, "field 'callToActon'");
    unbinder.view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callTapped();
      }
    });
    target.arrow = (ImageView) finder.castView(finder.findRequiredView(source, R.id.arrow, "field 'arrow'"), R.id.arrow, "field 'arrow'");
    target.viewAll = (TextView) finder.castView(finder.findRequiredView(source, R.id.viewAll, "field 'viewAll'"), R.id.viewAll, "field 'viewAll'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QuadHolder> implements Unbinder {
    private T target;

    View view2131231285;

    View view2131231236;

    View view2131230795;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed only once, and a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, because the target's fields are being set to
     * null.
     */
    protected void unbind(T target) {
      target.mQuadHolder = null;
      view2131231285.setOnClickListener(null);
      target.mTitle = null;
      view2131231236.setOnClickListener(null);
      target.mSubTitle = null;
      target.mQuadList = null;
      view2131230795.setOnClickListener(null);
      target.callToActon = null;
      target.arrow = null;
      target.viewAll = null;
    }
  }
}
