/*
 * Shows a horizontally swiping image gallery that snaps one image into place at a time. onCreate
 * binds the views, applies the font and the status-bar theme, and styles the header from a
 * navigation override or from the fallback header colours. It then chooses what to show. If the
 * launching intent has an "is_review" index, it shows that review's images from the shared
 * reviewsPhotos. Otherwise it shows the shared optionImages, first copied into the shared
 * imagesToView. Glide image requests pause while the list is dragged or settling and resume when
 * it stops.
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
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.adapters.PictureAdapter;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageDetailsActivity extends AppCompatActivity {


    @BindView(R.id.valrelioHeader)
    RelativeLayout mValrelioHeader;
    @BindView(R.id.headerTitle)
    TextView mHeaderTitle;
    @BindView(R.id.imageList)
    RecyclerView imageList;
    LinearLayoutManager mLayoutManager;
    PictureAdapter pictureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguage(this, "ar");

        setContentView(R.layout.image_details_activity);
        // This must come after setContentView, because the binder looks the ids up in the inflated
        // layout. Before it runs, the annotated fields are null.
        ButterKnife.bind(this);

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, UserManager.sharedManager().fontPath, true);

        // Any casing of "Dark" passes false. Every other value passes true.
        if (NetworkManager.sharedManager().statusBarColor.equalsIgnoreCase("Dark")) {
            Utils.setSystemBarTheme(this, false);
        } else {
            Utils.setSystemBarTheme(this, true);
        }

        // With LinearSnapHelper attached, a fling settles with the item closest to the centre
        // snapped into place.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(imageList);
        // setHasFixedSize declares that adapter changes don't resize the list. The cache keeps up
        // to 20 off-screen item views bound, so nearby items can return without rebinding.
        imageList.setHasFixedSize(true);
        imageList.setItemViewCacheSize(20);
        imageList.setDrawingCacheEnabled(true);
        imageList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        imageList.setLayoutManager(mLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(imageList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // Hidden here, then made visible again by either branch of applyCurrentNavOverride. If the
        // override lacks navBackgroundColor or navTitleColor, getString throws before the header
        // is shown and the catch only logs it, so the header stays hidden.
        mValrelioHeader.setVisibility(View.GONE);
        mHeaderTitle.setText(Utils.localizeString("IMAGES"));
        try {
            applyCurrentNavOverride(UserManager.sharedManager().productsNavOverride);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A fresh array is built on each onCreate, so reopening the screen doesn't add duplicates.
        // Its elements are the same objects held in optionImages.
        UserManager.sharedManager().imagesToView = new JSONArray();

        for (int i = 0; i < UserManager.sharedManager().optionImages.length(); i++) {
            try {
                // An entry that isn't a JSON object is logged and skipped, so imagesToView can end
                // up shorter than optionImages.
                UserManager.sharedManager().imagesToView.put(UserManager.sharedManager().optionImages.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            // The extra holds a review index as text, so "2" selects the third entry of
            // reviewsPhotos. parseInt throws NumberFormatException for non-numeric text.
            String reviewIndexExtra = intent.getStringExtra("is_review");
            if (reviewIndexExtra != null) {
                JSONObject currentReview = new JSONObject();
                int reviewIndex = Integer.parseInt(reviewIndexExtra);
                try {
                    // For an index out of range, the exception is logged and currentReview stays
                    // an empty object. getJSONArray below then fails too, so bodyImages stays
                    // empty and the gallery shows nothing.
                    currentReview = UserManager.sharedManager().reviewsPhotos.getJSONObject(reviewIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONArray bodyImages =new JSONArray();

                try {
                    bodyImages = currentReview.getJSONArray("body_images");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Wrap each review image URL in an object with a "src" key, as the adapter expects
                JSONArray arrayRep = new JSONArray();

                // Example: body_images ["a.jpg","b.jpg"] becomes
                // [{"src":"a.jpg"},{"src":"b.jpg"}]. Writing with put(q, …) keeps each wrapper at
                // its source index.
                for (int q = 0; q < bodyImages.length(); q++) {
                    try{
                        String url = bodyImages.getString(q);
                        JSONObject newObj = new JSONObject();
                        newObj.put("src",url);
                        arrayRep.put(q,newObj);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }

                pictureAdapter = new PictureAdapter(this, arrayRep, true);
                imageList.setAdapter(pictureAdapter);



            } else {
                // The adapter receives the shared imagesToView array itself, not a separate copy.
                pictureAdapter = new PictureAdapter(this, UserManager.sharedManager().imagesToView, true);
                imageList.setAdapter(pictureAdapter);
            }
        }

        // Pausing during drag and settle means images flung past are not fetched mid-scroll.
        // Pending requests resume once the list is idle.
        imageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getApplicationContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getApplicationContext()).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Fallback styling uses the shared headerBackgroundColor for the status bar and
     * headerTitleColor for the title. The header's own background is not changed here, so it keeps
     * whatever the layout set.
     */
    public void applyBackUpStyle() {

        Window window = this.getWindow();

        // Setting the status-bar colour needs API 21 (Lollipop) or higher. Older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for other text.
            window.setStatusBarColor(Color.parseColor(UserManager.sharedManager().headerBackgroundColor));
        }

        mHeaderTitle.setTextColor(Color.parseColor(UserManager.sharedManager().headerTitleColor));
        mValrelioHeader.setVisibility(View.VISIBLE);
    }

    /**
     * A null override, an empty object (names() returns null for it) and zero names all use the
     * fallback style. Any non-empty object must hold both colour keys. For example,
     * {"navBackgroundColor":"#000000","navTitleColor":"#FFFFFF"} gives a black header and status
     * bar with white title text.
     */
    public void applyCurrentNavOverride(JSONObject override) throws JSONException {


        if (override == null) {
            applyBackUpStyle();
        } else if (override.names() == null) {
            applyBackUpStyle();
        } else if (override.names().length() == 0) {
            applyBackUpStyle();
        } else {
            String backgroundColor = override.getString("navBackgroundColor");
            String titleColor = override.getString("navTitleColor");

            mValrelioHeader.setBackgroundColor(Color.parseColor(backgroundColor));
            mValrelioHeader.setVisibility(View.VISIBLE);
            Window window = this.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(backgroundColor));
            }

             mHeaderTitle.setTextColor(Color.parseColor(titleColor));
        }

    }

}
