/*
 * Keeps one instance per RecyclerView, stored as a tag on the list. When it is made, it registers
 * a child-attach listener that gives every row attached from then on the same shared click
 * listener. That listener turns the tapped view into its adapter position and forwards the tap to
 * the registered OnItemClickListener. Callers get the instance with addTo and then set the
 * listener; only rows attached after the instance exists get the click listener.
 */
package com.valrelio.valrelio.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;

/**
 * Reports taps on a RecyclerView's rows, with the row's adapter position.
 */
public class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // RecyclerView returns NO_POSITION for a row that is being removed or whose position
            // is not yet known after an adapter change; such taps are dropped.
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /** The list's click support, made on the first call for that list. */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        // Because the tag key is fixed, a second addTo on the same list returns the first
        // instance, and a later setOnItemClickListener replaces the earlier listener.
        Object support = recyclerView.getTag(R.id.itemClickSupport);
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
            recyclerView.setTag(R.id.itemClickSupport, support);
        }
        return (ItemClickSupport) support;
    }

    /**
     * Returns this so the call can be chained after addTo; passing null stops reporting, because
     * onClick checks for null.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
