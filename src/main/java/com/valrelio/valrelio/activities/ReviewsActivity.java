/*
 * Shows the reviews for one product in a list, under a header styled from account settings, with a
 * loading overlay. onCreate binds the views, applies the status bar theme and font, and styles the
 * header and background. It then requests reviews for the productID extra; the callback hides the
 * overlay and, on success, builds the adapter through setReviewData. reviews and the adapter share
 * one JSONArray, and updateReviews inserts a new review at its top and redraws, so it needs
 * setReviewData to have run.
 */
package com.valrelio.valrelio.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.adapters.ReviewsAdapter;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewsActivity extends AppCompatActivity {

    public String mProductID;
    /**
     * Starts empty and is replaced by the fetched array in setReviewData, after which the adapter
     * holds the same instance.
     */
    public JSONArray reviews = new JSONArray();
    public ReviewsAdapter mReviewsAdapter;

    @BindView(R.id.reviewsList) RecyclerView mReviewsList;
    @BindView(R.id.valrelioHeader) RelativeLayout mValrelioHeader;
    @BindView(R.id.headerTitle) TextView mHeaderTitle;
    @BindView(R.id.loadingText) TextView loadingText;
    @BindView(R.id.reviewBG) RelativeLayout reviewBG;
    @BindView(R.id.loadingView) RelativeLayout loadingView;

    LinearLayoutManager mLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this, "ar");
        setContentView(R.layout.activity_reviews);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        // A status bar setting of Dark, in any letter case, passes false to setSystemBarTheme; any
        // other value passes true.
        if(NetworkManager.sharedManager().statusBarColor.equalsIgnoreCase("Dark")){
            Utils.setSystemBarTheme(ReviewsActivity.this, false);
        } else {
            Utils.setSystemBarTheme(ReviewsActivity.this, true);
        }

        new Calligrapher(ReviewsActivity.this).setFont(ReviewsActivity.this, UserManager.sharedManager().fontPath,true);

        Intent intent = getIntent();
        String productID = intent.getStringExtra("productID");

        mLayoutManager = new LinearLayoutManager(this);
        mReviewsList.setLayoutManager(mLayoutManager);

        // Hidden until a style is applied; both applyCurrentNavOverride and applyBackUpStyle make
        // it visible again.
        mValrelioHeader.setVisibility(View.GONE);

        mHeaderTitle.setText(Utils.localizeString("LEAVE A REVIEW"));

        // A missing navBackgroundColor or navTitleColor key throws JSONException here, which is
        // only logged, so the header stays hidden.
        try {
            applyCurrentNavOverride(UserManager.sharedManager().accountsNavOverride);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A missing review_Backgroundcolor key is logged and leaves the background unchanged.
            reviewBG.setBackgroundColor(Color.parseColor(UserManager.sharedManager().accountStyles.getString("review_Backgroundcolor")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProductID = productID;

        // loadingView is hidden when the request calls back, whatever the result.
        loadReviewsForID(productID);
    }

    public void showPostingReviewIndicator(Boolean shouldShow) {
        if (shouldShow) {
            loadingText.setText(Utils.localizeString("Posting...."));
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: reviews [a, b] becomes [new, a, b], then the list redraws and scrolls to the new
     * top entry.
     */
    public void updateReviews(JSONObject newReview) throws JSONException {
        addToPos(0, newReview, reviews);
        // After setReviewData this is already the adapter's array; the assignment keeps the two in
        // step.
        mReviewsAdapter.mReviewData = reviews;
        mReviewsAdapter.notifyDataSetChanged();
        mReviewsList.smoothScrollToPosition(0);
    }

    public void addToPos(int index, JSONObject theObj, JSONArray array) throws JSONException {

        // Shift entries one slot to the right to make room at index
        int count = array.length();
        // Runs from the end so each element is copied before its slot is overwritten: for [a, b]
        // and index 0 it does put(2, b), put(1, a), then put(0, new). With an empty array the loop
        // is skipped and the object becomes the only entry.
        for (int i = count; i > index; i--) {
            array.put(i, array.get(i-1));
        }
        array.put(index, theObj);
    }

    public void setReviewData(JSONArray data) {
        // Runs on each successful load, and each call builds a new adapter rather than updating
        // the old one.
        mReviewsAdapter = new ReviewsAdapter(data, UserManager.sharedManager().accountStyles, this);
        reviews = data;
        mReviewsList.setAdapter(mReviewsAdapter);
    }

    public void loadReviewsForID(String productID) {

        NetworkManager.sharedManager().getReviews(this, productID, "-1", new NetworkManager.APICallbackCollectionTheme() {
            @Override
            public void onResponse(String result, JSONArray arr, JSONObject obj) {

                loadingView.setVisibility(View.GONE);

                // Any other result leaves the list and reviews as they were.
                if (result.equalsIgnoreCase("Success")) {
                    setReviewData(arr);
                }
            }
        });
    }

    /**
     * Fallback when there are no nav overrides: colours the status bar and title from
     * UserManager's header settings and shows the header.
     */
    public void applyBackUpStyle() {
        Window w = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor(UserManager.sharedManager().headerBackgroundColor));
        }

        mHeaderTitle.setTextColor(Color.parseColor(UserManager.sharedManager().headerTitleColor));
        mValrelioHeader.setVisibility(View.VISIBLE);

    }

    public void applyCurrentNavOverride(JSONObject navOverrides) throws JSONException {

        // A null object, no names, or an empty name list each fall back to applyBackUpStyle.
        if (navOverrides == null) {
            applyBackUpStyle();
            return;
        }

        if (navOverrides.names() == null) {
            applyBackUpStyle();
            return;
        }

        if (navOverrides.names().length() == 0) {
            applyBackUpStyle();
            return;
        }

        // Both keys are read before any view changes, so a missing key leaves the header
        // untouched.
        String bgColor = navOverrides.getString("navBackgroundColor");
        String titleColor = navOverrides.getString("navTitleColor");

        mValrelioHeader.setBackgroundColor(Color.parseColor(bgColor));
        mValrelioHeader.setVisibility(View.VISIBLE);

        Window w = getWindow();
        // setStatusBarColor exists only from Lollipop on, so older devices keep their current
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor(bgColor));
        }

        mHeaderTitle.setTextColor(Color.parseColor(titleColor));

    }
}
