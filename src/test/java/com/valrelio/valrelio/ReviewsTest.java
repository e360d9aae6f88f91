/*
 * Drives the reviews screen of demo product 1003. Setup launches the product by intent, waits for
 * its list, and taps through to the reviews. viewRatings is reused after going back, so a test can
 * check what a freshly opened reviews screen lists. reviewText scrolls to a row before reading it,
 * because rows that are off screen have no view holder.
 */
package com.valrelio.valrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.activities.ImageDetailsActivity;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.activities.ReviewsActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A product's reviews, posting one, and a review's photos. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest extends AppTest {

    @Before
    public void openReviews() throws Exception {
        app.openDemo();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("id", "1003"));
        app.waitFor("the product", () -> ((RecyclerView) app.view("productList")).getAdapter() != null);
        app.settle(300);
        viewRatings();
    }

    /**
     * Waits for the activity type and the adapter together, since the screen can be current before
     * its reviews have loaded.
     */
    private void viewRatings() {
        app.tap("viewRatings");
        app.waitFor("the reviews", () -> app.current() instanceof ReviewsActivity
                && ((RecyclerView) app.view("reviewsList")).getAdapter() != null);
    }

    private String reviewText(int row) {
        TextView message = app.scroll("reviewsList", row).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.reviewMessage);
        return message.getText().toString();
    }

    private int rows() {
        return ((RecyclerView) app.view("reviewsList")).getAdapter().getItemCount();
    }

    @Test
    public void aPostedReviewGoesOnTopAndStaysThere() {
        // Worked example: with n rows, the existing review is at n-1. After posting there are n+1
        // rows, with the new review at position 1 and the old one pushed down to position n.
        int rows = rows();
        assertEquals("Perfect jacket.", reviewText(rows - 1));

        app.type("writeReview", "Warm and well made.");
        app.type("writeName", "Mariam");
        app.tap("postReview");
        // Posting is asynchronous, so the test waits on the row count instead of reading at once.
        app.waitFor("the new review", () -> rows() == rows + 1);
        assertEquals("Warm and well made.", reviewText(1));

        // Reopening the screen shows that the review persists, and is not held only in the first
        // screen's adapter.
        app.back();
        viewRatings();
        assertEquals("Warm and well made.", reviewText(1));
        assertEquals("Perfect jacket.", reviewText(rows));
    }

    @Test
    public void anEmptyReviewIsRefused() {
        int rows = rows();
        // A name without any review text raises an alert. After 500 ms the row count is unchanged,
        // so nothing was posted.
        app.type("writeName", "Mariam");
        app.tap("postReview");
        assertEquals("يجب كتابة التقييم", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        app.settle(500);
        assertEquals(rows, rows());
    }

    @Test
    public void aReviewsPhotosOpen() {
        // The last review's photos button opens the images screen with that review's single photo.
        int last = rows() - 1;
        app.scroll("reviewsList", last).findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.viewPhotos).performClick();
        app.settle(300);
        assertTrue(app.current() instanceof ImageDetailsActivity);
        assertEquals(1, ((RecyclerView) app.view("imageList")).getAdapter().getItemCount());
    }
}
