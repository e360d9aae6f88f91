/*
 * Checks the main screen's rules by calling ParentActivty's methods and fields directly, on the
 * activity returned by openDemo, instead of tapping. It covers currency conversion, localisation,
 * the second banner, the first loader and tab mapping. Where a test changes NetworkManager's
 * shared currency or language, it does so last, so the earlier assertions run with the demo's
 * settings.
 */
package com.valrelio.valrelio.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valrelio.valrelio.AppTest;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the main screen rests on: prices, texts, the banner choice and the menu mapping. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRulesTest extends AppTest {
    private ParentActivty activity;

    @Before
    public void demo() throws Exception {
        activity = app.openDemo();
    }

    @Test
    public void pricesUseTheChosenCurrencysRateOrStayAsTheyAre() {
        // Worked example: both results match a rate of 0.31, since 25 × 0.31 = 7.75 and 120 × 0.31
        // = 37.20, with the surrounding spaces trimmed. An empty string and "null" both give an
        // empty string. With GBP chosen, the value is only formatted to two decimals.
        assertEquals("7.75", Utils.currencyConvert("25.00"));
        assertEquals("37.20", Utils.currencyConvert(" 120 "));
        assertEquals("", Utils.currencyConvert(""));
        assertEquals("", Utils.currencyConvert("null"));
        NetworkManager.sharedManager().currencyCode = "GBP";
        assertEquals("25.00", Utils.currencyConvert("25"));
    }

    @Test
    public void textsAreArabicOnlyWhenTranslatedAndArabicIsChosen() {
        // A key with a translation is shown in Arabic, untranslated text comes back unchanged, the
        // web variant decodes HTML entities, and choosing English returns the key itself.
        assertEquals("السلة", Utils.localizeString("CART"));
        assertEquals("Not translated", Utils.localizeString("Not translated"));
        assertEquals("Tom & Jerry", Utils.localizeWebString("Tom &amp; Jerry"));
        NetworkManager.sharedManager().currentLanguage = "English";
        assertEquals("CART", Utils.localizeString("CART"));
    }

    @Test
    public void theSecondBannerIsRecordedWhenShownAndNotShownWhenDisabled() throws Exception {
        // Closing the banner and clearing the sign-up flag first sends popoutFlow on to the
        // second-banner check. Disabled, the holder is gone. Enabled, the title shows and the
        // image name is recorded in "savedimages" as a JSON array.
        activity.closeBannerNow();
        activity.userJustSignedUp = false;
        JSONObject banners = NetworkManager.sharedManager().bannerDic;
        banners.put("banner2_status", "Disable Banner");
        activity.popoutFlow();
        assertEquals(View.GONE, activity.popoutHolder.getVisibility());

        banners.put("banner2_status", "Enable Banner");
        activity.popoutFlow();
        assertEquals("Summer Sale", activity.popoutTitle.getText().toString());
        assertEquals("[\"sale.png\"]", Utils.readFromFileSystem(activity, "savedimages"));
    }

    @Test
    public void theFirstLoaderHidesWhenTheHomeHeaderHasNoOverride() throws Exception {
        // With loading not yet done and the loader visible, applying an empty override for the
        // home header hides the loader.
        activity.navBtnDoneLoading = false;
        activity.initialLoader.setVisibility(View.VISIBLE);
        activity.applyCurrentNavOverride(new JSONObject(), true);
        assertEquals(View.GONE, activity.initialLoader.getVisibility());
    }

    @Test
    public void menuKeysMapToPagesWithoutTheCustomEntries() {
        // Making entry 1 a custom link shifts the mapping: page 2 lands on item 1 and page 4 on
        // item 3, one lower each time, because the custom entry has no page.
        activity.mLinkers.set(1, "customlink9");
        activity.setTabViewPage(2);
        assertEquals(1, activity.mTabScroller.getCurrentItem());
        activity.setTabViewPage(4);
        assertEquals(3, activity.mTabScroller.getCurrentItem());
    }
}
