/*
 * Shows one product's rating, title, price, optional compare-at price and favorite heart in a
 * RecyclerView row. Colors and the heart's position come from a separate style object. bind stores
 * the product JSON and product ID on the holder, and the click handlers later read them back.
 * Tapping a heart toggles the product in a favorites JSON array kept through Utils file storage
 * and mirrored on UserManager.favorites. The row is then refreshed through the adapter. Tapping
 * the ratings view opens ReviewsActivity with the stored product ID.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrelio.valrelio.LOL;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.activities.ReviewsActivity;
import com.valrelio.valrelio.adapters.ProductDetailsAdapter;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is reused across products by RecyclerView, so every call to bind overwrites the
 * state that the click handlers read.
 */
public class ProductInfoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.comparePrice)TextView comparePriceTextView;
    /**
     * Stays "" until bind runs, so opening reviews before binding passes an empty product ID.
     */
    String productID = "";
    /**
     * Starts empty. addToFavoritesFlow calls getString on it, which throws JSONException when a
     * key is missing, so a favorite tap before bind is caught and only printed.
     */
    JSONObject productInfoLocal = new JSONObject();
    @BindView(R.id.ratingStars) SimpleRatingBar simpleRatingBar;
    @BindView(R.id.productTitle) TextView productTitle;
    @BindView(R.id.productPrice) TextView productPrice;
    @BindView(R.id.productCell) RelativeLayout productCell;
    @BindView(R.id.favLeft) ImageView favLeft;
    @BindView(R.id.favRight) ImageView favRight;
    public ProductDetailsAdapter adapter;
    Context mContext;

    /**
     * ButterKnife.bind must run before the font is applied so the annotated fields are set. The
     * adapter reference is used later to redraw this row after a favorite toggle.
     */
    public ProductInfoHolder(View itemView, ProductDetailsAdapter productDetailsAdapter) {
        super(itemView);
        adapter = productDetailsAdapter;
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView,UserManager.sharedManager().fontPath);
    }


    /**
     * The left and right hearts run the same toggle. Which one is visible depends only on the
     * layout choice made in bind.
     */
    @OnClick(R.id.favLeft) public void favoriteClicked(){
        try {
            addToFavoritesFlow();
        } catch (JSONException e) {
            // A missing key in the product JSON leaves favorites unchanged, with no message shown
            // to the user.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.favRight) public void favoriteClickedRight(){
        try {
            addToFavoritesFlow();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addToFavoritesFlow() throws JSONException {
        // The cast requires the item view's context to be a ProductDetailsActivity, or it throws
        // ClassCastException. That activity is then used as the Toast context.
        ProductDetailsActivity activity = (ProductDetailsActivity) mContext;
        // Only the literal flag "1", in any letter case, counts as logged in. Any other value
        // falls through to the error alert.
        if (UserManager.sharedManager().isLoggedin.equalsIgnoreCase("1")){
            String IDKEY = productInfoLocal.getString("product_id");
            String titleKey = productInfoLocal.getString("title");
            String priceKey = productInfoLocal.getString("price");
            String imageKey = productInfoLocal.getString("main_image_extracted");
            // The per-ID stored value acts as the membership flag that picks the branch: if it is
            // present the product is removed, otherwise it is added.
            if (Utils.checkValue(mContext,IDKEY)){
                // The flag is deleted before the array is read. If the stored favorites are not a
                // string, the flag is gone but no array entry is removed, and no toast is shown.
                Utils.deleteValue(mContext, IDKEY);

                Object object  = Utils.readFromFileSystem(mContext,"favorites");
                if (object instanceof String) {
                    String value = (String) object;
                    JSONArray jsonArray = new JSONArray(value);
                    // Scans entries in order and skips any entry without a product_id.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        if (itemObject.has("product_id")) {
                            String id = itemObject.getString("product_id");
                            if (id.equalsIgnoreCase(IDKEY)){
                                // Only the first entry whose ID matches is removed,
                                // case-insensitively. For example, with IDs [A, B, A] and a tap on
                                // A, the array becomes [B, A]. The array is saved and the toast
                                // shown only when a match is found.
                                jsonArray.remove(i);
                                Utils.saveToFileSystem(mContext,jsonArray.toString(),"favorites");
                                Toast.makeText(activity, Utils.localizeString("Removed from favorites!"), Toast.LENGTH_SHORT).show();
                                UserManager.sharedManager().favorites = jsonArray;
                                break;
                            }
                        }
                    }
                }

            } else {
                // The saved entry holds only the four fields a favorites list needs, copied from
                // the bound product.
                JSONObject itemObject = new JSONObject();
                itemObject.put("product_id",IDKEY);
                itemObject.put("title",titleKey);
                itemObject.put("price",priceKey);
                itemObject.put("main_image_extracted",imageKey);

                Object object  = Utils.readFromFileSystem(mContext,"favorites");
                new LOL("current object: " + object);
                // A stored string means an array already exists, so it is parsed and the new entry
                // is appended. Duplicates are not checked here; the membership flag alone prevents
                // a double add.
                if (object instanceof String) {
                    String value = (String) object;
                    JSONArray jsonArray = new JSONArray(value);
                    new LOL("current saved:   " + jsonArray);
                    jsonArray.put(itemObject);
                    Utils.saveToFileSystem(mContext,jsonArray.toString(),"favorites");
                    UserManager.sharedManager().favorites = jsonArray;
                    new LOL("adding more, current: " + jsonArray);
                } else {
                    new LOL("adding first time to favorites");
                    JSONArray array = new JSONArray();
                    array.put(itemObject);
                    Utils.saveToFileSystem(mContext,array.toString(),"favorites");
                    UserManager.sharedManager().favorites = array;

                }

                // Writes a value under the product ID key, the same key the membership check at
                // the top reads, so the next tap takes the removal branch.
                Utils.saveValue(mContext,IDKEY,"favorites");
                Toast.makeText(activity, Utils.localizeString("Added to favorites!"), Toast.LENGTH_SHORT).show();
            }

            // Redraws this row so bind runs again and swaps between the filled and outlined heart
            // icons.
            adapter.notifyItemChanged(getAdapterPosition());



        } else {
            Utils.showSweetAlertError(Utils.localizeString("Oops!"), Utils.localizeString("You must be logged in to favorite products!"), mContext);
        }
    }

    /**
     * productInfo must contain rating, product_id, title, price and compare_at_price. info must
     * contain the color and favorite keys read below. A missing key throws JSONException, and a
     * rating that is not numeric throws NumberFormatException from parseFloat.
     */
    public void bind(JSONObject productInfo, JSONObject info) throws JSONException {
        productInfoLocal = productInfo;
        simpleRatingBar.setRating(Float.parseFloat(productInfo.getString("rating")));
        productID = productInfo.getString("product_id");
        productTitle.setText(Utils.localizeWebString(productInfo.getString("title")));
        String pricelocalized = Utils.currencyConvert(productInfo.getString("price"));
        productPrice.setText(NetworkManager.sharedManager().moneyFormat + pricelocalized);

        String comparePrice = Utils.currencyConvert(productInfo.getString("compare_at_price"));
        // The struck-through compare price is shown only when the converted value is non-empty and
        // differs from the converted price. For example, price "10" and compare "12" shows "12"
        // struck through, while "10" and "10" does not update the view.
        if (!comparePrice.equalsIgnoreCase("") && ! comparePrice.equalsIgnoreCase(pricelocalized)){
            comparePriceTextView.setText(NetworkManager.sharedManager().moneyFormat + comparePrice);
            comparePriceTextView.setTextColor(Color.parseColor(info.getString("productPriceColor")));
            comparePriceTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        productTitle.setTextColor(Color.parseColor(info.getString("productTitleColor")));
        productPrice.setTextColor(Color.parseColor(info.getString("productPriceColor")));
        productCell.setBackgroundColor(Color.parseColor(info.getString("productTitleDescriptionBackgroundColor")));

        simpleRatingBar.setFillColor(Color.parseColor(info.getString("productRatingColor")));
        simpleRatingBar.setBorderColor(Color.parseColor(info.getString("productRatingColor")));
        simpleRatingBar.setStarBorderWidth(2f);
        Boolean showFavorite = false;
        // Only "Left" or "Right", ignoring case, makes a heart visible. Any other value leaves
        // both hearts as the layout set them, and the tint and icon steps are skipped.
        if (info.getString("favoriteButtonLocation").equalsIgnoreCase("Left")){
            favLeft.setVisibility(View.VISIBLE);
            showFavorite = true;
        } else if (info.getString("favoriteButtonLocation").equalsIgnoreCase("Right")){
            favRight.setVisibility(View.VISIBLE);
            showFavorite = true;
        }

        if (showFavorite){
            String heartColor = info.getString("heartIconColor");
            // Both hearts are tinted so that whichever one is visible matches the color setting.
            favRight.setColorFilter(Color.parseColor(heartColor));
            favLeft.setColorFilter(Color.parseColor(heartColor));

            String favoriteIconName = info.getString("productFavoriteIcon");
            String favoriteIconUrl = NetworkManager.sharedManager().IMAGES + favoriteIconName + ".png";
            // The stored value under the product ID picks the icon: faheart_full when the product
            // is a favorite, faheart otherwise.
            if (Utils.checkValue(mContext,productInfo.getString("product_id"))){
                String productTitleDescriptionBackgroundColor = info.getString("productTitleDescriptionBackgroundColor");
                // LightingColorFilter multiplies each RGB channel by the background color and then
                // adds the accent color, clamped at 255. For example, a white background with a
                // black accent leaves the drawable's own colors unchanged.
                LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.parseColor(productTitleDescriptionBackgroundColor),Color.parseColor(UserManager.sharedManager().appColorAccent));
                Drawable myDrawable = mContext.getResources().getDrawable(R.drawable.faheart_full);
                myDrawable.setColorFilter(lightingColorFilter);
                favLeft.setBackground(myDrawable);
                favRight.setBackground(myDrawable);

            } else{
                String productTitleDescriptionBackgroundColor = info.getString("productTitleDescriptionBackgroundColor");
                LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.parseColor(productTitleDescriptionBackgroundColor),Color.parseColor(UserManager.sharedManager().appColorAccent));
                Drawable myDrawable = mContext.getResources().getDrawable(R.drawable.faheart);
                myDrawable.setColorFilter(lightingColorFilter);
                favRight.setBackground(myDrawable);
                favLeft.setBackground(myDrawable);

            }

        }


    }

    /**
     * Opens reviews for the product ID stored by the most recent bind.
     */
    @OnClick(R.id.viewRatings) public void viewReviews(){
        Intent intent = new Intent(mContext, ReviewsActivity.class);
        intent.putExtra("productID",productID);
        mContext.startActivity(intent);
    }

}
