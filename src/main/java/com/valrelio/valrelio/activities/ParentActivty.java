/*
 * Runs the store app's main screen. It restores saved preferences and the cart at launch, fetches
 * a server theme, and builds the page pager, the bottom tab bar or slide-in menu, the header bar
 * and the promotional banners from that theme. Startup goes through onCreate and then the theme
 * callback in setUpAppTheme, which calls loadBlogs (ending in initFragmentPages), applyTheme
 * (filling mLinkers, mPageTitles and mfragments) and popoutFlow. setTabViewPage routes every tab
 * and menu choice, mapping menu positions to pager pages and running custom entries that open
 * links or switch language or currency. State is shared through fields here and through the
 * NetworkManager, UserManager and PurchaseManager singletons, and language or currency changes
 * restart the process via triggerRebirth.
 */
package com.valrelio.valrelio.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.CustomLinearLayoutManager;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.adapters.MenuAdapter;
import com.valrelio.valrelio.adapters.TagAdapter;
import com.valrelio.valrelio.fragments.AccountFragment;
import com.valrelio.valrelio.fragments.CartFragment;
import com.valrelio.valrelio.fragments.ContactFragment;
import com.valrelio.valrelio.fragments.HomeFragment;
import com.valrelio.valrelio.fragments.SearchFragment;
import com.valrelio.valrelio.helpers.Res;
import com.valrelio.valrelio.helpers.ScrollableViewPager;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.PurchaseManager;
import com.valrelio.valrelio.managers.RewardsCenter;
import com.valrelio.valrelio.managers.UserManager;
import com.valrelio.valrelio.menu.MunAdapter;
import com.valrelio.valrelio.menu.MunModel;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.anwarshahriar.calligrapher.Calligrapher;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentActivty extends AppCompatActivity {
    /**
     * Header background and title colours from the last "Use Text" nav override;
     * applyCurrentNavOverride also copies them into UserManager.
     */
    public String mHeaderColor;
    public String mHeaderTitlColor;

    /**
     * The five page fragments are created with the activity; getFragmentForLinker hands these same
     * instances to the pager, so each page exists once.
     */
    public HomeFragment mHomeFragment = new HomeFragment();
    public SearchFragment mSearchFragment = new SearchFragment();
    public CartFragment mCartFragment = new CartFragment();
    public ContactFragment mContactFragment = new ContactFragment();
    public AccountFragment mAccountFragment = new AccountFragment();
    @BindView(R.id.tabScroller)ScrollableViewPager mTabScroller;

    @BindView(R.id.loadingView)public RelativeLayout loadingView;
    @BindView(R.id.initialLoader)public RelativeLayout initialLoader;
    @BindView(R.id.loadingImage)public ImageView loadingImage;
    @BindView(R.id.loadingText)public TextView loadingText;
    @BindView(R.id.valrelioHeader)RelativeLayout valrelioHeader;
    @BindView(R.id.tabText1)TextView tabText1;
    @BindView(R.id.tabText2)TextView tabText2;
    @BindView(R.id.tabText3)TextView tabText3;
    @BindView(R.id.tabText4)TextView tabText4;
    @BindView(R.id.tabText5)TextView tabText5;
    @BindView(R.id.tabIcon1)ImageView tabIcon1;
    @BindView(R.id.tabIcon2)ImageView tabIcon2;
    @BindView(R.id.tabIcon3)ImageView tabIcon3;
    @BindView(R.id.tabIcon4)ImageView tabIcon4;
    @BindView(R.id.tabIcon5)ImageView tabIcon5;
    @BindView(R.id.menuHolder)RelativeLayout mMenuHolder;
    @BindView(R.id.tabView)LinearLayout tabView;
    @BindView(R.id.tabViewSep)View tabViewSep;
    @BindView(R.id.navigationBtn)public ImageView mNavigationBtn;
    @BindView(R.id.title)TextView mHeaderTitle;
    @BindView(R.id.settingsBtn) public RelativeLayout settingsBtn;
    @BindView(R.id.settingsLogo)public ImageView settingsLogo;
    @BindView(R.id.blockView)RelativeLayout blockView;
    @BindView(R.id.openCloseMenuBtn)public RelativeLayout mOpenCloseMenuBtn;
    @BindView(R.id.cardView)CardView cardView;
    @BindView(R.id.menuList)RecyclerView mMenuList;
    @BindView(R.id.listBlocker)RelativeLayout mListBlocker;
    @BindView(R.id.mainHolder)RelativeLayout mainHolder;
    @BindView(R.id.drawer_layout)RelativeLayout mainParent;
    @BindView(R.id.cartTotal)TextView cartTotal;
    @BindView(R.id.logoutOptions)RelativeLayout logoutOptions;
    @BindView(R.id.bannerTitle)TextView popoutTitle;
    @BindView(R.id.bannerDescription)TextView popoutDescription;
    @BindView(R.id.bannerHolder)RelativeLayout popoutHolder;
    @BindView(R.id.blogBannerBack)ImageView popoutImage;
    @BindView(R.id.blogRead)Button popoutBtn;
    @BindView(R.id.mainCard)CardView mainCard;
    @BindView(R.id.previewImage)ImageView previewImage;
    @BindView(R.id.brandLogo)public ImageView mBrandLogo;
    @BindView(R.id.rewardsContainer)RelativeLayout rewardsContainer;
    @BindView(R.id.munRecycler)RecyclerView munRecycler;

    /**
     * Adapter for the side menu list; it is only created when the theme type is "tab", so it stays
     * null for the bottom-tab layout.
     */
    public MunAdapter munAdapter;
    /**
     * Collection id and title of the banner last shown by showPopout, read later by viewCollection
     * when its button is pressed.
     */
    public String popoutCollectionID = "";
    public String popoutCollectionTitle = "";
    public JSONArray currentTags = new JSONArray();
    TagAdapter tagAdapter;
    /**
     * True while the CART page is selected; setTabViewPage sets it, and viewSettings uses it to
     * decide whether the header button clears the cart or opens settings.
     */
    Boolean viewingCart = false;
    public String homeTitle = "";
    /**
     * The full menu array from the theme. Index i here lines up with index i in mLinkers and
     * mPageTitles, which lets setTabViewPage read the "url" of a custom entry by menu key.
     */
    public JSONArray menuDataServer = new JSONArray();
    public boolean isTab = false;
    /**
     * Startup needs two things before the first loader can be hidden: the theme response and the
     * nav icon. Whichever of these flags is set last hides initialLoader.
     */
    Boolean themeDoneLoading = false;
    Boolean navBtnDoneLoading = false;

    /**
     * Banner image names the user has already seen, loaded from the "savedimages" file;
     * viewedImagesArray holds the same data in the form that is saved back.
     */
    public ArrayList<String> viewedImages = new ArrayList<>();
    public JSONArray viewedImagesArray = new JSONArray();

    /**
     * Pager pages, one per non-custom linker in theme order. Custom entries get no page, so pager
     * positions can be lower than menu keys.
     */
    ArrayList<Fragment> mfragments = new ArrayList<Fragment>();
    ArrayList<String> mPageTitles = new ArrayList<String>();
    /**
     * Linker of every menu entry, in theme order: first up to five tab entries, then entries from
     * index 5 on for the drawer list. Keys passed to setTabViewPage index into this list.
     */
    public ArrayList<String> mLinkers = new ArrayList<String>();

    /**
     * Default tab tints. applyTheme replaces them with the tabActive and tabInactive values of the
     * last tab entry it processes.
     */
    String activePageColor = "#09bfd0";
    String nonActivePageColor = "#7b7b7b";

    private static final String KEY_RESTART_INTENT = "1";
    /**
     * Whether the slide-in menu is open. Only openCloseMenu flips it, and the close and back
     * handlers read it.
     */
    private Boolean mMenuIsOpen = false;

    MenuAdapter topAdapter;
    MenuAdapter mMenuAdapter;
    CustomLinearLayoutManager mMenuLayoutManager;

    /**
     * The nav button bitmap saved the first time the menu opens, so the button can go back to it
     * after showing the close icon.
     */
    Bitmap originalMenu = null;

    JSONArray mTestMenuArray = new JSONArray();

    /**
     * A notification-style launch found in onCreate is held here until the theme has been applied,
     * and only then started from the setUpAppTheme callback.
     */
    public boolean needToSendPush = false;
    public Intent sendPushIntent = null;

    /**
     * The order of steps matters here: preferences and language are restored before
     * setContentView, views are bound before any of them is touched, and the theme request is
     * started before the Firebase token and analytics calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // intercept push intent, before doing anything else
        if(getIntent() != null && getIntent().getExtras() != null) {
            // A launch carrying both "id" and "type" extras opens a product (type "P") or a
            // collection (type "C") once startup has finished. Other type values are ignored, and
            // the match is case-insensitive.
            if (getIntent().getExtras().keySet().contains("id") && getIntent().getExtras().keySet().contains("type")) {
                String type = getIntent().getExtras().getString("type");
                String id = getIntent().getExtras().getString("id");
                if (type != null && id != null && type.equalsIgnoreCase("P")) {
                    sendPushIntent = new Intent(ParentActivty.this, ProductDetailsActivity.class);
                    sendPushIntent.putExtra("id", id);
                    sendPushIntent.putExtra("title", "View Product");

                    needToSendPush = true;
                } else if (type != null && id != null && type.equalsIgnoreCase("C")) {
                    sendPushIntent = new Intent(ParentActivty.this, CollectionProducts.class);
                    sendPushIntent.putExtra("id", id);
                    sendPushIntent.putExtra("title", "View Collection");

                    needToSendPush = true;
                }
            }
        }

        //save language
        String currentLangDirection = Locale.getDefault().getLanguage();
        // The raw device locale code is stored for other screens. The app language chosen below
        // comes from the saved file, and the locale is consulted only when that file holds
        // something other than a String.
        UserManager.sharedManager().languageDirection = currentLangDirection;
        Window window = getWindow();

        // "savedlanguage" has three cases. A saved String is used as it is. A non-String value is
        // replaced by a choice based on the device locale ("ar" gives Arabic, anything else gives
        // English), which is then saved. A missing file defaults to Arabic and saves that.
        Object languageObject = Utils.readFromFileSystem(ParentActivty.this, "savedlanguage");
        if(languageObject!= null) {
            if(languageObject instanceof String) {
                String savedLanguage = (String)languageObject;
                NetworkManager.sharedManager().currentLanguage = savedLanguage;
            } else {
                NetworkManager.sharedManager().currentLanguage = "Arabic";

                if(currentLangDirection.equalsIgnoreCase("ar")) {
                    NetworkManager.sharedManager().currentLanguage = "Arabic";
                } else {
                    NetworkManager.sharedManager().currentLanguage = "English";
                }

                Utils.saveToFileSystem(ParentActivty.this,NetworkManager.sharedManager().currentLanguage,"savedlanguage");
            }
        } else {
            NetworkManager.sharedManager().currentLanguage = "Arabic";
            Utils.saveToFileSystem(ParentActivty.this,NetworkManager.sharedManager().currentLanguage,"savedlanguage");
        }

        // On API 21 and above the status bar is drawn white over the app background until a nav
        // override gives it the theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
            window.setStatusBarColor(Color.WHITE);
            window.setBackgroundDrawableResource(R.drawable.afrahbg);
        }

        // Push notifications default to "1" when nothing is saved. A saved non-String value leaves
        // pushOn at whatever UserManager already holds.
        Object pushOnObject = Utils.readFromFileSystem(ParentActivty.this, "pushon");
        if(pushOnObject != null) {
            if(pushOnObject instanceof String) {
                String savedPush = (String)pushOnObject;
                UserManager.sharedManager().pushOn = savedPush;
            }
        } else {
            UserManager.sharedManager().pushOn = "1";
        }

        // get email
        Object emailObject = Utils.readFromFileSystem(ParentActivty.this, "email");
        if(emailObject != null) {
            if(emailObject instanceof String) {
                String savedEmail = (String)emailObject;
                UserManager.sharedManager().email = savedEmail;
            }
        }

        // The saved banner history is a JSON array string. If parsing fails, the error is logged
        // and viewedImages keeps any entries added before the failure.
        Object imagesObject = Utils.readFromFileSystem(ParentActivty.this, "savedimages");
        if(imagesObject != null) {
            if(imagesObject instanceof String) {
                String images = (String)imagesObject;
                try {
                    viewedImagesArray = new JSONArray(images);

                    for(int i = 0; i < viewedImagesArray.length(); i++) {
                        String image = viewedImagesArray.getString(i);
                        viewedImages.add(image);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //get backup email
        Object backupEmailObject = Utils.readFromFileSystem(ParentActivty.this, "backupemail");
        if(backupEmailObject != null) {
            if(backupEmailObject instanceof String) {
                String backupemail = (String)backupEmailObject;
                PurchaseManager.sharedManager().backupemail = backupemail;
            }
        }

        // The app language is applied before setContentView so that the layout is inflated after
        // that choice is in place.
        if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic")) {
            Utils.setLanguage(ParentActivty.this,"ar");
        } else {
            Utils.setEnglish(ParentActivty.this,"en");
        }

        setContentView(R.layout.activity_parent_activty);
        // Binding must follow setContentView; until then every @BindView field is null, and
        // checkCartTotals below already needs settingsBtn and cardView.
        ButterKnife.bind(this);
        // Marks the activity as running. openCloseMenu ignores calls while this is false, and
        // onDestroy clears it again.
        UserManager.sharedManager().app_is_live = true;

        //set cart
        Object savedCart = Utils.readFromFileSystem(ParentActivty.this, "cart");
        // Restores the cart from its JSON file so the badge in checkCartTotals is correct on the
        // first frame. A parse failure keeps whatever cartItems UserManager already held.
        if(savedCart != null) {
            if(savedCart instanceof String) {
                String cartJson = (String)savedCart;
                try {
                    UserManager.sharedManager().cartItems = new JSONArray(cartJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Starts with the header hidden and the bottom tab bar shown; applyTheme and
        // applyCurrentNavOverride later change both from the theme.
        checkCartTotals();
        valrelioHeader.setVisibility(View.GONE);
        tabView.setVisibility(View.VISIBLE);
        tabViewSep.setVisibility(View.VISIBLE);
        // The dimmed block view only closes the menu, so a tap on it while the menu is closed does
        // nothing.
        blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMenuIsOpen) {
                    openCloseMenu();
                }
            }
        });

        // Starts the asynchronous theme load. The rest of onCreate carries on, and the UI is built
        // when the theme callback runs.
        setUpAppTheme();

        FirebaseApp.initializeApp(ParentActivty.this);

        //get device token
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // Every branch below calls updateDeviceToken, so the token is saved and sent to
                // the server on each successful fetch, whether or not it matches the stored one.
                String deviceToken = instanceIdResult.getToken();

                Object deviceObject = Utils.readFromFileSystem(ParentActivty.this, "devicetokenlocal");
                if(deviceObject != null) {
                    if(deviceObject instanceof String) {
                        String token = (String)deviceObject;

                        if(!token.equalsIgnoreCase(deviceToken)) {
                            updateDeviceToken(deviceToken);
                        } else {
                            updateDeviceToken(deviceToken);
                        }
                    } else {
                        updateDeviceToken(deviceToken);
                    }
                } else {
                    updateDeviceToken(deviceToken);
                }

            }
        });

        // The menu holder starts hidden. mListBlocker is shown only while the menu is open (see
        // openCloseMenu), so its tap and left swipe both close the menu.
        mMenuHolder.setVisibility(View.GONE);
        mListBlocker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCloseMenu();
            }
        });
        mListBlocker.setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public boolean onSwipeLeft() {
                openCloseMenu();
                return true;
            }
        });

        // Requests store info and records one app view on every creation of this activity.
        NetworkManager.sharedManager().getStoreInfo(ParentActivty.this);
        NetworkManager.sharedManager().postProductStat("1","appviews",ParentActivty.this);

        // The first run is detected by the "newuser" file not holding the String "1". In that case
        // one daily sign-up stat is posted, the flag is saved, and userJustSignedUp makes
        // popoutFlow show the first banner instead of the second.
        Object userObject = Utils.readFromFileSystem(ParentActivty.this,"newuser");
        if(userObject != null) {
            if(userObject instanceof String) {
                String new_user = (String) userObject;
                if(!new_user.equalsIgnoreCase("1")) {
                    // mark as user
                    NetworkManager.sharedManager().postProductStat("1","dailysignup",ParentActivty.this);
                    Utils.saveToFileSystem(ParentActivty.this, "1","newuser");
                    userJustSignedUp = true;
                }
            } else {
                // mark as user
                NetworkManager.sharedManager().postProductStat("1","dailysignup",ParentActivty.this);
                Utils.saveToFileSystem(ParentActivty.this, "1","newuser");
                userJustSignedUp = true;
            }
        } else {
            // mark as user
            NetworkManager.sharedManager().postProductStat("1","dailysignup",ParentActivty.this);
            Utils.saveToFileSystem(ParentActivty.this, "1","newuser");
            userJustSignedUp = true;
        }
    }

    /**
     * Declared after onCreate but set up at construction, so it is false before onCreate runs and
     * true only for the launch that first saved the "newuser" flag.
     */
    Boolean userJustSignedUp = false;

    /**
     * Fills and shows the banner overlay when on is true; passing false changes nothing, and
     * closeBannerNow is what hides it. The old bitmap is cleared first so the previous banner
     * image does not show while the new one loads from the AMAZONIMAGES prefix plus the image
     * name.
     */
    public void showPopout(Boolean on, String title,String collectionID, String descri,String image) {
        if(on) {
            popoutBtn.setText(Utils.localizeString("View Collection"));
            popoutImage.setImageBitmap(null);
            popoutDescription.setText(descri);
            popoutTitle.setText(title);
            popoutCollectionID = collectionID;
            popoutCollectionTitle = title;
            popoutHolder.setVisibility(View.VISIBLE);

            String linker = NetworkManager.sharedManager().AMAZONIMAGES + image;
            Glide.with(getApplicationContext()).load(linker).asBitmap().thumbnail(0.5f).dontAnimate().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(new BitmapImageViewTarget(popoutImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    popoutImage.setImageBitmap(resource);
                }
            });
        }
    }

    /**
     * Hides the banner, then opens the collection whose id and title were stored by the last
     * showPopout call.
     */
    public void viewCollection() {
        closeBannerNow();

        Intent intent = new Intent(ParentActivty.this, CollectionProducts.class);
        intent.putExtra("id",popoutCollectionID);
        intent.putExtra("title",popoutCollectionTitle);
        startActivity(intent);
    }

    public void closeBannerNow() {
        popoutHolder.setVisibility(View.GONE);
    }

    /**
     * Updates the cart badge only while the header settings button is hidden. With 3 items the
     * badge shows "3"; with 0 the badge card is hidden. In both cases logoutOptions is made
     * visible.
     */
    public void checkCartTotals() {
        if(UserManager.sharedManager().cartItems.length() == 0) {
            if(settingsBtn.getVisibility() != View.VISIBLE) {
                cardView.setVisibility(View.GONE);
                logoutOptions.setVisibility(View.VISIBLE);
            }
        } else {
            if(settingsBtn.getVisibility() != View.VISIBLE) {
                cardView.setVisibility(View.VISIBLE);
                cartTotal.setText(""+ UserManager.sharedManager().cartItems.length());
                logoutOptions.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chains three requests before the pages are built: tags, then a currency conversion when the
     * currency code is not USD (case-insensitive), then translations set "2". Both paths end in
     * initFragmentPages on the UI thread. The tag results themselves are not used here.
     */
    public void loadBlogs() {
        // get store categories
        NetworkManager.sharedManager().getTags(NetworkManager.sharedManager().STORE, ParentActivty.this, new NetworkManager.APICallback() {
            @Override
            public void onResponse(String result, JSONArray results) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!NetworkManager.sharedManager().currencyCode.equalsIgnoreCase("USD")) {
                            NetworkManager.sharedManager().getCurrencyConversion(ParentActivty.this, new NetworkManager.LoginAPICallback() {
                                @Override
                                public void onResponse(String result, String message, Boolean showNav, Boolean showLoader) {
                                    NetworkManager.sharedManager().getTranslations(ParentActivty.this, "2", new NetworkManager.APICallback() {
                                        @Override
                                        public void onResponse(String result, JSONArray results) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initFragmentPages();
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        } else {
                            NetworkManager.sharedManager().getTranslations(ParentActivty.this, "2", new NetworkManager.APICallback() {
                                @Override
                                public void onResponse(String result, JSONArray results) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            initFragmentPages();
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores the token in UserManager and in the "devicetokenlocal" file before asking
     * NetworkManager to send the update.
     */
    public void updateDeviceToken(String token) {
        UserManager.sharedManager().deviceToken = token;
        Utils.saveToFileSystem(ParentActivty.this, token, "devicetokenlocal");
        NetworkManager.sharedManager().updateToken(ParentActivty.this);
    }

    /**
     * Handles the header button. On the cart page it offers to clear the cart (with an error if
     * the cart is already empty); on any other page it opens SettingsActivity. An open menu is
     * closed first.
     */
    public void viewSettings() {
        if(mMenuIsOpen) {
            openCloseMenu();
        }

        if(viewingCart) {
            if(UserManager.sharedManager().cartItems.length() == 0) {
                Utils.showSweetAlertError(Utils.localizeString("Oops!"),Utils.localizeString("You have no cart items to remove."),ParentActivty.this);
            } else {
                new SweetAlertDialog(ParentActivty.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(Utils.localizeString("Are you sure you want to remove all items in your cart?"))
                        .setCancelText(Utils.localizeString("No"))
                        .setConfirmButton(Utils.localizeString("Yes"), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // Replaces the shared cart array, lets PurchaseManager reset its
                                // own cart state, and refreshes the cart page's totals before the
                                // confirmation alert is shown.
                                UserManager.sharedManager().cartItems = new JSONArray();
                                PurchaseManager.sharedManager().clearAndResetCart(ParentActivty.this);
                                if(mCartFragment != null) {
                                    mCartFragment.checkCartTotals();
                                }

                                Utils.showSweetAlertSuccess(Utils.localizeString("Items cleared!"),Utils.localizeString("Your cart has been cleared."),ParentActivty.this);
                            }
                        })
                        .show();
            }
        } else {
            startActivity(new Intent(ParentActivty.this, SettingsActivity.class));
        }
    }

    /**
     * Drawer list rows cover the menu entries from index 5 on, so row position p maps to menu key
     * p + 5; tapping the first row, for example, selects key 5, the sixth theme entry.
     */
    private void setUpMenuClicks() {

        ItemClickSupport.addTo(mMenuList)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        int key = position + 5;
                        // Non-custom entries close the menu here. Custom ones leave it to
                        // setTabViewPage, where the "blog" entry toggles the menu itself and
                        // others open links or dialogs.
                        if(mLinkers != null && mLinkers.size() != 0) {
                            if(!mLinkers.get(key).contains("custom")) {
                                // valid menu
                                openCloseMenu();
                            }
                        }

                        setTabViewPage(key);
                    }
                });
    }

    /**
     * Normalises the money format by removing all spaces, localising it and adding one trailing
     * space; for example " $ " becomes "$" and then "$ ". Tab labels are localised from their
     * current text.
     */
    private void initFragmentPages() {

        NetworkManager.sharedManager().moneyFormat = NetworkManager.sharedManager().moneyFormat.replace(" ","");
        NetworkManager.sharedManager().moneyFormat = Utils.localizeString(NetworkManager.sharedManager().moneyFormat);
        NetworkManager.sharedManager().moneyFormat = NetworkManager.sharedManager().moneyFormat + " ";

        tabText1.setText(Utils.localizeString(tabText1.getText().toString()));
        tabText2.setText(Utils.localizeString(tabText2.getText().toString()));
        tabText3.setText(Utils.localizeString(tabText3.getText().toString()));
        tabText4.setText(Utils.localizeString(tabText4.getText().toString()));
        tabText5.setText(Utils.localizeString(tabText5.getText().toString()));

        // The adapter's page count is fixed at mfragments.size() when it is created, so applyTheme
        // must already have added the pages. With an offscreen limit of 5, up to five pages on
        // each side of the current one stay in memory, and setCanScroll(false) leaves page changes
        // to setTabViewPage.
        mTabScroller.setAdapter(new PagerAdapter(this.getSupportFragmentManager(), mfragments.size()));
        mTabScroller.setOffscreenPageLimit(5);
        mTabScroller.setCanScroll(false);
    }

    /**
     * Selects the first ACCOUNT page and shows its login or account view; any type other than
     * "login" shows the account view. Both header buttons are hidden even if no ACCOUNT linker
     * exists, and onBackPressed brings them back when both are hidden.
     */
    public void setAccountPageFromRewards(String type) {
        for(int i = 0; i < mLinkers.size(); i++) {
            if(mLinkers.get(i).equalsIgnoreCase("ACCOUNT")) {
                setTabViewPage(i);

                if(type.equalsIgnoreCase("login")) {
                    mAccountFragment.viewLogin();
                } else {
                    mAccountFragment.viewAccount();
                }

                break;
            }
        }

        settingsBtn.setVisibility(View.GONE);
        mOpenCloseMenuBtn.setVisibility(View.GONE);
    }

    /**
     * Restarts the app as a fresh task from its launcher activity and ends the process, so all
     * singletons start again from the saved files. If this throws (including a null launch
     * intent), the fallback only recreates the given activity with its current intent.
     */
    public static void triggerRebirth(Context context, Activity activity) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());

        try{
            context.startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
            Runtime.getRuntime().exit(0);
        } catch(Exception e) {
            Intent i = activity.getIntent();
            activity.finish();
            activity.startActivity(i);
        }
    }

    /**
     * Created lazily on the first getResources call and then reused for every call.
     */
    private Res res;

    @Override
    public Resources getResources() {
        if (res == null) {
            res = new Res(super.getResources());
        }
        return res;
    }

    public void openURL(String url) {
        if(url.equalsIgnoreCase("")) {
            Utils.showSweetAlertError("Oops!","The web url is empty",ParentActivty.this);
            return;
        }

        String newURL = url;

        if (!url.startsWith("http://") && !url.startsWith("https://"))
            newURL = "http://" + url;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newURL));

        try {
            if (browserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(browserIntent);
            } else {
                Utils.showSweetAlertError("Oops!","Cannot open the web intent",ParentActivty.this);
            }
        } catch (Exception e) {
            Utils.showSweetAlertError("Oops!",e.getMessage(),ParentActivty.this);
        }
    }

    /**
     * Central switch for choosing a page by menu key, where the key is an index into mLinkers and
     * mPageTitles. Without linkers it only sets the title. Custom linkers run an action and
     * return, and normal linkers move the pager, update the header buttons and apply the page's
     * nav override. Keys 0–4 then retint the tab bar.
     */
    public void setTabViewPage(final int key) {
        if(mLinkers == null || mLinkers.size() == 0) {
            mHeaderTitle.setText(Utils.localizeString(mPageTitles.get(key)));
        } else {
            if(mLinkers.get(key).contains("custom")) {
                // custom entries open links or change settings instead of switching pages
                try {
                    // Entries without a "url" do nothing. The CONTACT check uses the item title,
                    // not the url, and is reached only when the url is not "blog".
                    if(menuDataServer.getJSONObject(key).has("url")) {

                        if(menuDataServer.getJSONObject(key).getString("url").equalsIgnoreCase("blog")) {
                            applyCurrentNavOverride(UserManager.sharedManager().homePageNavOverride, false);
                            openCloseMenu();
                            settingsBtn.setVisibility(View.GONE);
                        } else {
                            if(menuDataServer.getJSONObject(key).getString("menuItemTitle").equalsIgnoreCase("CONTACT")) {
                                try {
                                    // Opens a chat link in a specific messaging app. If that start
                                    // throws, it falls back to opening that app's store page, and
                                    // a failure there is only logged.
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_VIEW);
                                    sendIntent.setPackage("com.facebook.orca");
                                    sendIntent.setData(Uri.parse("https://m.me/examplestore"));
                                    startActivity(sendIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.orca")));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else {
                                if(menuDataServer.getJSONObject(key).getString("url").equalsIgnoreCase("currency")) {
                                    showCurrencies();
                                } else if (menuDataServer.getJSONObject(key).getString("url").equalsIgnoreCase("language")) {
                                    // Toggles between English and Arabic, saves the choice, and
                                    // clears the in-memory image caches before the process restart
                                    // so no images from the old language remain.
                                    if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("English")) {
                                        NetworkManager.sharedManager().currentLanguage = "Arabic";
                                    } else {
                                        NetworkManager.sharedManager().currentLanguage = "English";
                                    }

                                    Utils.saveToFileSystem(ParentActivty.this,NetworkManager.sharedManager().currentLanguage,"savedlanguage");

                                    Glide.get(getApplicationContext()).clearMemory();
                                    UserManager.sharedManager().cachedImages = new JSONObject();

                                    triggerRebirth(ParentActivty.this,ParentActivty.this);
                                } else {
                                    // other sites / urls
                                    openURL(menuDataServer.getJSONObject(key).getString("url"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return;
            } else {

                if(UserManager.sharedManager().ignoreOpenMenu) {
                    UserManager.sharedManager().ignoreOpenMenu = false;
                }

                // Turns a menu key into a pager position by skipping custom linkers, since
                // mfragments holds no page for them. Example: linkers [landing, search,
                // customlink1, cart, account] and key 3 give the clean list [landing, search,
                // cart, account], so cart goes to page 2. If two linkers match, the later one
                // wins.
                if(mLinkers.size() - 4 > 0) {
                    // map the menu position to the page index, skipping custom entries
                    int actualKey = 0;
                    ArrayList<String> cleanLinkerList = new ArrayList<String>();

                    for(int i = 0; i < mLinkers.size(); i++) {
                        String linker = mLinkers.get(i);
                        if(!linker.contains("custom")) {
                            cleanLinkerList.add(linker);
                        }
                    }

                    for(int j = 0; j < cleanLinkerList.size(); j++) {
                        // mLinkers.get(key) is non-custom on this path, so it is always found in
                        // the clean list and actualKey is never left at its default of 0 by a
                        // missed match.
                        String oldLink = mLinkers.get(key);
                        String theLink = cleanLinkerList.get(j);

                        if(theLink.toLowerCase().equalsIgnoreCase(oldLink.toLowerCase())) {
                            actualKey = j;
                        }
                    }

                    mTabScroller.setCurrentItem(actualKey, false);
                } else {
                    // With four or fewer linkers the key is used as the page index directly, which
                    // assumes none of them are custom.
                    mTabScroller.setCurrentItem(key, false);
                }

                // The landing page keeps the theme header instead of a title. Only ACCOUNT and
                // CART show the header button: a trash icon that clears the cart on CART, and a
                // settings icon on ACCOUNT.
                if(!mLinkers.get(key).equalsIgnoreCase("LANDING")) {
                    mHeaderTitle.setText(Utils.localizeString(mPageTitles.get(key)));

                    if(mLinkers.get(key).equalsIgnoreCase("ACCOUNT") || mLinkers.get(key).equalsIgnoreCase("CART")) {
                        if(mLinkers.get(key).equalsIgnoreCase("CART")) {
                            settingsLogo.setImageDrawable(getResources().getDrawable(R.drawable.garbage));
                            viewingCart = true;
                        } else {
                            settingsLogo.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                            viewingCart = false;
                        }

                        settingsBtn.setVisibility(View.VISIBLE);
                    } else {
                        settingsBtn.setVisibility(View.GONE);
                    }
                } else {
                    settingsBtn.setVisibility(View.GONE);
                }


                try {
                    // Each page type gets its own header override from UserManager; CONTACT reuses
                    // the account override. Only LANDING passes isFirst true, which resets the
                    // title to the home title. viewingSearch is true only on SEARCH.
                    if(mLinkers.get(key).equalsIgnoreCase("LANDING")) {
                        applyCurrentNavOverride(UserManager.sharedManager().homePageNavOverride,true);
                        UserManager.sharedManager().viewingSearch = false;
                    } else if (mLinkers.get(key).equalsIgnoreCase("ACCOUNT")) {
                        applyCurrentNavOverride(UserManager.sharedManager().accountsNavOverride,false);
                        UserManager.sharedManager().viewingSearch = false;
                    } else if (mLinkers.get(key).equalsIgnoreCase("CONTACT")) {
                        applyCurrentNavOverride(UserManager.sharedManager().accountsNavOverride,false);
                        UserManager.sharedManager().viewingSearch = false;
                    } else if (mLinkers.get(key).equalsIgnoreCase("CART")) {
                        applyCurrentNavOverride(UserManager.sharedManager().cartNavOverride,false);
                        UserManager.sharedManager().viewingSearch = false;
                    } else if (mLinkers.get(key).equalsIgnoreCase("SEARCH")) {
                        UserManager.sharedManager().viewingSearch = true;
                        applyCurrentNavOverride(UserManager.sharedManager().searchNavOverride,false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Highlights the tab slot matching the key and greys the other four. Keys of 5 or more
        // (drawer entries) leave the tab tints as they were. The key is the menu index, not the
        // mapped pager index.
        switch (key) {
            case 0:
                tabIcon1.setColorFilter(Color.parseColor(activePageColor));
                tabIcon2.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon3.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon4.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon5.setColorFilter(Color.parseColor(nonActivePageColor));
                tabText1.setTextColor(Color.parseColor(activePageColor));
                tabText2.setTextColor(Color.parseColor(nonActivePageColor));
                tabText3.setTextColor(Color.parseColor(nonActivePageColor));
                tabText4.setTextColor(Color.parseColor(nonActivePageColor));
                tabText5.setTextColor(Color.parseColor(nonActivePageColor));
                break;
            case 1:
                tabIcon2.setColorFilter(Color.parseColor(activePageColor));
                tabIcon1.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon3.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon4.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon5.setColorFilter(Color.parseColor(nonActivePageColor));
                tabText2.setTextColor(Color.parseColor(activePageColor));
                tabText1.setTextColor(Color.parseColor(nonActivePageColor));
                tabText3.setTextColor(Color.parseColor(nonActivePageColor));
                tabText4.setTextColor(Color.parseColor(nonActivePageColor));
                tabText5.setTextColor(Color.parseColor(nonActivePageColor));
                break;
            case 2:
                tabIcon3.setColorFilter(Color.parseColor(activePageColor));
                tabIcon1.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon2.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon4.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon5.setColorFilter(Color.parseColor(nonActivePageColor));
                tabText3.setTextColor(Color.parseColor(activePageColor));
                tabText1.setTextColor(Color.parseColor(nonActivePageColor));
                tabText2.setTextColor(Color.parseColor(nonActivePageColor));
                tabText4.setTextColor(Color.parseColor(nonActivePageColor));
                tabText5.setTextColor(Color.parseColor(nonActivePageColor));
                break;
                case 3:
                    tabIcon4.setColorFilter(Color.parseColor(activePageColor));
                    tabIcon2.setColorFilter(Color.parseColor(nonActivePageColor));
                    tabIcon1.setColorFilter(Color.parseColor(nonActivePageColor));
                    tabIcon3.setColorFilter(Color.parseColor(nonActivePageColor));
                    tabIcon5.setColorFilter(Color.parseColor(nonActivePageColor));
                    tabText4.setTextColor(Color.parseColor(activePageColor));
                    tabText1.setTextColor(Color.parseColor(nonActivePageColor));
                    tabText3.setTextColor(Color.parseColor(nonActivePageColor));
                    tabText2.setTextColor(Color.parseColor(nonActivePageColor));
                    tabText5.setTextColor(Color.parseColor(nonActivePageColor));
                    break;
            case 4:
                tabIcon5.setColorFilter(Color.parseColor(activePageColor));
                tabIcon2.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon3.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon1.setColorFilter(Color.parseColor(nonActivePageColor));
                tabIcon4.setColorFilter(Color.parseColor(nonActivePageColor));
                tabText5.setTextColor(Color.parseColor(activePageColor));
                tabText1.setTextColor(Color.parseColor(nonActivePageColor));
                tabText3.setTextColor(Color.parseColor(nonActivePageColor));
                tabText4.setTextColor(Color.parseColor(nonActivePageColor));
                tabText2.setTextColor(Color.parseColor(nonActivePageColor));
                break;
        }
    }

    /**
     * Maps a theme linker to its fragment. The String switch is case-sensitive, so only these
     * exact lowercase names match; anything else returns null.
     */
    public Fragment getFragmentForLinker(String linker) {
        switch (linker) {
            case "landing":
                return mHomeFragment;
            case "search":
                return mSearchFragment;
            case "account":
                return mAccountFragment;
            case "contact":
                return mContactFragment;
            case "cart":
                return mCartFragment;
        }
        return null;
    }

    /**
     * Serves pages straight from mfragments. The count is captured at construction and does not
     * follow later changes to the list.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            return mfragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mPageTitles.get(position);
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    /**
     * Builds navigation from the theme: stores the menu, fills mfragments, mLinkers and
     * mPageTitles, sets up either the slide-in list ("tab" type) or the bottom tab bar plus
     * drawer, and then the drawer entries from index 5 on. The lists are appended to and never
     * cleared, so it relies on one call per activity instance.
     */
    public void applyTheme(JSONArray menuData, String type, JSONObject navData) throws JSONException {
        //apply menu header theme

        if(menuData.getJSONObject(0).has("iconColor")) {
            // When the first entry has "iconColor", its tabActive becomes the app accent, which
            // igorShape later uses for button fills. getString throws if tabActive or tabInactive
            // is missing, and that stops applyTheme here.
            String tabActive = menuData.getJSONObject(0).getString("tabActive");
            menuData.getJSONObject(0).getString("tabInactive");

            UserManager.sharedManager().appColorAccent = tabActive;

            cardView.setCardBackgroundColor(Color.RED);
        }

        // Stored before any menu entry can be chosen, because custom entries in setTabViewPage
        // look up their "url" here by the same key.
        menuDataServer = menuData;
        //set intial tab data
        String landingPageTitle = navData.getString("landingPageTitle");
        mHeaderTitle.setText(Utils.localizeString(landingPageTitle));
        homeTitle = landingPageTitle;

        // Applies the home override as the first header, marking it isFirst so the title becomes
        // the landing page title saved just above.
        applyCurrentNavOverride(UserManager.sharedManager().homePageNavOverride, true);
        JSONObject firstMenuEntry = menuData.getJSONObject(0);

        // Adds one page per non-custom linker across the whole menu, including entries from index
        // 5 on, so drawer pages also live in the pager.
        for (int i = 0; i < menuData.length(); i++) {
            String linkerName = menuData.getJSONObject(i).getString("linker");
            if(!linkerName.contains("custom")) {
                mfragments.add(getFragmentForLinker(linkerName));
            }
        }

        // In "tab" mode the bottom bar is hidden and the first (up to) five entries go into the
        // side list instead. Their icons and labels are still written to the hidden tab views, so
        // the tint switch in setTabViewPage keeps working.
        if(type.equalsIgnoreCase("tab")) {
            isTab = true;
            tabView.setVisibility(View.GONE);
            tabViewSep.setVisibility(View.GONE);

            mOpenCloseMenuBtn.setVisibility(View.VISIBLE);

            JSONArray iconsArray = new JSONArray();
            JSONArray tiltlesArray = new JSONArray();

            iconsArray.put(tabIcon1);
            iconsArray.put(tabIcon2);
            iconsArray.put(tabIcon3);
            iconsArray.put(tabIcon4);
            iconsArray.put(tabIcon5);

            tiltlesArray.put(tabText1);
            tiltlesArray.put(tabText2);
            tiltlesArray.put(tabText3);
            tiltlesArray.put(tabText4);
            tiltlesArray.put(tabText5);

            List<MunModel> models = new ArrayList<>();
            int i = 0;
            // Stops after five entries or at the end of the menu. Entries from index 5 on are
            // added to mLinkers later, so menu index and mLinkers index stay equal.
            while (i < menuData.length() && i != 5) {
                JSONObject jsonObject = menuData.getJSONObject(i);
                final String urlInfo = NetworkManager.sharedManager().IMAGES + jsonObject.getString("icon") + ".png";
                final String title = jsonObject.getString("menuItemTitle");
                String linker = jsonObject.getString("linker");

                mLinkers.add(linker);
                mPageTitles.add(title);

                models.add(new MunModel(title, linker));

                final ImageView icon = (ImageView) iconsArray.get(i);
                TextView textView = (TextView) tiltlesArray.get(i);

                textView.setText(title);

                // The active and inactive colours and the bar background are overwritten on every
                // pass, so the last entry processed decides them for all tabs. Entry 0 starts
                // highlighted.
                int color = Color.parseColor(jsonObject.getString("tabActive"));
                activePageColor = jsonObject.getString("tabActive");
                nonActivePageColor = jsonObject.getString("tabInactive");

                tabView.setBackgroundColor(Color.parseColor(jsonObject.getString("menuCellBackground")));

                if (i == 0) {
                    textView.setTextColor(color);
                    icon.setColorFilter(color);
                } else {
                    textView.setTextColor(Color.parseColor(nonActivePageColor));
                    icon.setColorFilter(Color.parseColor(nonActivePageColor));
                }

                Glide.with(getApplicationContext()).load(urlInfo).asBitmap().thumbnail(0.5f)
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .fitCenter()
                        .into(new BitmapImageViewTarget(icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        //Set your bitmap to imageview
                        icon.setImageBitmap(resource);
                    }
                });

                i++;
            }

            // The language entry is labelled with the language it switches to: English when the
            // app is in Arabic, Arabic otherwise.
            MunModel language = null;
            if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic")) {
                language = new MunModel( "English", "customlink1");
            } else {
                language = new MunModel( "العربية", "customlink1");
            }

            MunModel currency = new MunModel( "CURRENCY", "customlink2");

            models.add(language);
            models.add(currency);

            // Side list clicks: the language entry toggles language and restarts, the currency
            // entry opens the picker, a CONTACT linker opens the contact sheet, and any other
            // entry switches page and closes the menu.
            munAdapter = new MunAdapter(this, models, new MunAdapter.OnMunClick() {
                @Override
                public void position(int page, String url) {
                    if(url.equals("customlink1")) {
                        if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("English")) {
                            NetworkManager.sharedManager().currentLanguage = "Arabic";
                        } else {
                            NetworkManager.sharedManager().currentLanguage = "English";
                        }

                        Utils.saveToFileSystem(ParentActivty.this,NetworkManager.sharedManager().currentLanguage,"savedlanguage");

                        Glide.get(getApplicationContext()).clearMemory();
                        UserManager.sharedManager().cachedImages = new JSONObject();

                        triggerRebirth(ParentActivty.this,ParentActivty.this);

                    } else if(url.equals("customlink2")) {
                        try {
                            showCurrencies();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else if(url.equalsIgnoreCase("CONTACT")) {
                        showCallMethod();
                    }
                    else {
                        setTabViewPage(page);
                        if(mMenuIsOpen) {
                            openCloseMenu();
                        }
                    }
                }
            });
            munRecycler.setLayoutManager(new LinearLayoutManager(this));
            munRecycler.setAdapter(munAdapter);
            munRecycler.setVisibility(View.VISIBLE);

            // The list starts off-screen by 500 px on the side the menu enters from: the right
            // when the language is Arabic, the left otherwise. openCloseMenu slides it to 0 and
            // back to the same offset.
            if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic")) {
                munRecycler.setTranslationX(500f);
            } else {
                munRecycler.setTranslationX(-500f);
            }

        } else {
            // Bottom-tab mode: the first five entries become the tab bar, with the same colour
            // rules as the "tab" branch, and setUpMenuClicks wires the drawer list for the rest.
            for (int i = 0; i < menuData.length() && i != 5; i++) {
                JSONObject jsonObject = menuData.getJSONObject(i);
                final String urlInfo = NetworkManager.sharedManager().IMAGES + jsonObject.getString("icon") + ".png";
                final String title = jsonObject.getString("menuItemTitle");
                String linker = jsonObject.getString("linker");

                mLinkers.add(linker);
                mPageTitles.add(title);

                JSONArray iconsArray = new JSONArray();
                JSONArray tiltlesArray = new JSONArray();

                iconsArray.put(tabIcon1);
                iconsArray.put(tabIcon2);
                iconsArray.put(tabIcon3);
                iconsArray.put(tabIcon4);
                iconsArray.put(tabIcon5);

                tiltlesArray.put(tabText1);
                tiltlesArray.put(tabText2);
                tiltlesArray.put(tabText3);
                tiltlesArray.put(tabText4);
                tiltlesArray.put(tabText5);

                final ImageView icon = (ImageView) iconsArray.get(i);
                final TextView textView = (TextView) tiltlesArray.get(i);

                textView.setText(title);

                int color = Color.parseColor(jsonObject.getString("tabActive"));
                activePageColor = jsonObject.getString("tabActive");
                nonActivePageColor = jsonObject.getString("tabInactive");

                tabView.setBackgroundColor(Color.parseColor(jsonObject.getString("menuCellBackground")));

                if (i == 0) {
                    textView.setTextColor(color);
                    icon.setColorFilter(color);
                } else {
                    textView.setTextColor(Color.parseColor(nonActivePageColor));
                    icon.setColorFilter(Color.parseColor(nonActivePageColor));
                }

                Glide.with(getApplicationContext()).load(urlInfo).asBitmap().thumbnail(0.5f)
                        .dontAnimate()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .fitCenter()
                        .into(new BitmapImageViewTarget(icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        //Set your bitmap to imageview
                        icon.setImageBitmap(resource);
                    }
                });
            }

            tabView.setVisibility(View.VISIBLE);
            tabViewSep.setVisibility(View.VISIBLE);
            mOpenCloseMenuBtn.setVisibility(View.VISIBLE);

            setUpMenuClicks();
        }

        //set up menu
        JSONArray filtered = new JSONArray();
        // Entries from index 5 on become the drawer list and are appended to mLinkers and
        // mPageTitles, which keeps drawer row p at menu key p + 5.
        for (int i = 0; i < menuData.length(); i++) {
            if(i >= 5) {
                filtered.put(menuData.getJSONObject(i));
                JSONObject jsonObject = menuData.getJSONObject(i);
                final String title = jsonObject.getString("menuItemTitle");
                String linker = jsonObject.getString("linker");
                mLinkers.add(linker);
                mPageTitles.add(title);
            }
        }

        mMenuAdapter = new MenuAdapter(filtered,ParentActivty.this);
        mMenuLayoutManager = new CustomLinearLayoutManager(ParentActivty.this);

        mMenuList.setLayoutManager(mMenuLayoutManager);
        mMenuList.setAdapter(mMenuAdapter);

        // apply final menu header theme
        mMenuHolder.setBackgroundColor(Color.parseColor(firstMenuEntry.getString("menuCellBackground")));

        // The rewards panel is shown and set up only when the store's hasRewards value is "yes",
        // compared case-insensitively.
        if(NetworkManager.sharedManager().hasRewards.equalsIgnoreCase("yes")) {
            rewardsContainer.setVisibility(View.VISIBLE);
            RewardsCenter.shared().initRewards(ParentActivty.this,rewardsContainer);
        } else {
            rewardsContainer.setVisibility(View.GONE);
        }


        OverScrollDecoratorHelper.setUpOverScroll(mMenuList,OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    /**
     * Shows a bottom-sheet dialog that slides up from 800 px below after 250 ms. It cannot be
     * cancelled with back, so it closes only through its cancel button or its background, each
     * sliding it down and dismissing it 350 ms later.
     */
    public void showCallMethod() {
        LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = li.inflate(R.layout.bottom_mun_dialog, mainParent, false);
        view.setTranslationY(800f);
        final Dialog dialog = new Dialog(ParentActivty.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setDimAmount(0.5f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog.setContentView(view, new RelativeLayout.LayoutParams(Utils.getScreenWidth(ParentActivty.this), RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog.show();

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                createSpringAnimation(view, SpringAnimation.TRANSLATION_Y, 0f, 200f, SpringForce.DAMPING_RATIO_LOW_BOUNCY);
            }
        }, 250);

        // Despite its view id, this option opens an SMS compose screen for the number in the smsto
        // URI.
        RelativeLayout phone_call = dialog.findViewById(R.id.munDialogPhoneCAll);
        phone_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    smsIntent.setData(Uri.parse("smsto:+965 555 01234"));
                    startActivity(smsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        RelativeLayout whatsapp_call = dialog.findViewById(R.id.munDialogWhatsApp);
        whatsapp_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+96555501234"));
                    startActivity(intent);
                }catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        });


        Button cancel = dialog.findViewById(R.id.munDialogCancel);
        if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic")) {
            cancel.setText(Utils.localizeString(cancel.getText().toString()));
        }
        cancel.setBackground(igorShape(UserManager.sharedManager().appColorAccent));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSpringAnimation(view, SpringAnimation.TRANSLATION_Y, 800f, 200f, SpringForce.DAMPING_RATIO_LOW_BOUNCY);
                cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Clears the highlight in the side list. This dialog is opened from the
                        // side list, which exists only in "tab" mode, so munAdapter is set
                        // whenever this runs.
                        munAdapter.noneSelected();
                    }
                }, 350);
            }
        });

        RelativeLayout main = dialog.findViewById(R.id.munDialogMain);
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSpringAnimation(view, SpringAnimation.TRANSLATION_Y, 800f, 200f, SpringForce.DAMPING_RATIO_LOW_BOUNCY);
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        munAdapter.noneSelected();
                    }
                }, 350);
            }
        });

        TextView munTitleOne = dialog.findViewById(R.id.munTitleOne);
        TextView munTitleThree = dialog.findViewById(R.id.muntTitleThree);
        if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic")) {
            munTitleOne.setText(munTitleOne.getText().toString());
            munTitleThree.setText(munTitleThree.getText().toString());
        }

    }

    /**
     * Rounded button background with 20 px corners and a 1 px black outline, filled with the app
     * accent colour from UserManager.
     */
    private GradientDrawable igorShape(String hex) {
        GradientDrawable conf = new GradientDrawable();
        conf.setCornerRadius(20f);
        conf.setStroke(1, Color.BLACK);
        conf.setColor(Color.parseColor(UserManager.sharedManager().appColorAccent));
        return conf;
    }

    /**
     * True when an active network exists and is connected or still connecting; false when there is
     * none.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Picks one banner per launch. A first-run user gets banner1 when its image, title,
     * description and collection keys are all present. Everyone else gets banner2 only when it
     * also has a status other than "Disable Banner" and its image has not been seen before.
     */
    public void popoutFlow() throws JSONException {
        if(userJustSignedUp) {
            // show banner_1 ONLY
            if(NetworkManager.sharedManager().bannerDic.has("banner1_image")) {
                String image = NetworkManager.sharedManager().bannerDic.getString("banner1_image");

                if(NetworkManager.sharedManager().bannerDic.has("banner1_title")) {
                    String title = NetworkManager.sharedManager().bannerDic.getString("banner1_title");

                    if(NetworkManager.sharedManager().bannerDic.has("banner1_description")) {
                        String description = NetworkManager.sharedManager().bannerDic.getString("banner1_description");

                        if(NetworkManager.sharedManager().bannerDic.has("banner1_collection")) {
                            String collection = NetworkManager.sharedManager().bannerDic.getString("banner1_collection");

                            // show the pop out
                            showPopout(true,title,collection,description,image);
                        }
                    }
                }
            }
        } else {
            // show banner_2
            if(NetworkManager.sharedManager().bannerDic.has("banner2_image")) {
                String image = NetworkManager.sharedManager().bannerDic.getString("banner2_image");

                if(NetworkManager.sharedManager().bannerDic.has("banner2_title")) {
                    String title = NetworkManager.sharedManager().bannerDic.getString("banner2_title");

                    if(NetworkManager.sharedManager().bannerDic.has("banner2_description")) {
                        String description = NetworkManager.sharedManager().bannerDic.getString("banner2_description");

                        if(NetworkManager.sharedManager().bannerDic.has("banner2_collection")) {
                            String collection = NetworkManager.sharedManager().bannerDic.getString("banner2_collection");

                            if(NetworkManager.sharedManager().bannerDic.has("banner2_status")) {
                                String status = NetworkManager.sharedManager().bannerDic.getString("banner2_status");
                                if(status.equalsIgnoreCase("Disable Banner")) {
                                    // don't show banner

                                } else {
                                    if(!viewedImages.contains(image)) {
                                        showPopout(true,title,collection,description,image);
                                        // Records the shown image and saves the history. Once it
                                        // reaches 500 entries it is reset to just this image; for
                                        // example, the 500th put leaves a one-entry array, which
                                        // is then saved.
                                        viewedImagesArray.put(image);

                                        // limit to 500 images only! The image just shown stays.
                                        if(viewedImagesArray.length() >= 500) {
                                            viewedImagesArray = new JSONArray().put(image);
                                        }

                                        Utils.saveToFileSystem(ParentActivty.this,viewedImagesArray.toString(),"savedimages");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows an offline warning with a red status bar but still requests the theme. The callback
     * runs on the UI thread, where it starts loadBlogs, applies fonts, and on success builds
     * navigation and banners before starting any pending notification screen.
     */
    public void setUpAppTheme() {
        // get networks status
        if(!isOnline()) {
            Utils.showNetworkError(ParentActivty.this, "No network connectivity",Color.WHITE,Color.RED);

            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
                window.setStatusBarColor(Color.RED);
            }
        }


        NetworkManager.sharedManager().getThemeSettings("", ParentActivty.this, new NetworkManager.ThemeAPICallback() {
            @Override
            public void onResponse(final String result, final JSONArray menuData, final String type, final JSONObject navData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadBlogs();
                        // The theme half of the two-flag loader handshake; the loader is hidden
                        // here only if the nav icon has already arrived.
                        themeDoneLoading = true;

                        new Calligrapher(ParentActivty.this).setFont(ParentActivty.this, UserManager.sharedManager().fontPath, true);

                        if(navBtnDoneLoading) {
                            initialLoader.setVisibility(View.GONE);
                        }

                        if(result.equalsIgnoreCase("Success")) {

                            try {
                                applyTheme(menuData,type,navData);
                                // A JSONException in applyTheme skips popoutFlow, but the
                                // notification launches below still run.
                                popoutFlow();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The intent saved in onCreate is started once; clearing the flag
                            // first keeps a later theme response from opening it again.
                            if(needToSendPush) {
                                needToSendPush = false;
                                startActivity(sendPushIntent);
                            }

                            // view the notification
                            if(UserManager.sharedManager().pushBundle != null) {
                                if(UserManager.sharedManager().pushBundle.keySet().contains("id") && UserManager.sharedManager().pushBundle.keySet().contains("type")) {

                                    String id = UserManager.sharedManager().pushBundle.getString("id");
                                    String type = UserManager.sharedManager().pushBundle.getString("type");
                                    if(type != null && id != null) {
                                        if(type.equalsIgnoreCase("P")) {
                                            Intent intent = new Intent(ParentActivty.this, ProductDetailsActivity.class);
                                            intent.putExtra("id",id);
                                            intent.putExtra("title","PRODUCT");
                                            startActivity(intent);
                                        } else if(type.equalsIgnoreCase("C")) {
                                            Intent intent = new Intent(ParentActivty.this, CollectionProducts.class);
                                            intent.putExtra("id",id);
                                            intent.putExtra("title","COLLECTION");
                                            startActivity(intent);
                                        }
                                    }

                                }
                            }

                        } else {
                            Utils.errorApplyingTheme(ParentActivty.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Closes the cart's payment web view, loading a blank page so the payment page stops, and
     * restores the header. With the bottom tab bar visible the menu button is hidden; otherwise
     * the cart nav override is applied again. didPay is reset afterwards.
     */
    public void resetPaymentView() {

        // close the payment web view
        mCartFragment.paymentLoader.setVisibility(View.GONE);
        mCartFragment.paymentWebView.setVisibility(View.GONE);
        mCartFragment.paymentWebView.loadUrl("about:blank");

        settingsBtn.setVisibility(View.VISIBLE);
        settingsLogo.setVisibility(View.VISIBLE);
        if(tabView.getVisibility() == View.VISIBLE) {
            mOpenCloseMenuBtn.setVisibility(View.GONE);
        } else {
            try {
                applyCurrentNavOverride(UserManager.sharedManager().cartNavOverride,false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mCartFragment.didPay = false;
    }

    /**
     * Fades a view in or out. Cancelling any running animation and clearing its listener first
     * stops an earlier fade-out from hiding the view once it has been shown again. Showing sets
     * the view visible at once; hiding changes visibility only when the fade ends.
     */
    public static void animateViewVisibility(final View v, final int visibility) {
        v.animate().cancel();
        v.animate().setListener(null);

        if(visibility == View.VISIBLE) {
            v.animate().alpha(1.0f).start();
            v.setVisibility(View.VISIBLE);
        } else {

            v.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    v.setVisibility(visibility);
                }
            }).alpha(0.0f).start();

        }
    }

    /**
     * Toggles the slide-in menu. While the payment web view is visible this closes the payment
     * view instead and leaves the menu as it is. Nothing happens after onDestroy has cleared
     * app_is_live.
     */
    public void openCloseMenu() {
        if(!UserManager.sharedManager().app_is_live) {
            return;
        }

        Utils.hideKeyboard(ParentActivty.this);

        //Checking if WebView already exists and visible
        if(mCartFragment.paymentWebView != null && mCartFragment.paymentWebView.getVisibility() == View.VISIBLE) {
            resetPaymentView();
            return;
        }

        Utils.hideKeyboard(ParentActivty.this);

        if(mMenuIsOpen) {
            // we can close the menu
            mMenuIsOpen = false;
            munRecycler.animate().translationX(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic") ? 500f : -500f);
            mListBlocker.setVisibility(View.GONE);
            animateViewVisibility(mMenuHolder,View.GONE);
            if(originalMenu != null) {
                mNavigationBtn.setImageBitmap(originalMenu);
            }
        } else {
            // we can open the menu
            if(originalMenu == null) {
                originalMenu = ((BitmapDrawable)mNavigationBtn.getDrawable()).getBitmap();
            }

            mMenuIsOpen = true;
            munRecycler.animate().translationX(0f);
            mListBlocker.setVisibility(View.VISIBLE);
            mNavigationBtn.setImageDrawable(getResources().getDrawable(R.drawable.closebtn));
            animateViewVisibility(mMenuHolder,View.VISIBLE);
        }
    }

    /**
     * Back is handled in order: the rewards overlay (web history first, then close), restoring
     * header buttons hidden by setAccountPageFromRewards, the menu, the payment web view, and
     * finally moving the task to the background.
     */
    @Override
    public void onBackPressed() {
        if(RewardsCenter.shared().rewardsButtonHolder != null && RewardsCenter.shared().blurView != null && RewardsCenter.shared().blurView.getVisibility() == View.VISIBLE) {
            if(RewardsCenter.shared().rewardsWebView.canGoBack()) {
                RewardsCenter.shared().rewardsWebView.goBack();
            } else {
                RewardsCenter.shared().rewardsButtonHolder.callOnClick();
            }
        } else if ((mOpenCloseMenuBtn.getVisibility() == View.GONE) && (settingsBtn.getVisibility() == View.GONE)) {
            mOpenCloseMenuBtn.setVisibility(View.VISIBLE);
            settingsBtn.setVisibility(View.VISIBLE);
            if(RewardsCenter.shared().rewardsButtonHolder != null) {
                RewardsCenter.shared().rewardsButtonHolder.callOnClick();
            }
        } else if(mCartFragment.paymentWebView == null) {
            if(mMenuIsOpen) {
                openCloseMenu();
            } else {
                moveTaskToBack(true);
            }
        } else if (mCartFragment.paymentWebView.getVisibility() == View.VISIBLE) {
            //Checking if WebView can go back or not. If it can, go back to the previous page url.
            if (mCartFragment.paymentWebView.canGoBack() && mCartFragment.paymentWebView.isFocused() && mCartFragment.didPay == false) {
                mCartFragment.paymentWebView.goBack();
            } else {

                //Close the webView when click back button
                mCartFragment.paymentLoader.setVisibility(View.GONE);
                mCartFragment.paymentWebView.setVisibility(View.GONE);
                mCartFragment.paymentWebView.loadUrl("about:blank");

                settingsBtn.setVisibility(View.VISIBLE);
                settingsLogo.setVisibility(View.VISIBLE);
                if(tabView.getVisibility() == View.VISIBLE) {
                    mOpenCloseMenuBtn.setVisibility(View.GONE);
                } else {
                    try {
                        applyCurrentNavOverride(UserManager.sharedManager().cartNavOverride,false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // If the payment flow reached a processing URL without a completed payment, the
                // cart page is asked to check the web cart before didPay is reset.
                if(mCartFragment.didHaveProcessingInURL && mCartFragment.didPay == false) {
                    mCartFragment.didClickOnWebcheckout = true;
                    mCartFragment.checkTheWebCart();
                }
                mCartFragment.didPay = false;
                return;
            }
        } else {
            if(mMenuIsOpen) {
                openCloseMenu();
            } else {
                // The task is sent to the background before super.onBackPressed, which finishes
                // the activity; the earlier branch with no payment view only moves the task back.
                moveTaskToBack(true);
                super.onBackPressed();
            }
        }
    }

    /**
     * Each selectTab method passes a fixed key 0–4, one per bottom tab slot, to setTabViewPage.
     */
    public void selectTab1() {
        setTabViewPage(0);
    }

    public void selectTab2() {
        setTabViewPage(1);
    }

    public void selectTab3() {
        setTabViewPage(2);
    }

    public void selectTab4() {
        setTabViewPage(3);
    }

    public void selectTab5() {
        setTabViewPage(4);
    }

    /**
     * The first option always toggles between English and Arabic, whatever its label, then saves
     * the choice and recreates only this activity. The second option just dismisses the dialog.
     */
    public void showLanguageSelection() {
        String[] items;
        if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("English")) {
            items = new String[] {"Arabic","Cancel"};
        } else {
            items = new String[] {"العربية",Utils.localizeString("Cancel")};
        }

        AlertDialog.Builder builder  = new AlertDialog.Builder(ParentActivty.this);
        builder.setTitle(Utils.localizeString("Change Language"));
        builder.setCancelable(true);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if(which == 0) {
                    // set the new language
                    if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("English")) {
                        NetworkManager.sharedManager().currentLanguage = "Arabic";
                    } else {
                        NetworkManager.sharedManager().currentLanguage = "English";
                    }

                    Utils.saveToFileSystem(ParentActivty.this,NetworkManager.sharedManager().currentLanguage,"savedlanguage");

                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * Returns null for a null array. Each element is read with optString, so a missing value
     * becomes an empty string before it is localised.
     */
    public static String[] toStringArray(JSONArray array) {
        if(array==null)
            return null;

        String[] arr=new String[array.length()];
        for(int i=0; i<arr.length; i++) {
            arr[i]=Utils.localizeString(array.optString(i));
        }
        return arr;
    }

    /**
     * Lists every currency id and preselects the first one matching the current code, ignoring
     * case; with no match the index stays -1 and nothing is preselected. Choosing an entry saves
     * the code and money format, clears the image caches and restarts the process.
     */
    public void showCurrencies() throws JSONException {

        JSONArray items = new JSONArray();

        int actualSelected = -1;
        Boolean didSelectOnce = false;

        for(int i = 0; i < NetworkManager.sharedManager().currenciesArray.length(); i++) {

            items.put(NetworkManager.sharedManager().currenciesArray.getJSONObject(i).getString("id"));

            if(NetworkManager.sharedManager().currencyCode.equalsIgnoreCase(NetworkManager.sharedManager().currenciesArray.getJSONObject(i).getString("id"))) {
                if(!didSelectOnce) {
                    didSelectOnce = true;
                    actualSelected = i;
                }
            }
        }

        String[] itemsOptions = toStringArray(items);

        AlertDialog.Builder builder  = new AlertDialog.Builder(ParentActivty.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(Utils.localizeString("Change Currency"));
        builder.setCancelable(true);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        builder.setSingleChoiceItems(itemsOptions, actualSelected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                try {
                    String newCurrency = items.getString(which);

                    NetworkManager.sharedManager().currencyCode = newCurrency;
                    Utils.saveToFileSystem(ParentActivty.this, newCurrency, "currencycode");

                    JSONObject currencyObject = NetworkManager.sharedManager().currenciesArray.getJSONObject(which);

                    // Arabic always uses the code plus a space; English prefers the currency
                    // symbol. For example, {"id":"EUR","currencySymbol":"€"} gives "€" in English
                    // and "EUR " in Arabic.
                    if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic")) {
                        // set new money format
                        NetworkManager.sharedManager().moneyFormat = newCurrency + " ";

                    } else {
                        if(currencyObject.has("currencySymbol")) {
                            String symbol = currencyObject.getString("currencySymbol");
                            NetworkManager.sharedManager().moneyFormat = symbol;

                        } else {
                            // set new money format
                            NetworkManager.sharedManager().moneyFormat = newCurrency + " ";

                        }
                    }

                    Utils.saveToFileSystem(ParentActivty.this, NetworkManager.sharedManager().moneyFormat, "moneyformat");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Runs even if reading the currency entry threw, so the process restarts with
                // whatever values were saved up to that point.
                Glide.get(getApplicationContext()).clearMemory();
                UserManager.sharedManager().cachedImages = new JSONObject();

                triggerRebirth(ParentActivty.this,ParentActivty.this);
            }
        });

        builder.show();
    }

    /**
     * Closes the menu and switches to the first CART page, falling back to key 2 when no CART
     * linker exists.
     */
    public void logoutOptions() {
        if(mMenuIsOpen) {
            openCloseMenu();
        }

        int key = 2;
        for(int i = 0; i < mLinkers.size(); i++) {
            if(mLinkers.get(i).equalsIgnoreCase("CART")) {
                key = i;
                break;
            }
        }

        setTabViewPage(key);
        Utils.hideKeyboard(ParentActivty.this);
    }

    /**
     * Changes only views whose layout params support margins; any other view is left as it is.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Applies a page's header look: icon tint, background, status bar and either a text title or a
     * logo image. Both branches set a 50 dp top margin and header height (150 px at density 3.0),
     * and only non-first calls hide logoutOptions. If the override has keys, navType,
     * navBackgroundColor, navIconColor and navIcon must all be present, or getString throws.
     */
    public void applyCurrentNavOverride(JSONObject json, Boolean isFirst) throws JSONException {
        checkCartTotals();

        if(isFirst) {
            int paddingDp = 50;
            int paddingPixel = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());

            setMargins(mTabScroller,0,paddingPixel,0,0);
            valrelioHeader.getLayoutParams().height = paddingPixel;
        } else {
            logoutOptions.setVisibility(View.GONE);
            int paddingDp = 50;
            int paddingPixel = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());

            setMargins(mTabScroller,0,paddingPixel,0,0);
            valrelioHeader.getLayoutParams().height = paddingPixel;
        }

        // Without an override there is no nav icon to wait for, so the first loader may hide now.
        if(json == null || json.length() == 0) {
            navBtnDoneLoading = true;
            if(themeDoneLoading) {
                initialLoader.setVisibility(View.GONE);
            }
        }

        if(json == null) {
            return;
        }

        if(json.names() == null) {
            return;
        }

        if(json.names().length() == 0) {
            return;
        }

        String navType = json.getString("navType");
        String navBackgroundColor = json.getString("navBackgroundColor");
        String navIconColor = json.getString("navIconColor");
        String navIcon = json.getString("navIcon");

        valrelioHeader.setBackgroundColor(Color.parseColor(navBackgroundColor));
        valrelioHeader.setVisibility(View.VISIBLE);

        mNavigationBtn.setColorFilter(Color.parseColor(navIconColor));
        settingsLogo.setColorFilter(Color.parseColor(navIconColor));
        previewImage.setColorFilter(Color.parseColor(navIconColor));

        String linker = NetworkManager.sharedManager().IMAGES + navIcon + ".png";
        // The icon URL is the IMAGES prefix plus the navIcon name plus ".png". Loading it
        // completes the nav-icon half of the loader handshake.
        Glide.with(getApplicationContext()).load(linker).asBitmap().thumbnail(0.5f).fitCenter().into(new BitmapImageViewTarget(mNavigationBtn) {
            @Override
            protected void setResource(Bitmap resource) {
                navBtnDoneLoading = true;
                mNavigationBtn.setImageBitmap(resource);
                if(themeDoneLoading) {
                    initialLoader.setVisibility(View.GONE);
                }
            }
        });

        Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
            window.setStatusBarColor(Color.parseColor(navBackgroundColor));
            window.setBackgroundDrawableResource(R.drawable.afrahbg);
        }

        // set status bar color
        if(NetworkManager.sharedManager().statusBarColor.equalsIgnoreCase("Dark")) {
            Utils.setSystemBarTheme(ParentActivty.this,false);
        } else {
            Utils.setSystemBarTheme(ParentActivty.this,true);
        }

        if (navType.equalsIgnoreCase("Use Text")) {
            mBrandLogo.setVisibility(View.GONE);

            String navTitleColor = json.getString("navTitleColor");

            mHeaderTitle.setTextColor(Color.parseColor(navTitleColor));
            mHeaderTitle.setVisibility(View.VISIBLE);

            // Only the first call resets the title to the home title, because later pages set
            // their own title in setTabViewPage. Both branches publish the header colours for
            // other screens.
            if(isFirst) {
                mHeaderTitle.setText(Utils.localizeString(homeTitle));
                mHeaderColor = navBackgroundColor;
                mHeaderTitlColor = navTitleColor;

                UserManager.sharedManager().headerBackgroundColor = mHeaderColor;
                UserManager.sharedManager().headerTitleColor = mHeaderTitlColor;
            } else {
                mHeaderColor = navBackgroundColor;
                mHeaderTitlColor = navTitleColor;

                UserManager.sharedManager().headerBackgroundColor = mHeaderColor;
                UserManager.sharedManager().headerTitleColor = mHeaderTitlColor;
            }
        } else {
            // we are using image only
            mBrandLogo.setImageBitmap(null);
            mBrandLogo.setVisibility(View.VISIBLE);

            String id = json.getString("navImage");

            String logoLinker = NetworkManager.sharedManager().AMAZONLOGOS + id;
            Glide.with(getApplicationContext()).load(logoLinker).asBitmap().dontAnimate().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(new BitmapImageViewTarget(mBrandLogo) {
                @Override
                protected void setResource(Bitmap resource) {
                    //Set your bitmap to imageview
                    mBrandLogo.setImageBitmap(resource);
                }
            });

            // Logo headers have no visible title, but a title colour is still published,
            // defaulting to a fixed teal when the override has none.
            if(json.has("navTitleColor")) {
                UserManager.sharedManager().headerTitleColor = json.getString("navTitleColor");
            } else {
                UserManager.sharedManager().headerTitleColor = "#12bed0";
            }
            UserManager.sharedManager().headerBackgroundColor = navBackgroundColor;
            mHeaderTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Animation Stuff
     */
    public void createSpringAnimation(View view, DynamicAnimation.ViewProperty property, float finalPosition, float stiffness, float dampingRatio) {
        // Builds a spring toward finalPosition with the given stiffness and damping ratio and
        // starts it at once, animating from the view's current property value.
        SpringAnimation animation = new SpringAnimation(view, property);
        SpringForce springForce = new SpringForce(finalPosition);
        springForce.setStiffness(stiffness);
        springForce.setDampingRatio(dampingRatio);
        animation.setSpring(springForce);
        animation.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before switching so that the jump to the first CART page happens
        // only once per request.
        if(UserManager.sharedManager().clickedViewCart) {
            UserManager.sharedManager().clickedViewCart = false;
            for(int j = 0; j < mLinkers.size(); j++) {
                if(mLinkers.get(j).equalsIgnoreCase("CART")) {
                    setTabViewPage(j);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Clears the in-memory image caches and marks the app as not running, which makes later
        // openCloseMenu calls return early.
        Glide.get(getApplicationContext()).clearMemory();
        UserManager.sharedManager().cachedImages = new JSONObject();
        UserManager.sharedManager().app_is_live = false;
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of the named package; a missing package
     * or algorithm is only logged.
     */
    private void printKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.valrelio.Auneek", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("key", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
