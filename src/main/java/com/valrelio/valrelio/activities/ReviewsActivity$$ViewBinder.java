/*
 * Binds six fields of a ReviewsActivity to views found by id through the Finder, and returns an
 * InnerUnbinder that later nulls them. No click handlers are installed, so the unbinder keeps only
 * the target. Every lookup is required: a missing id or a view of the wrong type throws during
 * bind, leaving the fields assigned before it set.
 */
package com.valrelio.valrelio.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

public class ReviewsActivity$$ViewBinder<T extends ReviewsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // The quoted description appears only in the error raised when the id is missing or the cast
    // fails.
    target.mValrelioHeader = finder.castView(finder.findRequiredView(source, R.id.valrelioHeader, "field 'mValrelioHeader'"), R.id.valrelioHeader, "field 'mValrelioHeader'");
    target.mHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.headerTitle, "field 'mHeaderTitle'"), R.id.headerTitle, "field 'mHeaderTitle'");
    target.loadingText = finder.castView(finder.findRequiredView(source, R.id.loadingText, "field 'loadingText'"), R.id.loadingText, "field 'loadingText'");
    target.mReviewsList = finder.castView(finder.findRequiredView(source, R.id.reviewsList, "field 'mReviewsList'"), R.id.reviewsList, "field 'mReviewsList'");
    target.reviewBG = finder.castView(finder.findRequiredView(source, R.id.reviewBG, "field 'reviewBG'"), R.id.reviewBG, "field 'reviewBG'");
    target.loadingView = finder.castView(finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ReviewsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run once; the null target marks the bindings as cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the six fields that bind set.
     */
    protected void unbind(T target) {
      target.mValrelioHeader = null;
      target.mHeaderTitle = null;
      target.loadingText = null;
      target.mReviewsList = null;
      target.reviewBG = null;
      target.loadingView = null;
    }
  }
}
