package com.valrelio.valrelio.cellHolders.RotatingBanner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.CirclePagerIndicatorDecoration;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.log.Lala;
import com.valrelio.valrelio.managers.UserManager;

import java.util.ArrayList;
import java.util.Collections;

import me.anwarshahriar.calligrapher.Calligrapher;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for a horizontally paging banner carousel that advances on its own.
 */
public class RotatingHolder extends RecyclerView.ViewHolder {

    TextView bigTitle;
    public ImageView imageView;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    RotorAdapter rotorAdapter;
    /** The rotation posted by the last bind; a new bind takes it off the queue first. */
    Runnable rotation;
    public RotatingHolder(View itemView) {
        super(itemView);

        recyclerView = itemView.findViewById(R.id.rotatingBannerRecycler);
        linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // PagerSnapHelper makes each fling settle on exactly one banner.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        Calligrapher calligrapher = new Calligrapher(itemView.getContext());
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);

    }

    public void bind(JSONObject rotatingBannerObject){
        try {
            // because each image would have a different height we have to set the
            // height dynamically depending on the aspect ratio of each image
            ArrayList<Integer> imageHeights = new ArrayList<>();
            // configure the rotating banners
            JSONArray rotatingBanners = rotatingBannerObject.getJSONArray("availableBanners");
            for (int j = 0; j < rotatingBanners.length(); j++){
                JSONObject rotatingBanner = rotatingBanners.getJSONObject(j);
                // "imageHeight" is stored as a string. A non-numeric value throws
                // NumberFormatException, which the JSONException catch below does not handle. The
                // fraction is truncated.
                float imgHeight = Float.parseFloat(rotatingBanner.getString("imageHeight"));
                imageHeights.add((int) imgHeight);
            }
            // select the biggest image height and configure layout params; with no banners the
            // row has no height
            Integer maxImageHeight = imageHeights.isEmpty() ? 0 : Collections.max(imageHeights);
            // Requires an Activity context.
            int deviceWidth = Utils.getScreenWidth((Activity) itemView.getContext());
            // Integer math: a width of 1080 and a max height of 200 give 216000 / 380 = 568.
            int ruleHeight = (deviceWidth * maxImageHeight) / 380;
            rotorAdapter = new RotorAdapter(itemView.getContext(), rotatingBanners);
            recyclerView.setAdapter(rotorAdapter);
            RelativeLayout.LayoutParams rotorLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ruleHeight);
            recyclerView.setLayoutParams(rotorLayoutParams);
            // Padding is in raw pixels, not dp.
            recyclerView.setPadding(0, 0, 0, 15);

            // The page dots are added once per holder, not on every bind.
            if (recyclerView.getItemDecorationCount() == 0) {
                RecyclerView.ItemDecoration itemDecoration = new CirclePagerIndicatorDecoration(4);
                recyclerView.addItemDecoration(itemDecoration);
            }

            // rotate the images
            int size = rotorAdapter.getItemCount();
            new Lala("current size"+size);
            // A single banner is never rotated.
            recyclerView.removeCallbacks(rotation);
            if (size > 1){
                rotation = new Runnable() {
                    @Override
                    public void run() {
                        // If no item is completely visible, pos is -1, so it becomes 0 and the
                        // list scrolls to the first banner.
                        int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (pos < size - 1) {
                            pos++;
                            recyclerView.smoothScrollToPosition(pos);
                        } else if (pos == size - 1) {
                            recyclerView.smoothScrollToPosition(0);
                        }
                        // Reposts itself every 4 seconds until the next bind takes it off.
                        recyclerView.postDelayed(this, 4000);
                    }
                };
                recyclerView.postDelayed(rotation, 4000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
