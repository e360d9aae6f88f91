/*
 * Connects a ReviewHolder to its layout. Each required view is found by id, cast where the field
 * has a specific type, and stored on the holder, and clicks on readMore call readMoreContent. The
 * returned unbinder keeps the readMore view so it can remove its listener, and it nulls every
 * bound field; a second unbind throws.
 */
package com.valrelio.valrelio.cellHolders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

public class ReviewHolder$$ViewBinder<T extends ReviewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws with the field name in its message when the id is absent, so the
    // layout must contain every id listed. The layout id ratingStars feeds the field ratingBar.
    target.ratingBar = finder.castView(finder.findRequiredView(source, R.id.ratingStars, "field 'ratingBar'"), R.id.ratingStars, "field 'ratingBar'");
    target.date = finder.castView(finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
    target.reviewCell = finder.castView(finder.findRequiredView(source, R.id.reviewCell, "field 'reviewCell'"), R.id.reviewCell, "field 'reviewCell'");
    target.reviewMessage = finder.castView(finder.findRequiredView(source, R.id.reviewMessage, "field 'reviewMessage'"), R.id.reviewMessage, "field 'reviewMessage'");
    View view = finder.findRequiredView(source, R.id.readMore, "field 'readMore' and method 'readMoreContent'");
    target.readMore = finder.castView(view, R.id.readMore, "field 'readMore'");
    unbinder.readMoreView = view;
    // Only readMore gets a click binding here. viewPhotos is wired in ReviewHolder.bind instead,
    // with its listener replaced on each bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readMoreContent();
      }
    });
    target.postedBy = finder.castView(finder.findRequiredView(source, R.id.postedBy, "field 'postedBy'"), R.id.postedBy, "field 'postedBy'");
    // lineSep is stored as a plain View, so no cast is needed.
    target.lineSep = finder.findRequiredView(source, R.id.lineSep, "field 'lineSep'");
    target.viewPhotos = finder.castView(finder.findRequiredView(source, R.id.viewPhotos, "field 'viewPhotos'"), R.id.viewPhotos, "field 'viewPhotos'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReviewHolder> implements Unbinder {
    private T target;

    View readMoreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, turning a repeated call into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ratingBar = null;
      target.date = null;
      target.reviewCell = null;
      target.reviewMessage = null;
      readMoreView.setOnClickListener(null);
      target.readMore = null;
      target.postedBy = null;
      target.lineSep = null;
      target.viewPhotos = null;
    }
  }
}
