/*
 * Draws a row of page dots over the bottom of a horizontal list and reserves room under each item
 * for them. onDrawOver runs after the items are drawn. It finds the current item from the
 * LinearLayoutManager and paints one dot per adapter item, coloured from UserManager's activeDot
 * and inActiveDot strings.
 */
package com.valrelio.valrelio.helpers;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.managers.UserManager;

/**
 * Page dots under a horizontal list, the current page's in UserManager.activeDot and the others
 * in inActiveDot.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** radiusDp: the dots' radius in dp. */
    public CirclePagerIndicatorDecoration(int radiusDp) {
        // Converts dp to pixels with the system density; for example, 4 dp at density 2 gives 8
        // px.
        radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() < 2 || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        int active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (active == RecyclerView.NO_POSITION) {
            // While a swipe leaves no item fully visible, the partly visible first one counts as
            // current.
            active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        }
        float gap = radius * 3;
        // Centres the row: with radius 8, gap 24 and 3 items on a 1080 px list, x = (1080 − 48) /
        // 2 = 516, so the dots sit at 516, 540 and 564.
        float x = (parent.getWidth() - gap * (count - 1)) / 2f;
        float y = parent.getHeight() - radius * 3;
        for (int i = 0; i < count; i++) {
            paint.setColor(Color.parseColor(i == active ? UserManager.sharedManager().activeDot : UserManager.sharedManager().inActiveDot));
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves six radii below each item; the dots' centre line, 3 radii above the bottom,
        // lies in the middle of that band.
        outRect.bottom = (int) (radius * 6);
    }
}
