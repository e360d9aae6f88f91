/*
 * Drives the product screen through the shared app driver from AppTest. Before each test it opens
 * the demo store's home page and taps the first product in the home block at position 2. Then it
 * checks what the screen shows and what its controls do. Setup and waitForProduct wait until the
 * product list has an adapter, so no assertion reads views before the asynchronous load binds
 * them. Several tests also read the shared UserManager state and the favorites and cart files the
 * app writes, which checks that a tap reached storage and not only the screen.
 */
package com.valrelio.valrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.valrelio.valrelio.activities.ImageDetailsActivity;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.UserManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product screen, from a product on the home page, and its option images. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest extends AppTest {

    /**
     * The order of steps matters: the banner is closed before the home list is touched, and the
     * home list must have an adapter before a row can be scrolled to and read.
     */
    @Before
    public void openLinenShirt() throws Exception {
        app.openDemo();
        app.tap("closeBanner");
        app.waitFor("the home blocks", () -> ((RecyclerView) app.view("homeList")).getAdapter() != null);
        // Scrolling comes first because findViewHolderForAdapterPosition returns null for rows
        // that are not laid out. Row 2 holds a horizontal list of products, and its item 0 is the
        // product every test starts from.
        RecyclerView shirts = app.scroll("homeList", 2).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.horizontalList);
        shirts.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitForProduct();
    }

    /**
     * Waits for the activity type and the list adapter together, because the activity can be
     * current before its content arrives, and then settles for 300 ms so the rows are bound before
     * they are read.
     */
    private void waitForProduct() {
        app.waitFor("the product", () -> app.current() instanceof ProductDetailsActivity
                && ((RecyclerView) app.view("productList")).getAdapter() != null);
        app.settle(300);
    }

    /**
     * Finds a view by its id name and reads its text; a view that is not a TextView fails with a
     * ClassCastException.
     */
    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /**
     * Casts Robolectric's latest dialog to the app's alert type, so tests can read its message and
     * press its buttons.
     */
    private SweetAlertDialog alert() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theProductShowsItsPicturesPricesRatingOptionsLinksAndRelatedProducts() {
        // The gallery holds two pictures, and the price and compare-at price are both shown in the
        // demo's currency.
        assertEquals(2, ((RecyclerView) app.view("pictureScroll")).getAdapter().getItemCount());
        assertEquals("قميص كتان", text("productTitle"));
        assertEquals("د.ك 7.75", text("productPrice"));
        assertEquals("د.ك 9.30", text("comparePrice"));
        // A float rating, so it is compared with a tolerance of 0.01.
        assertEquals(4.5f, ((SimpleRatingBar) app.view("ratingStars")).getRating(), 0.01f);
        assertEquals("صغير", text("styleValue"));
        // The links sit in row 3 of the product list, and scrolling there binds the row so that
        // link3 exists.
        app.scroll("productList", 3);
        assertEquals("Catalogue", text("link3"));
        // The related products are in row 4, in their own nested list that gets its adapter later,
        // so the test waits for that adapter before counting its two items.
        RecyclerView related = app.scroll("productList", 4).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.related_product_recycler);
        app.waitFor("the related products", () -> related.getAdapter() != null);
        assertEquals(2, related.getAdapter().getItemCount());
    }

    @Test
    public void aChosenOptionValueBecomesTheVariant() {
        // Tapping the first option opens a panel with three values. Picking position 2 closes the
        // panel, stores that value's variant id and price in the shared UserManager, and shows the
        // value as the style.
        app.tap("option1");
        assertEquals(View.VISIBLE, app.view("valuesHolder").getVisibility());
        assertEquals(3, ((RecyclerView) app.view("valuesList")).getAdapter().getItemCount());
        app.tapRow("valuesList", 2);
        assertEquals(View.GONE, app.view("valuesHolder").getVisibility());
        assertEquals("5003", UserManager.sharedManager().selectedVariantID);
        assertEquals("27.00", UserManager.sharedManager().selectedOptionPrice);
        assertEquals("كبير", text("styleValue"));
    }

    @Test
    public void favouritesNeedALogInAndThenToggle() throws Exception {
        // When logged out, the favourite button only raises an alert. The alert is dismissed so
        // that a later alert() call does not find it again.
        app.tap("favRight");
        assertEquals("يجب تسجيل الدخول لإضافة المفضلة!", alert().getContentText());
        alert().dismiss();

        // The account tab is reached from the previous screen, where AccountTest's helper logs in.
        // The test waits for UserManager's flag and then reopens product 1001 directly, because
        // the first product screen was left.
        app.back();
        app.tap("tabAction5");
        AccountTest.logIn(app, "summer2026");
        app.waitFor("the log-in", () -> UserManager.sharedManager().isLoggedin.equals("1"));
        app.launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("id", "1001"));
        waitForProduct();
        // The same button toggles. The first tap adds the product: a toast appears,
        // Utils.checkValue finds id 1001, and the favorites file holds one entry. The second tap
        // removes it and leaves an empty JSON array.
        app.tap("favRight");
        assertEquals("أضيف إلى المفضلة!", ShadowToast.getTextOfLatestToast());
        assertTrue(Utils.checkValue(app.current(), "1001"));
        assertEquals(1, new JSONArray((String) Utils.readFromFileSystem(app.current(), "favorites")).length());

        app.tap("favRight");
        assertEquals("أزيل من المفضلة!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new JSONArray((String) Utils.readFromFileSystem(app.current(), "favorites")).length());
    }

    @Test
    public void addToCartPutsTheVariantInTheCartWhichTheBadgeCounts() throws Exception {
        // Two taps on the same default variant give one cart line with quantity 2, not two lines.
        // The stored cart file records that line's variant id.
        app.tap("addToCartBtn");
        app.tap("addToCartBtn");
        assertEquals(1, UserManager.sharedManager().cartItems.length());
        assertEquals(2, UserManager.sharedManager().cartItems.getJSONObject(0).getInt("quantity"));
        assertEquals("5001", new JSONArray((String) Utils.readFromFileSystem(app.current(), "cart")).getJSONObject(0).getString("variant_id"));

        // Confirming the alert after adding to the cart leads to the main screen with tab page 2
        // selected. The settle gives the activity switch time to finish.
        alert().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        app.settle(500);
        assertTrue(app.current() instanceof ParentActivty);
        assertEquals(2, ((ViewPager) app.view("tabScroller")).getCurrentItem());
        // The badge counts cart lines, not units: one line with quantity 2 shows "1".
        app.tap("tabAction1");
        assertEquals("1", text("cartTotal"));
    }

    @Test
    public void aRelatedProductOpens() {
        // The wait also needs item 1's view holder, because the adapter can be set before its rows
        // are laid out. The opened product is identified by the id extra of the new screen's
        // launch intent.
        RecyclerView related = app.scroll("productList", 4).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.related_product_recycler);
        app.waitFor("the related products", () -> related.getAdapter() != null && related.findViewHolderForAdapterPosition(1) != null);
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForProduct();
        assertEquals("1002", app.current().getIntent().getStringExtra("id"));
    }

    @Test
    public void aPictureOpensTheImagesScreenWithTheOptionImages() {
        ((RecyclerView) app.view("pictureScroll")).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first picture opens the images screen, which lists the two option images.
        app.settle(300);
        assertTrue(app.current() instanceof ImageDetailsActivity);
        assertEquals(2, ((RecyclerView) app.view("imageList")).getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheProductsAddress() {
        // The share tap is recorded by the driver as an intent handed to another app. Its text
        // extra carries the product's address.
        app.tap("shareCard");
        Intent share = app.lastExternalIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://demo-store.example/products/linen-shirt", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linksOpenInTheBrowserOrShowTheirError() {
        // link1's address becomes the data of the intent handed to the browser. link3's address is
        // not valid, so it shows an error alert instead.
        app.scroll("productList", 3);
        app.tap("link1Btn");
        assertEquals("http://www.demo-store.example/pages/Size-Guide", app.lastExternalIntent().getDataString());
        app.tap("link3Btn");
        assertEquals("This link is in invalid format", alert().getContentText());
    }
}
