/*
 * Shows a product's pictures in a horizontally snapping, one-row pager with a dot indicator, an
 * optional favorite heart and a share button. The constructor sizes the cell from the screen
 * width, sets up the scroll, picks the indicator argument from the image count, and writes the dot
 * colors into UserManager's shared state. bind must then be called with the product JSON and the
 * color library. It stores the product for the share click, attaches a PictureAdapter, and places,
 * tints and loads the heart according to favoriteButtonLocation. A heart tap, wired by the binder,
 * reaches addToFavorites, which shows an error alert unless the user is logged in.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.adapters.PictureAdapter;
import com.valrelio.valrelio.adapters.ProductDetailsAdapter;
import com.valrelio.valrelio.helpers.CirclePagerIndicatorDecoration;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductPictureHolder extends RecyclerView.ViewHolder {

    RelativeLayout productCell;

    RelativeLayout pageControl;

    RecyclerView pictureScroll;

    ImageView favImage;

    CardView shareLayout;
    /**
     * Until bind replaces it, this object has no "product_handle", so a share tap throws a
     * JSONException that the click handler catches, and nothing is shared.
     */
    JSONObject productInfoLocal = new JSONObject();

    PictureAdapter pictureAdapter;
    GridLayoutManager gridLayoutManager;
    Context mContext;
    ProductDetailsAdapter adapter;

    public ProductPictureHolder(final View itemView, ProductDetailsAdapter adapter, JSONObject items, JSONObject colorLibrary) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        mContext = itemView.getContext();

        // The cell is 38 pixels taller than the screen width, for example 1118 on a 1080-wide
        // screen. The cast requires the holder's context to be a ProductDetailsActivity.
        productCell.getLayoutParams().height = Utils.getScreenWidth(((ProductDetailsActivity)mContext)) + 38;
        gridLayoutManager = new GridLayoutManager(mContext, 1, RecyclerView.HORIZONTAL, false);
        // Combined with a single row in a horizontal grid, the snap helper makes a fling settle on
        // one picture at a time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(pictureScroll);
        pictureScroll.setLayoutManager(gridLayoutManager);
        pictureScroll.setHasFixedSize(true);
        // Up to 20 off-screen picture views are kept cached before they are recycled.
        pictureScroll.setItemViewCacheSize(20);
        pictureScroll.setDrawingCacheEnabled(true);
        pictureScroll.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 15dp converted to pixels, for example 45 at density 3. The share card shifts left by
        // this amount for Arabic and right otherwise.
        int margin = Utils.getPixelsFromDP(15, itemView.getContext());
        if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic")){
            shareLayout.setTranslationX(-margin);
        }else{
            shareLayout.setTranslationX(margin);
        }


        //Set Control View Dots
        try {
            String circlePageInActiveColor = colorLibrary.getString("circlePageInActiveColor");
            String circlePageActiveColor = colorLibrary.getString("circlePageActiveColor");
            // Only the exact value #f9f9f9, in any case, is swapped. Other pale colors pass
            // through unchanged.
            if(circlePageInActiveColor.equalsIgnoreCase("#f9f9f9")){
                circlePageInActiveColor = "#cccccc";
            }
            // If either key is missing, getString throws before this line, so neither shared color
            // is written. Holders built later see the most recent values.
            UserManager.sharedManager().inActiveDot = circlePageInActiveColor;
            UserManager.sharedManager().activeDot = circlePageActiveColor;
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //Page indicator depends on the number of images
        try {
            // When "images" is absent or is not an array, no indicator decoration is added. 21
            // images give the argument 2, and 20 or fewer give 4.
            if(items.has("images") && items.get("images") instanceof JSONArray) {
                JSONArray images = items.getJSONArray("images");
                int count = images.length();
                if (count > 20) {
                    pictureScroll.addItemDecoration(new CirclePagerIndicatorDecoration(2));
                } else {
                    pictureScroll.addItemDecoration(new CirclePagerIndicatorDecoration(4));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Adds horizontal over-scroll bounce at both ends of the pager.
        OverScrollDecoratorHelper.setUpOverScroll(pictureScroll, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent;
                try {
                    shareIntent = new Intent();
                    // The shared text is NetworkManager's shareProduct prefix followed by the
                    // product handle. A missing handle, or no app to receive the intent, is caught
                    // and only logged.
                    String link = NetworkManager.sharedManager().shareProduct + productInfoLocal.getString("product_handle");
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                    shareIntent.setType("text/plain");
                    mContext.startActivity(shareIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @SuppressWarnings("unused")
    public void addToFavorites() {
        try {
            // The JSONException is logged and swallowed, so the debounced click handler never sees
            // it.
            addToFavoritesFlow();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void addToFavoritesFlow() throws JSONException {
        ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity)mContext;
        // Only a user whose isLoggedin value is not "1" (compared ignoring case) reaches the alert
        // below.
        if(UserManager.sharedManager().isLoggedin.equalsIgnoreCase("1")){
            return;
        }
        Utils.showSweetAlertError("Oops!","You must be logged in to favorite products!",mContext);
    }

    /**
     * Throws JSONException when "circlePageControlBackground", "images", "favoriteButtonLocation"
     * or, for a shown heart, "heartIconColor" or "productFavoriteIcon" is missing.
     * Color.parseColor rejects malformed colors with IllegalArgumentException.
     */
    public void bind(JSONObject items, JSONObject colorLibrary) throws JSONException {
        productInfoLocal = items;
        pageControl.setBackgroundColor(Color.parseColor(colorLibrary.getString("circlePageControlBackground")));
        // Each bind creates a new adapter, so a reused holder shows only the current product's
        // images.
        pictureAdapter = new PictureAdapter(mContext, items.getJSONArray("images"), false);
        pictureScroll.setAdapter(pictureAdapter);
        boolean heartF = true;

        //Heart
        Resources r = mContext.getResources();
        // 30dp and 50dp in pixels: at density 3 they are 90 and 150.
        float px30dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics());
        float px50dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());

        if(colorLibrary.getString("favoriteButtonLocation").equalsIgnoreCase("Bottom Left")){
            // Bottom left: y is screen width minus 50dp minus 15dp, and x is 15dp. For example, on
            // a 1080-wide screen at density 3, y = 1080 − 150 − 45 = 885 and x = 45.
            favImage.setY(Utils.getScreenWidth(((ProductDetailsActivity)mContext)) - px50dp-(px30dp/2));
            favImage.setX(px30dp/2);
            favImage.setVisibility(View.VISIBLE);
        }else  if(colorLibrary.getString("favoriteButtonLocation").equalsIgnoreCase("Bottom Right")){
            favImage.setVisibility(View.VISIBLE);
            favImage.setY(Utils.getScreenWidth(((ProductDetailsActivity)mContext)) - px50dp-(px30dp/2));
            // The right-hand positions use x = screen width − 30dp − 15dp, for example 1080 − 90 −
            // 45 = 945.
            favImage.setX(Utils.getScreenWidth(((ProductDetailsActivity)mContext)) - px30dp -(px30dp/2));
        }else  if(colorLibrary.getString("favoriteButtonLocation").equalsIgnoreCase("Top Left")){
            favImage.setVisibility(View.VISIBLE);
            // The top positions sit 30dp down, which is 90 pixels at density 3.
            favImage.setY(px30dp);
            favImage.setX(px30dp/2);
        }else  if(colorLibrary.getString("favoriteButtonLocation").equalsIgnoreCase("Top Right")){
            favImage.setVisibility(View.VISIBLE);
            favImage.setY(px30dp);
            favImage.setX(Utils.getScreenWidth(((ProductDetailsActivity)mContext)) - px30dp-(px30dp/2));
        }else{
            // Any other location value leaves the heart's visibility unchanged and skips the tint
            // and the icon load.
            heartF = false;
        }

        if(heartF){
            String color = colorLibrary.getString("heartIconColor");
            favImage.setColorFilter(Color.parseColor(color));
            String icon = colorLibrary.getString("productFavoriteIcon");
            // The icon address is NetworkManager's IMAGES base, then the productFavoriteIcon name,
            // then ".png".
            String url = NetworkManager.sharedManager().IMAGES + icon + ".png";

            // The icon is loaded as a center-cropped bitmap. setResource is overridden to put that
            // bitmap on favImage directly.
            Glide.with(mContext).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(favImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    favImage.setImageBitmap(resource);
                }
            });
        }

    }

    /**
     * Returns a transparent rounded shape with a 20-pixel corner radius and a 1-pixel border in
     * the given color. An unparsable color makes parseColor throw.
     */
    private GradientDrawable setBackColor(String color){
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(20);
        gd.setStroke(1, Color.parseColor(color));
        gd.setColor(Color.TRANSPARENT);
        return gd;
    }
}
