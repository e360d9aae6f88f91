/*
 * Looks up each view of a HorizonalHolder row by resource id through a Finder, casts it to the
 * field's type and stores it in the holder, then returns an InnerUnbinder that later nulls those
 * same fields. The list and the row container are required lookups, while the header, its two
 * texts and icons and the cycle holder are optional, so on a layout without them those fields end
 * up null, which is why HorizonalHolder checks mHeader and cycleHolder before using them.
 */
package com.valrelio.valrelio.cellHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;

public class HorizonalHolder$$ViewBinder<T extends HorizonalHolder> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// The quoted string names the target field and is used in the error message raised when
		// the required view is not found.
		view = finder.findRequiredView(source, R.id.horizontalList, "field 'mHoriztonalList'");
		target.mHoriztonalList = finder.castView(view, R.id.horizontalList, "field 'mHoriztonalList'");
		// An optional view that the layout lacks comes back null and is stored as null.
		view = finder.findOptionalView(source, R.id.rightText, null);
		target.mRightText = finder.castView(view, R.id.rightText, "field 'mRightText'");
		view = finder.findOptionalView(source, R.id.rightIcon, null);
		target.mRightIcon = finder.castView(view, R.id.rightIcon, "field 'mRightIcon'");
		view = finder.findOptionalView(source, R.id.leftText, null);
		target.mLeftText = finder.castView(view, R.id.leftText, "field 'mLeftText'");
		view = finder.findOptionalView(source, R.id.leftIcon, null);
		target.mLeftIcon = finder.castView(view, R.id.leftIcon, "field 'mLeftIcon'");
		view = finder.findRequiredView(source, R.id.horizontalHolder, "field 'mHorizontalHolder'");
		target.mHorizontalHolder = finder.castView(view, R.id.horizontalHolder, "field 'mHorizontalHolder'");
		view = finder.findOptionalView(source, R.id.header, null);
		target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
		view = finder.findOptionalView(source, R.id.cycleHolder, null);
		target.cycleHolder = finder.castView(view, R.id.cycleHolder, "field 'cycleHolder'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends HorizonalHolder> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// Unbinding works once: the target is nulled below, so a second call throws.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Clears every field set in bind so the holder stops referencing the views; it is
		 * protected so a subclass can clear more.
		 */
		protected void unbind(T target) {
			target.mHoriztonalList = null;
			target.mRightText = null;
			target.mRightIcon = null;
			target.mLeftText = null;
			target.mLeftIcon = null;
			target.mHorizontalHolder = null;
			target.mHeader = null;
			target.cycleHolder = null;
		}
	}
}
