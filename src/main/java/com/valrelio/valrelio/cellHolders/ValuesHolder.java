/*
 * Renders one option-value row: its title, a price or sold-out text, highlight colours when the
 * title equals the globally selected option, and a round thumbnail. The thumbnail source comes
 * from the shared optionImages list, matched by image_id or taken from its first entry when
 * image_id is null or absent. If that source is already in the shared cachedImages map it is shown
 * at once. Otherwise Glide loads a "_medium" variant of the URL, stores the result under the
 * unaltered URL, and retries the unaltered URL if the load fails. Colours, font path, option
 * images and the cache all come from the UserManager singleton, so they must be filled before bind
 * runs.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValuesHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.valueText)
    TextView valueText;
    @BindView(R.id.valuePrice)
    TextView valuePrice;
    @BindView(R.id.selectedView)
    CircleImageView selectedView;
    /**
     * Holds the last URL chosen for this row: the rewritten "_medium" URL when a load was started,
     * or the unaltered src on a cache hit. It is not reset at the start of bind, so a row with no
     * image keeps the value from an earlier binding.
     */
    public String imageSrc = "";
    @BindView(R.id.valueCell)
    RelativeLayout valueCell;
    @BindView(R.id.lineSep)
    View lineSep;
    /**
     * Taken from the item view and used to start every Glide request in this holder.
     */
    Context mContext;
    public ValuesHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);
    }

    /**
     * Without "inventory_management" no price text shows. Quantity is read only
     * when management is non-null and "inventory_quantity" exists, and a non-numeric quantity
     * throws JSONException. "SOLD OUT" needs both a quantity below 1 and the policy "deny" in any
     * case, so quantity 0 with another policy still shows the price.
     */
    public void inventoryControl(JSONObject valuesObject) throws JSONException {
        // The price is converted before any branch runs, even when no price text will show. A
        // missing "price" throws here, so bind stops before the title is set.
        String price = Utils.currencyConvert(valuesObject.getString("price"));
        if (valuesObject.has("inventory_management")){
            if (valuesObject.has("inventory_quantity") && !valuesObject.isNull("inventory_management")){
                int inv_quantity = valuesObject.getInt("inventory_quantity");
                if (valuesObject.has("inventory_policy")){
                    String inventoryPolicy = valuesObject.getString("inventory_policy");
                    if (inv_quantity < 1 && inventoryPolicy.equalsIgnoreCase("deny")) {
                        valuePrice.setText(Utils.localizeString("SOLD OUT"));
                    }else{
                        valuePrice.setText(NetworkManager.sharedManager().moneyFormat + price);
                    }
                }else{
                    valuePrice.setText(NetworkManager.sharedManager().moneyFormat + price);
                }
            }else{
                valuePrice.setText(NetworkManager.sharedManager().moneyFormat + price);
            }
        }else{
            valuePrice.setText("");
        }
    }

    /**
     * Steps run in a fixed order: separator colour, price, title, colours, thumbnail. A
     * JSONException at any step leaves the later parts of the row as they were from the previous
     * binding and is passed to the caller.
     */
    public void bind(JSONObject valuesObject, int index, JSONArray values) throws JSONException {

        // Color.parseColor throws IllegalArgumentException if the configured colour string is not
        // a colour it can parse.
        lineSep.setBackgroundColor(Color.parseColor(UserManager.sharedManager().optionsLinSepColor));

        inventoryControl(valuesObject);

        String name = Utils.localizeWebString(valuesObject.getString("title"));
        valueText.setText(name);

        // Compares the localized title with the selected option ignoring case, so "red" matches
        // "Red" and the row takes the cart-button colours.
        if (name.equalsIgnoreCase(UserManager.sharedManager().selectedOption1)){
            valueCell.setBackgroundColor(Color.parseColor(UserManager.sharedManager().cartBtnBGColor));
            valueText.setTextColor(Color.parseColor(UserManager.sharedManager().cartBtnTextColor));
            valuePrice.setTextColor(Color.parseColor(UserManager.sharedManager().cartBtnTextColor));
        }else{
            valueCell.setBackgroundColor(Color.parseColor(UserManager.sharedManager().optionsBackgroundColor));
            valueText.setTextColor(Color.parseColor(UserManager.sharedManager().optionsTextColor));
            valuePrice.setTextColor(Color.parseColor(UserManager.sharedManager().optionsTextColor));
        }

        // Cancels a load still under way for an earlier binding of this recycled holder and clears
        // its bitmap before a new one is looked up.
        Glide.clear(selectedView);
        selectedView.setImageBitmap(null);

        // There are three paths. A non-null image_id is matched against optionImages by id; a null
        // or absent image_id uses the first optionImages entry. If no id matches or the list is
        // empty, the thumbnail stays cleared.
        if (valuesObject.has("image_id")) {
            if (!valuesObject.isNull("image_id")) {
                int valueImageId = valuesObject.getInt("image_id");

                // The loop does not stop at a match, so every entry whose id equals image_id is
                // processed in list order.
                for (int variantImagesIndex = 0; variantImagesIndex < UserManager.sharedManager().optionImages.length(); variantImagesIndex++) {

                    JSONObject imageObject = UserManager.sharedManager().optionImages.getJSONObject(variantImagesIndex);
                    String imageSrc = imageObject.getString("src");
                    // On devices older than Lollipop, every "https" in the URL is replaced by
                    // "http", not only the one in the scheme.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageSrc = imageSrc.replace("https", "http");
                    }

                    int imageId = imageObject.getInt("id");
                    if (valueImageId == imageId) {
                        this.imageSrc = imageSrc;
                        // Captured before the "_medium" rewrite. It is both the cache key and the
                        // URL the failure handler retries, and as a local variable the anonymous
                        // target below can use it.
                        String originalSrc = this.imageSrc;
                        // On a cache hit the stored bitmap is shown with no Glide request. If the
                        // stored value is null, the view stays empty.
                        if (UserManager.sharedManager().cachedImages.has(this.imageSrc)){
                            Bitmap bitmap = (Bitmap) UserManager.sharedManager().cachedImages.get(this.imageSrc);
                            if (bitmap != null) {
                                selectedView.setImageBitmap(bitmap);
                            }
                        }else{
                            // Only the first matching extension is rewritten, with png checked
                            // before jpg and jpeg: ".../shirt.jpg?v=2" becomes
                            // ".../shirt_medium.jpg?v=2". The check lowercases the URL but replace
                            // does not, so "A.JPG" passes the check and is left unchanged.
                            if (this.imageSrc.toLowerCase().contains(".png")) {
                                this.imageSrc = this.imageSrc.replace(".png", "_" + "medium" + ".png");
                            } else if (this.imageSrc.toLowerCase().contains(".jpg")) {
                                this.imageSrc = this.imageSrc.replace(".jpg", "_" + "medium" + ".jpg");
                            } else if (this.imageSrc.toLowerCase().contains(".jpeg")) {
                                this.imageSrc = this.imageSrc.replace(".jpeg", "_" + "medium" + ".jpeg");
                            }
                            // Glide's memory cache is skipped, so repeat binds of the same image
                            // are served from cachedImages, which setResource fills. The logo
                            // shows as a placeholder until the bitmap arrives.
                            Glide.with(mContext)
                                    .load(this.imageSrc)
                                    .asBitmap()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.biglogo)
                                    .centerCrop()
                                    .into(new BitmapImageViewTarget(selectedView) {
                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            // After the default failure handling, the unaltered
                                            // URL is loaded once through retryFailedSquare.
                                            super.onLoadFailed(e, errorDrawable);
                                            retryFailedSquare(originalSrc);
                                        }

                                        @Override
                                        protected void setResource(Bitmap resource) {

                                            // Overrides the default so the bitmap is both shown
                                            // and stored under originalSrc. The next bind of the
                                            // same source then takes the cache path instead of
                                            // loading again.
                                            selectedView.setImageBitmap(resource);

                                            try {
                                                UserManager.sharedManager().cachedImages.put(originalSrc, resource);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                    }
                }
            } else {
                // A null image_id falls back to the first optionImages entry. It is loaded and
                // cached in the same way as a matched id.
                if (UserManager.sharedManager().optionImages.length() != 0) {
                    this.imageSrc = UserManager.sharedManager().optionImages.getJSONObject(0).getString("src");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        this.imageSrc = this.imageSrc.replace("https", "http");
                    }
                    String originalSrc = this.imageSrc;

                    if (UserManager.sharedManager().cachedImages.has(this.imageSrc)){
                        Bitmap bitmap = (Bitmap) UserManager.sharedManager().cachedImages.get(this.imageSrc);
                        if (bitmap != null) {
                            selectedView.setImageBitmap(bitmap);
                        }
                    }else{
                        if (this.imageSrc.toLowerCase().contains(".png")) {
                            this.imageSrc = this.imageSrc.replace(".png", "_" + "medium" + ".png");
                        } else if (this.imageSrc.toLowerCase().contains(".jpg")) {
                            this.imageSrc = this.imageSrc.replace(".jpg", "_" + "medium" + ".jpg");
                        } else if (this.imageSrc.toLowerCase().contains(".jpeg")) {
                            this.imageSrc = this.imageSrc.replace(".jpeg", "_" + "medium" + ".jpeg");
                        }
                        Glide.with(mContext)
                                .load(this.imageSrc)
                                .asBitmap()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.biglogo)
                                .centerCrop()
                                .into(new BitmapImageViewTarget(selectedView) {
                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        retryFailedSquare(originalSrc);
                                    }

                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        selectedView.setImageBitmap(resource);
                                        try {
                                            UserManager.sharedManager().cachedImages.put(originalSrc, resource);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }
            }
        } else {
            // A missing image_id key is handled exactly like a null one: the first optionImages
            // entry, if there is one.
            if (UserManager.sharedManager().optionImages.length() != 0) {
                this.imageSrc = UserManager.sharedManager().optionImages.getJSONObject(0).getString("src");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    this.imageSrc = this.imageSrc.replace("https", "http");
                }
                String originalSrc = this.imageSrc;

                // Same cache lookup, "_medium" rewrite and Glide load as the matched-id path,
                // keyed on the first entry's unaltered src.
                if (UserManager.sharedManager().cachedImages.has(this.imageSrc)){
                    Bitmap bitmap = (Bitmap) UserManager.sharedManager().cachedImages.get(this.imageSrc);
                    if (bitmap != null) {
                        selectedView.setImageBitmap(bitmap);
                    }
                }else{
                    if (this.imageSrc.toLowerCase().contains(".png")) {
                        this.imageSrc = this.imageSrc.replace(".png", "_" + "medium" + ".png");
                    } else if (this.imageSrc.toLowerCase().contains(".jpg")) {
                        this.imageSrc = this.imageSrc.replace(".jpg", "_" + "medium" + ".jpg");
                    } else if (this.imageSrc.toLowerCase().contains(".jpeg")) {
                        this.imageSrc = this.imageSrc.replace(".jpeg", "_" + "medium" + ".jpeg");
                    }
                    Glide.with(mContext)
                            .load(this.imageSrc)
                            .asBitmap()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.biglogo)
                            .centerCrop()
                            .into(new BitmapImageViewTarget(selectedView) {
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    retryFailedSquare(originalSrc);
                                }

                                @Override
                                protected void setResource(Bitmap resource) {
                                    selectedView.setImageBitmap(resource);
                                    try {
                                        UserManager.sharedManager().cachedImages.put(originalSrc, resource);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        }

    }

    /**
     * Loads src into the thumbnail with the same Glide settings as bind, but without a failure
     * handler and without storing in cachedImages. A later bind of the same source therefore tries
     * the "_medium" URL again first.
     */
    public void retryFailedSquare(String src){
        Glide.with(mContext)
                .load(src)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.biglogo)
                .centerCrop()
                .into(new BitmapImageViewTarget(selectedView) {

                    @Override
                    protected void setResource(Bitmap resource) {
                        // A null bitmap or view leaves the thumbnail showing the placeholder.
                        if (resource != null) {
                            if (selectedView != null) {
                                selectedView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

}
