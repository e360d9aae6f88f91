/*
 * Builds the landing screen on its own, without AppTest's server or process reset, and checks that
 * its sign-in and demo buttons have click listeners and its header is black.
 */
package com.valrelio.valrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.valrelio.valrelio.activities.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    @Test
    public void launchesWithItsViewsBound() {
        // setup runs create, start and resume, so listeners set in these callbacks are in place.
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.signInBtnLanding).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.viewDemo).hasOnClickListeners());
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.valrelioHeader).getBackground()).getColor());
    }
}
