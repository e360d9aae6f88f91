/*
 * Drives the cart page through AppDriver. The setup opens the demo store, adds two products from
 * their product screens and waits for the main screen to show the cart page's title. The tests
 * check the cart list and its total, and walk through web checkout. The checkout button opens
 * TestActivity for review, continueToPayment reveals the payment web view, and loadWebPage and
 * tapWebLink fetch the server's pages in place of a real WebView. The results are then read from
 * the manager singletons, the saved "cart" file and the orders in the server's /state.
 */
package com.valrelio.valrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.activities.TestActivity;
import com.valrelio.valrelio.managers.PurchaseManager;
import com.valrelio.valrelio.managers.UserManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The cart page with two items from product screens, and web checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends AppTest {

    /**
     * Opens the product screen directly with the product id as the "id" extra. It waits until the
     * product list has an adapter, because the screen fills it only after loading. It taps
     * add-to-cart times times, and each tap settles 300 ms. Last, it clicks the confirm button of
     * the latest SweetAlertDialog, which must be a SweetAlertDialog or the cast fails.
     */
    private void addFromProductScreen(String productID, int times) {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("id", productID));
        app.waitFor("the product", () -> ((RecyclerView) app.view("productList")).getAdapter() != null);
        for (int i = 0; i < times; i++) {
            app.tap("addToCartBtn");
        }
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Lets what the confirm click starts run before the next product screen is launched.
        app.settle(500);
    }

    /**
     * Product 1001 is added twice and 1003 once, so the cart holds two rows and the first has
     * quantity 2. The tests below count on this.
     */
    @Before
    public void twoItemsInTheCart() throws Exception {
        app.openDemo();
        app.tap("closeBanner");
        addFromProductScreen("1001", 2);
        addFromProductScreen("1003", 1);
        // Both checks are needed because the driver's top activity changes as the product screens
        // close. The header title is read only once the main screen is current.
        app.waitFor("the cart page", () -> app.current() instanceof ParentActivty && ((TextView) app.view("headerTitle")).getText().toString().equals("السلة"));
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    private WebView payment() {
        return (WebView) app.view("paymentWebView");
    }

    /**
     * The checkout button must open TestActivity showing the same two rows for review. The payment
     * web view turns visible only after the app has its checkout address, so waitFor polls for it.
     * loadWebPage then fetches that address and calls the client's page-started and page-finished
     * callbacks, which the shadow WebView never does on its own.
     */
    private void openPaymentPage() throws Exception {
        app.tap("checkoutBtn");
        assertTrue(app.current() instanceof TestActivity);
        assertEquals(2, ((RecyclerView) app.view("reviewItems")).getAdapter().getItemCount());
        app.tap("continueToPayment");
        app.waitFor("the payment page", () -> payment().getVisibility() == View.VISIBLE);
        app.loadWebPage("paymentWebView");
    }

    @Test
    public void theCartListsItsItemsWithTheirQuantitiesAndTheTotal() {
        assertEquals(2, ((RecyclerView) app.view("cartList")).getAdapter().getItemCount());
        // The list is scrolled to row 0 first, because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        TextView quantity = app.scroll("cartList", 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cartQuantity);
        assertEquals("الكمية: 2", quantity.getText().toString());
        assertEquals("المجموع: د.ك 40.30", text("cartTotalText"));
        assertEquals(View.GONE, app.view("cartEmpty").getVisibility());
    }

    /**
     * Each tapWebLink follows the first link on the page loaded last, unless the app's
     * WebViewClient takes the address over. After two follows, the cart fragment has didPay set,
     * the cart in memory and the saved "cart" file are empty, and the server's orders contain the
     * order number that PurchaseManager kept.
     */
    @Test
    public void aPaidWebCheckoutEmptiesTheCart() throws Exception {
        openPaymentPage();
        assertTrue(shadowOf(payment()).getLastLoadedUrl().startsWith(AppDriver.SERVER + "/checkouts/"));
        assertEquals(View.GONE, app.view("settingsBtn").getVisibility());
        app.tapWebLink("paymentWebView");
        app.tapWebLink("paymentWebView");
        assertTrue(((ParentActivty) app.current()).mCartFragment.didPay);
        assertEquals(0, UserManager.sharedManager().cartItems.length());
        assertEquals("[]", com.valrelio.valrelio.helpers.Utils.readFromFileSystem(app.current(), "cart"));
        String order = PurchaseManager.sharedManager().currentOrderID;
        assertTrue(AppDriver.serverState().getJSONArray("orders").toString().contains("\"number\":\"" + order + "\""));
    }

    /**
     * Leaving the processing page the first time keeps both cart items. The second time, the
     * payment is made on the server before the page is left, so back makes the app check the
     * order. The cart then empties asynchronously, which is why waitFor is used, and a dialog
     * reports the order.
     */
    @Test
    public void leavingAProcessingPageChecksWhetherTheOrderWasMade() throws Exception {
        openPaymentPage();
        app.tapWebLink("paymentWebView");
        app.back();
        assertEquals(View.GONE, payment().getVisibility());
        assertEquals(2, UserManager.sharedManager().cartItems.length());

        app.tap("checkoutBtn");
        app.tap("continueToPayment");
        app.waitFor("the payment page", () -> payment().getVisibility() == View.VISIBLE);
        app.loadWebPage("paymentWebView");
        app.tapWebLink("paymentWebView");
        // The payment goes through outside the app's sight, then the page is left.
        new URL(shadowOf(payment()).getLastLoadedUrl().replace("processing", "pay")).openStream().close();
        app.back();
        app.waitFor("the cart to be emptied", () -> UserManager.sharedManager().cartItems.length() == 0);
        assertEquals("تم تقديم طلبك.", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    /**
     * Back on the payment page hides the web view, shows the settings button again, resets the
     * view to about:blank and leaves both items in the cart.
     */
    @Test
    public void backOnThePaymentPageClosesItAndRestoresTheHeader() throws Exception {
        openPaymentPage();
        app.back();
        assertEquals(View.GONE, payment().getVisibility());
        assertEquals(View.VISIBLE, app.view("settingsBtn").getVisibility());
        assertEquals("about:blank", shadowOf(payment()).getLastLoadedUrl());
        assertEquals(2, UserManager.sharedManager().cartItems.length());
    }
}
