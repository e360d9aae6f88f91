/*
 * Builds, inside the given container, a dark full-size overlay holding a WebView for the store's
 * rewards page, plus a button at the bottom end that opens and closes that overlay. The
 * singleton's public fields keep these views so other code can reach them, and initRewards must
 * run before the button is tapped because both listeners read blurView and rewardsWebView. Taps on
 * the page's log-in or account links are caught, the overlay is hidden and the hosting
 * ParentActivty is told which account page to show, so the activity passed in must be a
 * ParentActivty.
 */
package com.valrelio.valrelio.managers;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.helpers.Utils;

/**
 * The store's rewards: a button on the main screen that opens the store's rewards page over it
 * (blurView, with rewardsWebView) and closes it again. The page's log-in and account links open
 * the account page.
 */
public class RewardsCenter {
    /**
     * Made on the first call to shared(); every later call returns the same object, so the views
     * below belong to whichever activity last ran initRewards.
     */
    private static RewardsCenter instance = null;
    protected RewardsCenter() { }

    public static RewardsCenter shared() {
        if (instance == null) {
            instance = new RewardsCenter();
        }
        return instance;
    }

    /**
     * All three stay null until initRewards sets them.
     */
    public View rewardsButtonHolder;
    public View blurView;
    public WebView rewardsWebView;

    public void initRewards(final Activity activity, RelativeLayout container) {
        // Clearing first lets a repeated call replace the earlier overlay and button instead of
        // stacking a second pair in the same container.
        container.removeAllViews();
        RelativeLayout overlay = new RelativeLayout(activity);
        // ARGB colour: black at alpha 0xCC (204 of 255, about 80%); being clickable, the overlay
        // keeps touches on the dimmed area from reaching the views beneath.
        overlay.setBackgroundColor(Color.parseColor("#CC000000"));
        overlay.setClickable(true);
        // Starts hidden; only the button's listener and the link interception below change its
        // visibility.
        overlay.setVisibility(View.GONE);
        blurView = overlay;
        rewardsWebView = new WebView(activity);
        rewardsWebView.setId(R.id.rewardsPage);
        RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int margin = Utils.getPixelsFromDP(24, activity);
        // The button sits above the pages' bottom bars (the cart's checkout) and the page above it.
        int bottom = Utils.getPixelsFromDP(72, activity);
        // The page keeps 24dp on three sides and 72+24 = 96dp at the bottom, leaving room for the
        // button row under it.
        pageParams.setMargins(margin, margin, margin, bottom + margin);
        overlay.addView(rewardsWebView, pageParams);
        rewardsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing either path is caught, query strings included; returning true
                // stops the WebView loading it, and the overlay is hidden before the activity
                // switches to "login" or "account".
                if (url.contains("/rewards/login") || url.contains("/rewards/account")) {
                    blurView.setVisibility(View.GONE);
                    ((ParentActivty) activity).setAccountPageFromRewards(url.contains("/rewards/login") ? "login" : "account");
                    return true;
                }
                // Every other link loads inside the overlay as usual.
                return false;
            }
        });
        // The overlay is added before the button so the button is drawn above it and stays
        // tappable to close it.
        container.addView(overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Built once here, so a later change of server or STORE only takes effect after
        // initRewards runs again.
        final String page = NetworkManager.sharedManager().server(activity) + "/rewards?store=" + NetworkManager.sharedManager().STORE;
        TextView button = new TextView(activity);
        button.setId(R.id.rewardsButton);
        button.setText(Utils.localizeString("REWARDS"));
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // Color.parseColor throws IllegalArgumentException if appColorAccent is not a colour
        // string it understands.
        button.setBackgroundColor(Color.parseColor(UserManager.sharedManager().appColorAccent));
        int padding = Utils.getPixelsFromDP(12, activity);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each opening reloads the start page, so whatever page was last viewed inside the
                // overlay is replaced.
                if (blurView.getVisibility() == View.VISIBLE) {
                    blurView.setVisibility(View.GONE);
                } else {
                    blurView.setVisibility(View.VISIBLE);
                    rewardsWebView.loadUrl(page);
                }
            }
        });
        rewardsButtonHolder = button;
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Only 72dp at the bottom here, without the extra margin the page gets.
        buttonParams.setMargins(margin, margin, margin, bottom);
        container.addView(button, buttonParams);
    }
}
