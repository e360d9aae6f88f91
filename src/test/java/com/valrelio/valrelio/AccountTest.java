/*
 * Robolectric tests that drive the demo app through the inherited app driver on its account tab: a
 * refused and an accepted log-in, opening an order's details, rebinding an order row, a paid
 * checkout that adds an order, adding and removing a favourite, and the rewards overlay. Before
 * each test the demo is opened, its banner closed and the fifth tab chosen. Alerts are read as the
 * latest SweetAlertDialog, and results that depend on server answers are awaited with waitFor
 * polling a condition. The tests rely on the demo data: a customer with orders, an order numbered
 * #1001, and products 1007 and 1008.
 */
package com.valrelio.valrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shopify.buy3.Storefront;
import com.valrelio.valrelio.activities.OrderDetailsActivity;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.cellHolders.OrderHolder;
import com.valrelio.valrelio.managers.RewardsCenter;
import com.valrelio.valrelio.managers.UserManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account page, orders, the favourites list and the rewards overlay. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * Runs before every test; tabAction5 is the account tab, which the rewards test later finds at
     * ViewPager index 4.
     */
    @Before
    public void accountPage() throws Exception {
        app.openDemo();
        app.tap("closeBanner");
        app.tap("tabAction5");
    }

    /**
     * Static so other test classes can reuse it; it types the demo customer's e-mail and the given
     * password, taps log-in, then settles so callers need not.
     */
    static void logIn(AppDriver app, String password) {
        app.type("loginEmail", "sara@example.com");
        app.type("loginPassword", password);
        app.tap("loginBtn");
        app.settle(500);
    }

    /**
     * Read afresh on each call, so after one alert is dismissed and another shown it returns the
     * newer one; the cast fails if the latest dialog is of another type.
     */
    private SweetAlertDialog alert() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private RecyclerView orders() {
        return (RecyclerView) app.view("ordersList");
    }

    @Test
    public void aCustomerLogsInToTheirOrdersWhichOpenTheirDetails() throws Exception {
        // With both fields empty, the log-in tap raises the missing-e-mail alert whose text is
        // checked next.
        app.tap("loginBtn");
        assertEquals("يجب إدخال بريدك الإلكتروني", alert().getContentText());
        alert().dismiss();
        logIn(app, "wrong");
        // Both checks are needed: the earlier alert was dismissed, and the refusal only appears
        // once the server answers.
        app.waitFor("the refusal", () -> alert().isShowing() && "Unidentified customer".equals(alert().getContentText()));
        alert().dismiss();

        logIn(app, "summer2026");
        app.waitFor("the orders", () -> orders().getAdapter() != null);
        assertEquals(View.VISIBLE, app.view("accountView").getVisibility());
        assertEquals("1", UserManager.sharedManager().isLoggedin);
        // Index of the last row; tapping it must open OrderDetailsActivity, whose WebView is
        // filled with loadDataWithBaseURL HTML naming Order #1001.
        int last = orders().getAdapter().getItemCount() - 1;
        app.tapRow("ordersList", last);
        assertTrue(app.current() instanceof OrderDetailsActivity);
        app.waitFor("the order's page", () -> shadowOf((WebView) app.view("webView")).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) app.view("webView")).getLastLoadDataWithBaseURL().data.contains("Order #1001"));

        // A row given an order whose first item has no picture no longer shows the earlier one.
        app.back();
        // Scrolling to 0 makes sure row 0 has a holder; its current picture is kept to compare
        // after rebinding.
        OrderHolder row = (OrderHolder) app.scroll("ordersList", 0).findViewHolderForAdapterPosition(0);
        ImageView picture = row.itemView.findViewById(R.id.circleImageView);
        Drawable shown = picture.getDrawable();
        // Replaces the first order with one whose only line item has a title but no image, then
        // rebinds the same holder directly.
        UserManager.sharedManager().orderHistory.set(0, new Storefront.OrderEdge(new JSONObject("{\"processedAt\": \"2026-12-01T10:00:00Z\", "
                + "\"totalPrice\": \"5.00\", \"lineItems\": [{\"title\": \"Gift Card\"}]}")));
        orders().getAdapter().onBindViewHolder(row, 0);
        app.settle(500);
        assertNotSame(shown, picture.getDrawable());
    }

    @Test
    public void aPaidCheckoutBecomesTheCustomersNewestOrder() throws Exception {
        logIn(app, "summer2026");
        app.waitFor("the orders", () -> orders().getAdapter() != null);
        // Order count before the purchase; the new order must raise it by exactly one.
        int before = orders().getAdapter().getItemCount();

        app.launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("id", "1008"));
        app.waitFor("the product", () -> ((RecyclerView) app.view("productList")).getAdapter() != null);
        app.tap("addToCartBtn");
        alert().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        app.settle(500);
        app.tap("checkoutBtn");
        app.tap("continueToPayment");
        app.waitFor("the payment page", () -> app.view("paymentWebView").getVisibility() == View.VISIBLE);
        app.loadWebPage("paymentWebView");
        // Two link taps follow the demo payment page through to its end.
        app.tapWebLink("paymentWebView");
        app.tapWebLink("paymentWebView");

        app.tap("tabAction5");
        ((ParentActivty) app.current()).mAccountFragment.viewAccount();
        app.waitFor("the new order", () -> orders().getAdapter() != null && orders().getAdapter().getItemCount() == before + 1);
        // Row 0 is expected to be the newest order, the product 1008 just bought.
        TextView title = app.scroll("ordersList", 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.productTitle);
        assertEquals("Leather Belt", title.getText().toString());
    }

    @Test
    public void aFavouriteAddedOnAProductIsListedAndCanBeRemoved() {
        logIn(app, "summer2026");
        // Right after log-in the favourites list is empty, so its empty-state view shows.
        assertEquals(View.VISIBLE, app.view("noItemsView").getVisibility());
        app.launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("id", "1007"));
        app.waitFor("the product", () -> ((RecyclerView) app.view("productList")).getAdapter() != null);
        app.settle(300);
        app.tap("favRight");
        app.back();

        RecyclerView favourites = (RecyclerView) app.view("favoritesList");
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals(View.GONE, app.view("noItemsView").getVisibility());
        // Settling lets the list lay out its row before its holder is looked up.
        app.settle(300);
        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favoritesOption).performClick();
        app.settle(300);
        alert().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        app.settle(500);
        // After the confirmed removal the list is empty again and the empty-state view returns.
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, app.view("noItemsView").getVisibility());
    }

    @Test
    public void theRewardsOverlayOpensGoesBackLeadsToTheAccountAndCloses() throws Exception {
        // The singleton holds the same views the activity built, so the test can check them
        // directly.
        RewardsCenter rewards = RewardsCenter.shared();
        app.tap("rewardsButton");
        assertEquals(View.VISIBLE, rewards.blurView.getVisibility());
        // Expected address: the driver's server plus /rewards?store= and the demo store.
        assertEquals(AppDriver.SERVER + "/rewards?store=demo-store.example", shadowOf(rewards.rewardsWebView).getLastLoadedUrl());
        app.loadWebPage("rewardsPage");
        app.tapWebLink("rewardsPage");
        // After one link inside the overlay, back is expected to step the WebView back once and
        // leave the overlay open.
        app.back();
        assertEquals(View.VISIBLE, rewards.blurView.getVisibility());
        assertEquals(1, shadowOf(rewards.rewardsWebView).getGoBackInvocations());

        // Moving to the first tab first makes the jump to the account tab, index 4, observable.
        app.tap("tabAction1");
        // Calls the WebView client as if the page had navigated to its account link.
        shadowOf(rewards.rewardsWebView).getWebViewClient().shouldOverrideUrlLoading(rewards.rewardsWebView, AppDriver.SERVER + "/rewards/account");
        app.settle(300);
        assertEquals(View.GONE, rewards.blurView.getVisibility());
        assertEquals(4, ((ViewPager) app.view("tabScroller")).getCurrentItem());
        // The account page opened from the rewards overlay hides its settings button.
        assertEquals(View.GONE, app.view("settingsBtn").getVisibility());

        // The first back restores the settings button and shows the overlay again; the second back
        // closes the overlay.
        app.back();
        assertEquals(View.VISIBLE, app.view("settingsBtn").getVisibility());
        assertEquals(View.VISIBLE, rewards.blurView.getVisibility());
        app.back();
        assertEquals(View.GONE, rewards.blurView.getVisibility());
    }
}
