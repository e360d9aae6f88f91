/*
 * Sign-in screen for a store. authStore checks the shop ID and code, authenticates through
 * NetworkManager, and on success records the signed-in state in the shared managers and in saved
 * files before opening ParentActivty. viewDemo skips authentication and opens a fixed demo store.
 * onResume resets price and image caches, then does one of three things: resumes a pending
 * preview, reopens the store saved by a past sign-in, or clears the cart when nothing was saved.
 * Finally it shows any pending store-not-active alert.
 */
package com.valrelio.valrelio.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.PurchaseManager;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONObject;

public class LandingActivity extends AppCompatActivity {


    @BindView(R.id.valrelioHeader)
    RelativeLayout valrelioHeader;
    @BindView(R.id.valrelioLogo)
    ImageView brandLogo;
    @BindView(R.id.signInBtnLanding)
    RelativeLayout signInBtn;
    @BindView(R.id.initialLoader)
    RelativeLayout initialLoader;
    @BindView(R.id.shopid)
    EditText shopID;
    @BindView(R.id.codeid)
    EditText codeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing);
        ButterKnife.bind(this);


        // setTint wraps the drawable with DrawableCompat, so tinting also works below API 21.
        Drawable signInBackground = getResources().getDrawable(R.drawable.rounded_cart_btn);
        setTint(signInBackground, Color.parseColor("#09bfd0"));
        signInBtn.setBackground(signInBackground);

        valrelioHeader.setBackgroundColor(Color.BLACK);
        brandLogo.setVisibility(View.VISIBLE);

        Window window = this.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        // The custom font is applied only when a non-empty path is set; otherwise the layout's
        // default font stays.
        if ((UserManager.sharedManager().fontPath != null) && (!UserManager.sharedManager().fontPath.equalsIgnoreCase(""))) {
            Calligrapher calligrapher = new Calligrapher(this);
            calligrapher.setFont(this, UserManager.sharedManager().fontPath, true);
        }


        // This always passes true, whereas the other screens choose based on statusBarColor.
        Utils.setSystemBarTheme(this, true);
        // getExtras returns null when the intent carried no extras, so pushBundle can be null.
        UserManager.sharedManager().pushBundle = getIntent().getExtras();
    }

    /**
     * The tint is applied to the returned wrapper. That wrapper is the drawable that shows the
     * tint.
     */
    public static Drawable setTint(Drawable drawable, @ColorInt int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Checks run in order: an empty shop ID is reported first, then an empty code. Text of only
     * spaces passes, because the comparison is with "". The callback's view work is posted through
     * runOnUiThread.
     */
    public void authStore() {

        if (shopID.getText().toString().equalsIgnoreCase("")) {
            Utils.showSweetAlertError("Oops!", "You must enter a username", this);
        } else if (codeID.getText().toString().equalsIgnoreCase("")) {
            Utils.showSweetAlertError("Oops!", "You must enter a password", this);
        } else {
            Utils.hideKeyboard(this);
            initialLoader.setVisibility(View.VISIBLE);
            NetworkManager.sharedManager().authStore(this, shopID.getText().toString(),
                    codeID.getText().toString(), new NetworkManager.AuthCallBack() {
                        @Override
                        public void onResponse(final String status, final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The loader is hidden before the status is checked, so it
                                    // disappears on both success and failure.
                                    initialLoader.setVisibility(View.GONE);
                                    // Any casing of "Success" counts. The saved
                                    // "loggedinpreview"="true" and "loggedinstore"=STORE entries
                                    // are what onResume reads later to reopen this store without
                                    // signing in again.
                                    if (status.equalsIgnoreCase("Success")) {
                                        UserManager.sharedManager().isLoggedin = "0";
                                        Utils.saveToFileSystem(LandingActivity.this, "0", "loggedin");
                                        UserManager.sharedManager().storeIsLoggedIn = true;
                                        PurchaseManager.sharedManager().clearAndResetCart(LandingActivity.this);
                                        Utils.saveToFileSystem(LandingActivity.this, "true", "loggedinpreview");
                                        Utils.saveToFileSystem(LandingActivity.this, NetworkManager.sharedManager().STORE, "loggedinstore");
                                        startActivity(new Intent(LandingActivity.this, ParentActivty.class));

                                    } else {
                                        // The server's message is shown as given.
                                        Utils.showSweetAlertError("Oops!", message, LandingActivity.this);
                                    }
                                }
                            });
                        }
                    }
            );
        }
    }

    /**
     * The demo path writes no "loggedinpreview" or "loggedinstore" entry, so onResume has no saved
     * store to restore for it.
     */
    public void viewDemo() {
        UserManager.sharedManager().isLoggedin = "0";
        Utils.saveToFileSystem(this, "0", "loggedin");
        PurchaseManager.sharedManager().clearAndResetCart(this);
        NetworkManager.sharedManager().STORE = "demo-store.example";
        startActivity(new Intent(this, ParentActivty.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from ParentActivty. Glide's clearMemory must
        // run on the main thread, which onResume does.
        NetworkManager.sharedManager().canCrossOutPrice = false;
        Glide.get(LandingActivity.this).clearMemory();
        UserManager.sharedManager().cachedImages = new JSONObject();


        // The flag is cleared before navigating, so returning to this screen doesn't open
        // ParentActivty again.
        if(UserManager.sharedManager().previewingNewPreview){
            UserManager.sharedManager().previewingNewPreview = false;
            UserManager.sharedManager().logggedOutFromPreview = false;
            startActivity(new Intent(this, ParentActivty.class));
        }else{
            // Restore a previously signed-in store, if one was saved
            Object loggedInPreview = Utils.readFromFileSystem(this, "loggedinpreview");
            Object loggedInStore = Utils.readFromFileSystem(this, "loggedinstore");

            // A store is restored only when "loggedinpreview" is the text "true" in any casing and
            // "loggedinstore" is text. Any other stored value does nothing, and a missing entry
            // clears the cart.
            if (loggedInPreview != null) {

                if (loggedInPreview instanceof String) {

                    if (((String) loggedInPreview).equalsIgnoreCase("true")) {

                        if (loggedInStore != null) {

                            if (loggedInStore instanceof String) {
                                UserManager.sharedManager().storeIsLoggedIn = true;
                                NetworkManager.sharedManager().STORE = (String) loggedInStore;
                                startActivity(new Intent(this, ParentActivty.class));
                            }

                        }
                    }
                }
            }else{
                PurchaseManager.sharedManager().clearAndResetCart(LandingActivity.this);
            }
        }

        // The flag is reset before the alert, so each time it is set the alert appears once.
        if(UserManager.sharedManager().storeNotActiveFlag){
            UserManager.sharedManager().storeNotActiveFlag = false;
            Utils.showSweetAlertError("Oops!", "This store is no longer active. Contact owner", this);
        }
    }
}
