package com.valrelio.valrelio.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports a horizontal swipe to the left. Taps pass through to the view.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final float MIN_DISTANCE = 100f;
    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (dx < -MIN_DISTANCE && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                return onSwipeLeft();
            }
        }
        return false;
    }

    /** Returns whether the swipe was handled. */
    public boolean onSwipeLeft() {
        return false;
    }
}
