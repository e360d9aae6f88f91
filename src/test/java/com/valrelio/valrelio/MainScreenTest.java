/*
 * Tests the main screen and the settings screen. Most tests start from the demo store through
 * openDemo; one signs in to the sunrise store with a shop id and code. Several tests save the
 * app's files through Utils.saveToFileSystem or menu choices, then start anew through
 * AppDriver.restart or the app's own exit. A new start clears the manager singletons but keeps the
 * files, so the tests can check what a new start reads back. Back-end effects are checked by
 * polling the server's /state JSON with waitFor, and intents sent outside the app are read from
 * lastExternalIntent.
 */
package com.valrelio.valrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valrelio.valrelio.activities.CollectionProducts;
import com.valrelio.valrelio.activities.LandingActivity;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.activities.SettingsActivity;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main screen and the settings screen, on the demo store and the "tab" store. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    /**
     * The index of the tab pager is zero-based: tabAction3 gives 2.
     */
    private int page() {
        return ((ViewPager) app.view("tabScroller")).getCurrentItem();
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /**
     * Casts whichever dialog was shown last, so call it only while a SweetAlertDialog is the
     * latest one.
     */
    private SweetAlertDialog alert() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * After the demo opens, the saved language is Arabic and the layout is right-to-left. The
     * pager has five pages, the menu has six entries, and the currency and store info come from
     * NetworkManager. updateDeviceToken is called directly, and the token reaches the server under
     * the store's key asynchronously. A JSONException from a key that is not there yet counts as
     * not yet.
     */
    @Test
    public void startUpThemesTheScreenAndReportsToTheBackEnd() throws Exception {
        ParentActivty activity = app.openDemo();
        assertEquals("Arabic", Utils.readFromFileSystem(activity, "savedlanguage"));
        assertEquals(5, ((ViewPager) app.view("tabScroller")).getAdapter().getCount());
        assertEquals("الرئيسية", text("tabText1"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertEquals(Color.BLACK, ((ColorDrawable) app.view("valrelioHeader").getBackground()).getColor());
        assertEquals(6, ((RecyclerView) app.view("menuList")).getAdapter().getItemCount());
        assertEquals("KWD", NetworkManager.sharedManager().currencyCode);
        assertEquals("Demo Store", NetworkManager.sharedManager().storeInfo.getString("name"));

        activity.updateDeviceToken("device-token-1");
        app.waitFor("the token at the back-end", () -> {
            try {
                return "device-token-1".equals(AppDriver.serverState().getJSONObject("tokens")
                        .getJSONObject("demo-store.example").getString("token"));
            } catch (Exception e) {
                return false;
            }
        });
        // A positive appviews count under the store's key shows that start-up reported a view.
        assertTrue(AppDriver.serverState().getJSONObject("stats").getJSONObject("demo-store.example").getInt("appviews") > 0);
    }

    /**
     * The files are written with the landing activity as context. restart then makes the new start
     * read them. Two cart entries, each holding only a variant id, show the badge card with "2".
     */
    @Test
    public void aRememberedStoreStartsWithItsSavedCartInTheBadge() {
        app.launchApp();
        Utils.saveToFileSystem(app.current(), "true", "loggedinpreview");
        Utils.saveToFileSystem(app.current(), "sunrise-boutique.example", "loggedinstore");
        Utils.saveToFileSystem(app.current(), "[{\"variant_id\":\"5001\"},{\"variant_id\":\"5061\"}]", "cart");
        app.restart();
        app.waitForMainScreen();
        assertEquals(View.VISIBLE, app.view("cardView").getVisibility());
        assertEquals("2", text("cartTotal"));
    }

    /**
     * Tab 3 selects page 2, the cart page, with the settings button shown and the tab text in the
     * accent colour. Tab 2 selects page 1, hides the settings button, colours the header the same
     * way and sets viewingSearch.
     */
    @Test
    public void tabsSwitchPagesWithTheirHeaderAndButtons() {
        app.openDemo();
        app.tap("tabAction3");
        assertEquals(2, page());
        assertEquals("السلة", text("headerTitle"));
        assertEquals(View.VISIBLE, app.view("settingsBtn").getVisibility());
        assertEquals(Color.parseColor("#09bfd0"), ((TextView) app.view("tabText3")).getCurrentTextColor());

        app.tap("tabAction2");
        assertEquals(1, page());
        assertEquals(View.GONE, app.view("settingsBtn").getVisibility());
        assertEquals(Color.parseColor("#09bfd0"), ((ColorDrawable) app.view("valrelioHeader").getBackground()).getColor());
        assertTrue(UserManager.sharedManager().viewingSearch);
    }

    /**
     * Sends only a down event at x 300 and an up event at x 20, 100 ms later. That is a 280-pixel
     * move to the left with no move events between. The longer settle lets the menu's reaction
     * finish.
     */
    private void swipeLeft(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 210, 0));
        app.settle(500);
    }

    /**
     * Tapping the blocker closes the menu, and so does a left swipe on it. The website entry sends
     * a VIEW intent with the store's address, which resolves because AppTest installs a browser.
     * The gift card entry shows an alert about an empty address. The alert is dismissed because
     * tapText and view search a showing dialog before the activity. Row 1 targets the
     * com.facebook.orca package, and the currency entry opens a platform AlertDialog.
     */
    @Test
    public void theOverflowMenuOpensClosesAndRunsItsCustomEntries() {
        app.openDemo();
        app.tap("closeBanner");
        app.tap("openCloseMenuBtn");
        assertEquals(View.VISIBLE, app.view("menuHolder").getVisibility());
        app.tap("listBlocker");
        assertEquals(View.GONE, app.view("listBlocker").getVisibility());
        app.tap("openCloseMenuBtn");
        swipeLeft(app.view("listBlocker"));
        assertEquals(View.GONE, app.view("listBlocker").getVisibility());

        app.tap("openCloseMenuBtn");
        app.tapText("موقعنا");
        assertEquals("http://www.demo-store.example", app.lastExternalIntent().getDataString());
        app.tapText("بطاقات الهدايا");
        assertEquals("The web url is empty", alert().getContentText());
        alert().dismiss();
        app.tapRow("menuList", 1);
        assertEquals("com.facebook.orca", app.lastExternalIntent().getPackage());
        app.tapText("العملة");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Signing in to the sunrise store gives a layout with the tab bar gone and a seven-row side
     * menu. After opening, the menu's translationX must be 0 within 0.1, and the extra settle
     * gives it time to get there. Row 1 selects page 1 and closes the menu. Row 3 opens a contact
     * sheet whose buttons view finds through the showing dialog. Its call and WhatsApp buttons
     * send smsto and https intents, and cancel hides the sheet.
     */
    @Test
    public void theTabStoreHasASideMenuWithAContactSheet() {
        app.launchApp();
        app.type("shopid", "sunrise");
        app.type("codeid", "4821");
        app.tap("signInBtnLanding");
        app.waitForMainScreen();
        RecyclerView sideMenu = (RecyclerView) app.view("munRecycler");
        assertEquals(View.GONE, app.view("tabView").getVisibility());
        assertEquals(7, sideMenu.getAdapter().getItemCount());

        app.tap("openCloseMenuBtn");
        app.settle(500);
        assertEquals(0f, sideMenu.getTranslationX(), 0.1f);
        app.tapRow("munRecycler", 1);
        assertEquals(1, page());
        assertEquals(View.GONE, app.view("listBlocker").getVisibility());

        app.tap("openCloseMenuBtn");
        app.tapRow("munRecycler", 3);
        app.tap("munDialogPhoneCAll");
        assertEquals("smsto:+965 555 01234", app.lastExternalIntent().getDataString());
        app.tap("munDialogWhatsApp");
        assertEquals("https://api.whatsapp.com/send?phone=+96555501234", app.lastExternalIntent().getDataString());
        app.tap("munDialogCancel");
        app.settle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * In KWD, currencyConvert turns "25.00" into "7.75". clickOnItem(2) picks the third entry of
     * the currency dialog, and the app then leaves for the landing screen. When the demo is opened
     * again, the currency is EUR and the same amount converts to "23.00".
     */
    @Test
    public void aNewCurrencyRepricesAfterTheRestart() {
        app.openDemo();
        assertEquals("7.75", Utils.currencyConvert("25.00"));
        app.tap("openCloseMenuBtn");
        app.tapText("العملة");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        app.settle(500);
        assertTrue(app.current() instanceof LandingActivity);

        app.tap("viewDemo");
        app.waitForMainScreen();
        assertEquals("EUR", NetworkManager.sharedManager().currencyCode);
        assertEquals("23.00", Utils.currencyConvert("25.00"));
    }

    /**
     * Choosing English leaves the main screen for the landing screen. When the demo is opened
     * again, the saved language is English, tab 1 reads "HOME" and the layout is left-to-right.
     */
    @Test
    public void theLanguageEntrySwitchesToEnglishAfterTheRestart() {
        app.openDemo();
        app.tap("openCloseMenuBtn");
        app.tapText("English");
        app.settle(500);
        app.tap("viewDemo");
        app.waitForMainScreen();
        assertEquals("English", Utils.readFromFileSystem(app.current(), "savedlanguage"));
        assertEquals("HOME", text("tabText1"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, app.current().getWindow().getDecorView().getLayoutDirection());
    }

    /**
     * The first start shows the welcome banner, whose button opens collection 201. The second
     * start shows the "Summer Sale" banner, which closeBanner hides. The third start shows no
     * banner. This works only because restart keeps the saved files while it clears the
     * singletons.
     */
    @Test
    public void bannerOneOnTheFirstLaunchThenBannerTwoOnce() {
        app.openDemo();
        assertEquals("Welcome to Demo Store", text("popoutTitle"));
        app.tap("popoutBtn");
        assertTrue(app.current() instanceof CollectionProducts);
        assertEquals("201", app.current().getIntent().getStringExtra("id"));

        app.restart();
        app.tap("viewDemo");
        app.waitForMainScreen();
        assertEquals(View.VISIBLE, app.view("popoutHolder").getVisibility());
        assertEquals("Summer Sale", text("popoutTitle"));
        app.tap("closeBanner");
        assertEquals(View.GONE, app.view("popoutHolder").getVisibility());

        app.restart();
        app.tap("viewDemo");
        app.waitForMainScreen();
        assertEquals(View.GONE, app.view("popoutHolder").getVisibility());
    }

    /**
     * The cart item is put both in the "cart" file and in memory before checkCartTotals, so the
     * badge shows "1". On the cart page, reached through logoutOptions as page 2, the settings
     * button asks to empty the cart. Confirming clears memory and the file. A second tap on an
     * empty cart only shows a message. On page 5 the same button opens SettingsActivity instead.
     */
    @Test
    public void theHeaderCartButtonOpensTheCartWhoseTrashButtonClearsIt() throws Exception {
        ParentActivty activity = app.openDemo();
        Utils.saveToFileSystem(activity, "[{\"variant_id\":\"5001\"}]", "cart");
        UserManager.sharedManager().cartItems.put(new org.json.JSONObject().put("variant_id", "5001").put("price", "25.00"));
        activity.checkCartTotals();
        assertEquals("1", text("cartTotal"));

        app.tap("logoutOptions");
        assertEquals(2, page());
        app.tap("settingsBtn");
        alert().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        app.settle(500);
        assertEquals(0, UserManager.sharedManager().cartItems.length());
        assertEquals("[]", Utils.readFromFileSystem(activity, "cart"));
        assertEquals("تم إفراغ سلتك.", alert().getContentText());

        app.tap("settingsBtn");
        assertEquals("لا توجد منتجات في السلة لإزالتها.", alert().getContentText());

        app.tap("tabAction5");
        app.tap("settingsBtn");
        assertTrue(app.current() instanceof SettingsActivity);
    }

    /**
     * A notification's "id" and "type" extras on the landing intent lead, after the demo opens, to
     * product 1003 for type "P". After restart, STORE is set on the new NetworkManager by hand.
     * This is because the main screen is then launched directly with type "c", skipping the
     * landing screen, and it opens collection 204.
     */
    @Test
    public void notificationsOpenTheirProductOrCollection() {
        Intent product = new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class);
        product.putExtra("id", "1003");
        product.putExtra("type", "P");
        app.launch(product);
        app.tap("viewDemo");
        app.waitFor("the product", () -> app.current() instanceof ProductDetailsActivity);
        assertEquals("1003", app.current().getIntent().getStringExtra("id"));

        app.restart();
        NetworkManager.sharedManager().STORE = "demo-store.example";
        Intent collection = new Intent(RuntimeEnvironment.getApplication(), ParentActivty.class);
        collection.putExtra("id", "204");
        collection.putExtra("type", "c");
        app.launch(collection);
        app.waitFor("the collection", () -> app.current() instanceof CollectionProducts);
        assertEquals("204", app.current().getIntent().getStringExtra("id"));
    }

    /**
     * With the menu open, back closes the menu and the main screen stays current.
     */
    @Test
    public void backClosesTheMenuFirst() {
        app.openDemo();
        app.tap("openCloseMenuBtn");
        app.back();
        assertEquals(View.GONE, app.view("listBlocker").getVisibility());
        assertTrue(app.current() instanceof ParentActivty);
    }

    /**
     * Turning the push switch off writes "0" to the "pushon" file at once. The server gets "0"
     * under the store's tokens later, hence the polling. After restart, UserManager reads "0" back
     * into pushOn.
     */
    @Test
    public void settingsTurnPushOffForTheNextStart() throws Exception {
        app.openDemo();
        app.tap("tabAction5");
        app.tap("settingsBtn");
        app.tap("pushSwitch");
        assertEquals("0", Utils.readFromFileSystem(app.current(), "pushon"));
        app.waitFor("the choice at the back-end", () -> {
            try {
                return "0".equals(AppDriver.serverState().getJSONObject("tokens").getJSONObject("demo-store.example").getString("push"));
            } catch (Exception e) {
                return false;
            }
        });
        app.restart();
        app.tap("viewDemo");
        app.waitForMainScreen();
        assertEquals("0", UserManager.sharedManager().pushOn);
    }
}
