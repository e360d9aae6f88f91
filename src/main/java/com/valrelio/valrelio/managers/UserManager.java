/*
 * Keeps app-wide mutable state in one lazily created instance: cart contents, selected product
 * options, checkout flags, theme colors, navigation overrides, push and login status. Other
 * classes get it through sharedManager and read or assign the public fields directly, so a value
 * written by one screen is what the next reader sees. No field is ever reset by this class.
 * Defaults are empty strings, empty JSON containers and false flags, plus a few preset colors, a
 * font path and position counters. Fields with no initializer start null.
 */
package com.valrelio.valrelio.managers;

import android.app.NotificationManager;
import android.os.Bundle;

import com.shopify.buy3.Storefront;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserManager {
    private static UserManager instance = null;
    /**
     * Protected rather than private, so code in this package or a subclass can still build a
     * separate instance; everything else shares the one from sharedManager.
     */
    protected UserManager(){ }
    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all fields live as long as the process.
     */
    public static UserManager sharedManager() {
        if(instance == null) {
            instance = new UserManager();
        }
        return instance;
    }
    public String cartBtnBGColor = "";
    public String cartBtnTextColor = "";
    public boolean comingFromSettings = false;
    public String cartCellBGColor = "";
    public String cartBtnTitle = "";
    public String selectedOption1 = "";
    public String selectedOption2 = "";
    public String selectedOption3 = "";
    public JSONArray cartItems = new JSONArray();
    public JSONObject currentProductInfo = new JSONObject();
    public String optionsBackgroundColor = "";
    public String optionsSelectedColor = "";
    public String optionsTextColor = "";
    public String optionsLinSepColor = "";
    public JSONArray optionImages = new JSONArray();
    public String selectedOptionSrc = "";
    public String selectedOptionPrice = "";
    public String selectedVariantID = "";
    public String selectedCompareAtPrice = "";
    public JSONObject accountStyles = new JSONObject();
    public JSONArray savedShipping = new JSONArray();
    public JSONArray savedBilling = new JSONArray();
    public JSONArray imagesToView = new JSONArray();
    public String orderDetailsID = "";
    public JSONArray favorites = new JSONArray();
    /**
     * Login state is held as a string that starts at "0", unlike the Boolean flags around it.
     */
    public String isLoggedin = "0";
    public Boolean userClickedLogout = false;
    public Boolean billingWasSet = false;
    public String billingError = "";
    public Boolean clickedBackOnError = false;
    public Boolean isInCheckout = false;
    public JSONObject cachedTranslations = new JSONObject();
    public Boolean clickedViewCart = false;
    public Boolean parentPageIsActive = false;
    public Boolean pushSent = false;
    public JSONObject productsNavOverride = new JSONObject();
    public JSONObject accountsNavOverride = new JSONObject();
    public JSONObject homePageNavOverride = new JSONObject();
    public JSONObject searchNavOverride = new JSONObject();
    public JSONObject cartNavOverride = new JSONObject();
    public JSONObject collectionsNavOverride = new JSONObject();
    public JSONObject cartSettings = new JSONObject();
    public String shippingBillingInputColor = "";
    public String shippingBillingBorderColor = "";
    public String shippingBillingTextColor = "";
    public String reviewBorderColor = "";
    public String shippingBackgroundColor = "";
    public String shippingBtnColor = "";
    public String shippingBtnTitleColor = "";
    public String pushOn = "1";
    public String deviceToken = "";
    public int currentPushID = 0;
    public String languageDirection = "";
    public String currentTag = "";
    public String selectedValue = "";
    public String email = "";
    public Boolean previewingNewPreview = false;
    public Boolean logggedOutFromPreview = true;
    public Boolean ignoreOpenMenu = false;
    public String ProductButtonLinkTo = "";
    public Boolean clickedSearch = false;
    public Boolean viewingSearch = false;
    public NotificationManager notificationManager;
    public Boolean storeIsLoggedIn = false;
    /**
     * Starts null, unlike the JSON containers, so a reader has to check it before use.
     */
    public List<Storefront.OrderEdge> orderHistory;
    public Bundle pushBundle = null;
    public JSONObject cachedImages = new JSONObject();
    public Boolean storeNotActiveFlag = false;
    public JSONObject currentArticle = new JSONObject();
    /**
     * Asset-relative font path that the related-products holder and each of its cells pass to
     * Calligrapher when they are created.
     */
    public String fontPath = "Fonts/Oswald-Regular.ttf";
    public int currentHeader = 0;
    public int currentItemInList = 0;
    /**
     * Starts at -1, while the other position counters start at 0.
     */
    public int currentContent = -1;
    public boolean contentIsEmpty = false;
    public boolean showNewCategoriesPage = false;
    public boolean fakeSearchClicked = false;
    public JSONArray categoriesData = new JSONArray();
    /**
     * Each related-products cell passes this to Color.parseColor, so it must hold a valid color
     * string before any cell is built; the empty default makes that parse throw.
     */
    public String appColorAccent = "";
    /**
     * Comma-separated tag list that RelatedProductsHolder's tagMaker turns into an OR query of
     * tag: terms.
     */
    public String currentRelatedTags = "";
    public boolean showCreateAccount = false;
    /**
     * Position of the highlighted side-menu row in MunAdapter. The value -1, set by noneSelected,
     * matches no row.
     */
    public int currentMunItem = 0;
    public boolean app_is_live = false;
    /**
     * No initializer, so this field and the next one start null.
     */
    public String headerTitleColor;
    public String headerBackgroundColor;
    public String inActiveDot = "#cccccc";
    public String activeDot = "#000000";
    public String rotorActive = "#000000";
    public String rotorInactive = "#cccccc";
    public JSONArray reviewsPhotos = new JSONArray();

}
