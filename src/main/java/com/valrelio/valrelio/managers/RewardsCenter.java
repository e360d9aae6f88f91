package com.valrelio.valrelio.managers;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * The store's rewards: a button on the main screen that opens the rewards page over it.
 */
public class RewardsCenter {
    private static RewardsCenter instance = null;
    protected RewardsCenter() { }

    public static RewardsCenter shared() {
        if (instance == null) {
            instance = new RewardsCenter();
        }
        return instance;
    }

    public View rewardsButtonHolder;
    public View blurView;
    public WebView rewardsWebView;

    public void initRewards(Activity activity, RelativeLayout container) {
    }
}
