/*
 * Shows one order's details as an HTML page in a WebView. onCreate marks comingFromSettings and
 * styles the header and status bar from the shared header colours. It clears currentOrderID,
 * decodes the Base64 orderDetailsID into a numeric order number and requests that order from
 * NetworkManager. The response's status string is either "Failed", which hides the loader and
 * shows an alert, or the page HTML, which is loaded and hides the loader once rendering finishes.
 */
package com.valrelio.valrelio.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.PurchaseManager;
import com.valrelio.valrelio.managers.UserManager;

import java.io.UnsupportedEncodingException;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;

public class OrderDetailsActivity extends AppCompatActivity {


    @BindView(R.id.valrelioHeader)
    RelativeLayout mValrelioHeader;
    @BindView(R.id.headerTitle)
    TextView mHeaderTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loadingView)
    RelativeLayout loadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this, "ar");
        // Set to true on every open; this screen never resets it.
        UserManager.sharedManager().comingFromSettings = true;

        setContentView(R.layout.order_details_layout);
        ButterKnife.bind(this);

        if (NetworkManager.sharedManager().statusBarColor.equalsIgnoreCase("Dark")) {
            Utils.setSystemBarTheme(this, false);
        } else {
            Utils.setSystemBarTheme(this, true);
        }


        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, UserManager.sharedManager().fontPath, true);
        // parseColor throws IllegalArgumentException unless the colour is "#RRGGBB" or
        // "#AARRGGBB", which ends onCreate.
        mValrelioHeader.setBackgroundColor(Color.parseColor(UserManager.sharedManager().headerBackgroundColor));
        mHeaderTitle.setTextColor(Color.parseColor(UserManager.sharedManager().headerTitleColor));
        // A fixed English title, not passed through Utils.localizeString.
        mHeaderTitle.setText("ORDER DETAILS");

        Window window = this.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(UserManager.sharedManager().headerBackgroundColor));
        }

        // Leaves currentOrderID empty either way; the check only skips the assignment when it is
        // already "".
        if (!PurchaseManager.sharedManager().currentOrderID.equalsIgnoreCase("")) {
            PurchaseManager.sharedManager().currentOrderID = "";
        }

        // Base64.decode throws IllegalArgumentException on malformed input, which this catch
        // doesn't cover. UTF-8 is always supported, so the catch itself does not run in practice.
        try {
            // The order ID is a Base64-encoded global ID; extract the numeric part
            String orderNumbersId = new String(Base64.decode(UserManager.sharedManager().orderDetailsID, Base64.DEFAULT), "UTF-8");
            orderNumbersId = orderNumbersId.replace("gid://shopify/Order/", "");
            // split takes a regex, so "?" is escaped to match a literal question mark. Without any
            // "?", the whole string is kept.
            String orderNumber = orderNumbersId.split("\\?")[0];
            NetworkManager.sharedManager().loadOrderDetails(this, orderNumber, new NetworkManager.APICallback() {
                @Override
                public void onResponse(final String status, JSONArray response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response array is not used; status alone carries either "Failed"
                            // or the HTML.
                            if (status.equalsIgnoreCase("Failed")) {
                                loadingView.setVisibility(View.GONE);
                                Utils.showSweetAlertError("Oops!", "Error loading", OrderDetailsActivity.this);
                            } else {
                                // With a null base URL, relative links and resources in the HTML
                                // have no base to resolve against.
                                webView.loadDataWithBaseURL(null, status, "text/html", "UTF-8", null);
                                // This is set in the same UI-thread pass as the load, so it is in
                                // place when onPageFinished arrives.
                                webView.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        // The loader stays on screen until the page has fully
                                        // rendered.
                                        loadingView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    });
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
