/*
 * Binds one product JSON object to a RecyclerView cell: the title, the price (with a
 * struck-through compare-at price), the click target, and an image shown either in a circular view
 * or in a square view. The image path checks the shared cachedImages store in UserManager first.
 * On a miss, Glide downloads a "_grande" sized URL, a background task adds a border, and the UI
 * thread shows and caches the result. If that download fails, retryFailed repeats the load with
 * the unsized URL. The mBoundKey field is shared by every callback so that results arriving after
 * the holder was rebound to another product are dropped.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.LOL;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.CollectionProducts;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder is reused across rows, so bind resets every view it touches (visibility, bitmap, price
 * text) rather than relying on layout defaults.
 */
public class ProductHolder extends RecyclerView.ViewHolder {

    /**
     * These views are filled by ButterKnife.bind in the constructor and stay null until then; they
     * must exist in the item layout under these ids.
     */
    @BindView(R.id.product_title)
    TextView mProductText;
    @BindView(R.id.product_price)
    TextView mProductPrice;
    @BindView(R.id.product_image)
    ImageView mSquareImageView;
    @BindView(R.id.circle_view)
    CircleImageView mCircleImageView;
    /**
     * Shown while an image is pending; stopBar hides it once an image is set or once it is clear
     * that none will load.
     */
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.product_cell)
    RelativeLayout productCell;


    public boolean mIsRound = false;
    /**
     * Taken from the item view. It is cast to ParentActivty for the screen width and
     * runOnUiThread, so the holder must be inflated inside a ParentActivty or those casts throw
     * ClassCastException.
     */
    Context mContext;
    /** The cache key of the image this holder shows now; a border task for another key is dropped. */
    String mBoundKey = "";

    /**
     * Views are bound before the font is applied, and the font from UserManager.fontPath is set on
     * the whole item view tree.
     */
    public ProductHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);

        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);
    }

    /**
     * Called from several paths, sometimes more than once per bind; repeating it only sets the
     * same state again. The null check covers layouts without a progress bar.
     */
    public void stopBar() {
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the cell from productDetail. idValue is prefixed to the image cache key, so the same
     * URL bound with different idValue values is cached separately. isRound and setSquare are
     * unboxed, so a null throws NullPointerException. JSONException from a missing key read with
     * getString propagates to the caller.
     */
    public void bind(final JSONObject productDetail, Boolean isRound, final String mDynamicTextColor, final String mProductBorderColor, final String mLayoutType, String priceDynamicTextColor, Boolean setSquare, String idValue) throws JSONException {

        // Makes the image a centred square two thirds of the screen width. Division happens first:
        // a 1080 px screen gives 1080 / 3 * 2 = 720 px, and 1000 px gives 333 * 2 = 666 px. A 15
        // dp top margin is added.
        if (mLayoutType.equalsIgnoreCase("pictureCollectionDD")) {
            int distance = Utils.getScreenWidth((ParentActivty) mContext) / 3 * 2;
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(distance, distance);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            param.setMargins(0, Utils.getPixelsFromDP(15, mContext),0,0);
            mSquareImageView.setLayoutParams(param);
        }

        // In "Fit" mode the square image keeps its aspect ratio inside its bounds instead of being
        // cropped.
        if (NetworkManager.sharedManager().ASPECTRATIO.equalsIgnoreCase("Fit")) {
            if (mSquareImageView != null) {
                mSquareImageView.setAdjustViewBounds(true);
                mSquareImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // For a horizontalDD cell with a non-empty ddHeight, the image gets a fixed size
                // of 80 by 240 raw pixels and a 20 px top margin. The cast requires the image's
                // layout params to be margin params.
                if (mLayoutType.equalsIgnoreCase("horizontalDD") && !NetworkManager.sharedManager().ddHeight.equalsIgnoreCase("")) {
                    ViewGroup.MarginLayoutParams mcp = (ViewGroup.MarginLayoutParams) mSquareImageView.getLayoutParams();
                    mcp.topMargin = 20;
                    mSquareImageView.getLayoutParams().width = 80;
                    mSquareImageView.getLayoutParams().height = 240;
                    new LOL("called 80/240");

                }
            }
        }

        // A false showPrice makes the price INVISIBLE, so the row keeps its height. Without the
        // key, the price shows.
        if (productDetail.has("showPrice")) {

            // getBoolean throws JSONException if the value is neither a boolean nor
            // "true"/"false", and that exception propagates out of bind.
            boolean showPrice = productDetail.getBoolean("showPrice");
            if (!showPrice) {
                mProductPrice.setVisibility(View.INVISIBLE);
            } else {
                mProductPrice.setVisibility(View.VISIBLE);
            }
        } else {
            mProductPrice.setVisibility(View.VISIBLE);
        }


        // The listener reads productDetail when the cell is tapped, not when it is bound, so it
        // sees whatever the object holds at that moment.
        productCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target id comes from the first key present in this order: "value",
                // "product_id", "bannerDDLinkToValue". If none is present, an empty id is sent.
                String targetId = "";

                try {

                    if (productDetail.has("value")) {
                        targetId = productDetail.getString("value");
                    } else if (productDetail.has("product_id")) {
                        targetId = productDetail.getString("product_id");
                    } else if (productDetail.has("bannerDDLinkToValue")) {
                        targetId = productDetail.getString("bannerDDLinkToValue");
                    }

                    // A missing title throws here, the catch below swallows it, and the tap does
                    // nothing.
                    String title = productDetail.getString("title");

                    // Without a linkType the cell opens product details, but only after
                    // resolveActivity confirms the activity can be started; otherwise an error
                    // alert is shown.
                    if (!productDetail.has("linkType")) {
                        Intent productIntent = new Intent(mContext, ProductDetailsActivity.class);

                        if (productIntent.resolveActivity(mContext.getPackageManager()) != null) {
                            productIntent.putExtra("id", targetId);
                            productIntent.putExtra("title", title);
                            mContext.startActivity(productIntent);
                        } else {
                            Utils.showSweetAlertError("Oops!", "Cannot open the new intent", mContext);
                        }
                    } else {
                        // "Collection" is matched ignoring case. Any other linkType value opens
                        // product details without the resolveActivity check.
                        if (productDetail.getString("linkType").equalsIgnoreCase("Collection")) {
                            Intent collectionIntent = new Intent(mContext, CollectionProducts.class);
                            collectionIntent.putExtra("id", targetId);
                            collectionIntent.putExtra("title", title);

                            mContext.startActivity(collectionIntent);
                        } else {
                            Intent productIntent = new Intent(mContext, ProductDetailsActivity.class);
                            productIntent.putExtra("id", targetId);
                            productIntent.putExtra("title", title);

                            mContext.startActivity(productIntent);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        });

        // In a quadCollectionDD cell with setSquare, the cell is one third of the screen wide and
        // 80 dp taller than wide, and the image is a centred square 15 dp narrower than the cell.
        // Example with a 1080 px screen at density 3: the cell is 360 by 600 px and the image is
        // 315 px.
        if (mLayoutType.equalsIgnoreCase("quadCollectionDD")) {
            if (setSquare) {
                int totalDistance = Utils.getScreenWidth((ParentActivty) mContext) / 3 + Utils.getPixelsFromDP(80, mContext);
                productCell.getLayoutParams().width = Utils.getScreenWidth((ParentActivty) mContext) / 3;
                productCell.getLayoutParams().height = totalDistance;

                int distance = Utils.getScreenWidth((ParentActivty) mContext) / 3 - Utils.getPixelsFromDP(15, mContext);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(distance, distance);
                param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mSquareImageView.setLayoutParams(param);
                mSquareImageView.setMinimumHeight(distance);

            }
        }


        // When there is no image URL, the spinner is stopped right away because no load callback
        // will stop it. An empty string still goes on to the load below.
        if (!productDetail.has("main_image_extracted")) {
            stopBar();
        } else if (productDetail.getString("main_image_extracted").equalsIgnoreCase("")) {
            stopBar();
        }

        // Round images only apply when the aspect ratio is not "Fit"
        if (NetworkManager.sharedManager().ASPECTRATIO.equalsIgnoreCase("Fit") == false && isRound) {
            // Both bitmaps are cleared first so a recycled holder does not show the previous
            // product's image while this one loads.
            mSquareImageView.setImageBitmap(null);
            if (mCircleImageView != null) {
                mCircleImageView.setImageBitmap(null);
            }
            mCircleImageView.setVisibility(View.VISIBLE);
            mSquareImageView.setVisibility(View.GONE);

            mCircleImageView.setBackgroundColor(Color.WHITE);

            String url = productDetail.getString("main_image_extracted");

            // The unmodified URL is kept for retryFailed in case the sized variant cannot be
            // loaded.
            final String original = productDetail.getString("main_image_extracted");

            final String sizeSuffix = "grande";

            // The first matching extension, checked in order .png, .jpg, .jpeg, gets "_grande"
            // inserted before it. For example, "img/shoe.jpg?v=2" becomes
            // "img/shoe_grande.jpg?v=2". String.replace changes every occurrence of that
            // extension, and it matches case-sensitively although the check above uses lower case.
            if (url.toLowerCase().contains(".png")) {
                url = url.replace(".png", "_" + sizeSuffix + ".png");
            } else if (url.toLowerCase().contains(".jpg")) {
                url = url.replace(".jpg", "_" + sizeSuffix + ".jpg");
            } else if (url.toLowerCase().contains(".jpeg")) {
                url = url.replace(".jpeg", "_" + sizeSuffix + ".jpeg");
            }

            // The key combines idValue with the sized URL. Storing it in mBoundKey marks this bind
            // as current, so callbacks from an earlier bind of this holder see a different key and
            // return without touching the views.
            final String cacheKey = idValue + "_" + url;
            mBoundKey = cacheKey;

            // A cache hit skips the network. A null entry only stops the spinner and leaves the
            // view cleared.
            if (UserManager.sharedManager().cachedImages.has(cacheKey)) {
                Bitmap bitmap = (Bitmap) UserManager.sharedManager().cachedImages.get(cacheKey);
                if (bitmap != null) {
                    mCircleImageView.setImageBitmap(bitmap);
                    stopBar();

                } else {

                    stopBar();
                }
            } else {

                String finalURL = url;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // On versions before Lollipop, every "https" in the URL is replaced with
                    // "http", including any occurrence outside the scheme.
                    finalURL = finalURL.replace("https", "http");
                }

                // Glide's memory cache is skipped because finished, bordered bitmaps are kept in
                // cachedImages under cacheKey; the disk cache keeps the downloaded source. biglogo
                // is shown while the load is pending.
                Glide.with(mContext).load(finalURL)
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.biglogo)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(mCircleImageView) {
                            // After the default failure handling, the load is repeated once with
                            // the unsized URL.
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);

                                retryFailed(original, mProductBorderColor, cacheKey, mCircleImageView);
                            }


                            // super.setResource is not called, so Glide never puts the raw bitmap
                            // on the view; the image appears only through the UI-thread runnable
                            // below, after the border is added.
                            @Override
                            protected void setResource(final Bitmap resource) {

                                // The border is drawn off the main thread; the result is then
                                // posted back with runOnUiThread because views may only be changed
                                // on the UI thread.
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {

                                        final Bitmap bitmap = Utils.addBorder(resource, mContext, mProductBorderColor);

                                        ((ParentActivty) mContext).runOnUiThread(new Runnable() {
                                            public void run() {
                                                // If the holder was rebound while the border was
                                                // being drawn, the key no longer matches and this
                                                // stale result is dropped, so it neither appears in
                                                // the new row nor stops its spinner.
                                                if (!cacheKey.equals(mBoundKey)) {
                                                    return;
                                                }
                                                stopBar();

                                                // When the border step returns null, the unbordered
                                                // download is shown and cached instead, so a later
                                                // bind with the same key still hits the cache.
                                                if (bitmap != null) {

                                                    mCircleImageView.setImageBitmap(bitmap);
                                                    try {
                                                        UserManager.sharedManager().cachedImages.put(cacheKey, bitmap);
                                                    } catch (JSONException e1) {
                                                        e1.printStackTrace();
                                                    }

                                                } else {

                                                    mCircleImageView.setImageBitmap(resource);

                                                    try {
                                                        UserManager.sharedManager().cachedImages.put(cacheKey, resource);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        } else {
            // The square branch hides the circle view when the layout has one and clears both
            // bitmaps, so a recycled round cell does not keep its image.
            mSquareImageView.setImageBitmap(null);
            if (mCircleImageView != null) {
                mCircleImageView.setImageBitmap(null);
                mCircleImageView.setVisibility(View.GONE);
            }
            mSquareImageView.setVisibility(View.VISIBLE);
            mSquareImageView.setBackgroundColor(Color.TRANSPARENT);
            String url = productDetail.getString("main_image_extracted");

            final String original = productDetail.getString("main_image_extracted");

            final String sizeSuffix = "grande";

            if (url.toLowerCase().contains(".png")) {
                url = url.replace(".png", "_" + sizeSuffix + ".png");
            } else if (url.toLowerCase().contains(".jpg")) {
                url = url.replace(".jpg", "_" + sizeSuffix + ".jpg");
            } else if (url.toLowerCase().contains(".jpeg")) {
                url = url.replace(".jpeg", "_" + sizeSuffix + ".jpeg");
            }

            final String cacheKey = idValue + "_" + url;
            mBoundKey = cacheKey;

            if (UserManager.sharedManager().cachedImages.has(cacheKey)) {
                Bitmap bitmap = (Bitmap) UserManager.sharedManager().cachedImages.get(cacheKey);
                if (bitmap != null) {
                    mSquareImageView.setImageBitmap(bitmap);
                    stopBar();

                } else {

                    stopBar();
                }
            } else {
                String finalURL = url;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    finalURL = finalURL.replace("https", "http");
                }

                // The two square loads differ only in scaling: fitCenter here for "Fit",
                // centerCrop below. Their callbacks are otherwise the same.
                if (NetworkManager.sharedManager().ASPECTRATIO.equalsIgnoreCase("Fit")) {
                    Glide.with(mContext).load(finalURL)
                            .asBitmap()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.biglogo)
                            .fitCenter()
                            .into(new BitmapImageViewTarget(mSquareImageView) {
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);

                                    retryFailed(original, mProductBorderColor, cacheKey, mSquareImageView);
                                }

                                @Override
                                protected void setResource(final Bitmap resource) {

                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {

                                            // An empty border colour falls back to white. Any
                                            // other value must be a format Color.parseColor
                                            // accepts, or it throws IllegalArgumentException on
                                            // the background thread.
                                            String finalProductBorderColor = mProductBorderColor;

                                            if (finalProductBorderColor.equalsIgnoreCase("")) {

                                                finalProductBorderColor = "#FFFFFF";
                                            }

                                            // The bordered copy is built from the downloaded
                                            // bitmap with the fixed arguments 2 and 2.
                                            final Bitmap bitmap = Utils.addBorderNoneCircle(resource, Color.parseColor(finalProductBorderColor), 2, 2, mContext);

                                            ((ParentActivty) mContext).runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // This is the same stale-result guard as in the
                                                    // round branch.
                                                    if (!cacheKey.equals(mBoundKey)) {
                                                        return;
                                                    }
                                                    stopBar();

                                                    if (bitmap != null) {

                                                        mSquareImageView.setImageBitmap(bitmap);
                                                        try {
                                                            UserManager.sharedManager().cachedImages.put(cacheKey, bitmap);
                                                        } catch (JSONException e1) {
                                                            e1.printStackTrace();
                                                        }

                                                    } else {

                                                        mSquareImageView.setImageBitmap(resource);

                                                        try {
                                                            UserManager.sharedManager().cachedImages.put(cacheKey, resource);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            });

                } else {
                    // The non-"Fit" square load crops to fill the view; its failure, border,
                    // stale-check and caching steps match the "Fit" branch.
                    Glide.with(mContext).load(finalURL)
                            .asBitmap()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.biglogo)
                            .centerCrop()
                            .into(new BitmapImageViewTarget(mSquareImageView) {
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);

                                    retryFailed(original, mProductBorderColor, cacheKey, mSquareImageView);
                                }

                                @Override
                                protected void setResource(final Bitmap resource) {

                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {

                                            String finalProductBorderColor = mProductBorderColor;

                                            if (finalProductBorderColor.equalsIgnoreCase("")) {

                                                finalProductBorderColor = "#FFFFFF";
                                            }

                                            final Bitmap bitmap = Utils.addBorderNoneCircle(resource, Color.parseColor(finalProductBorderColor), 2, 2, mContext);

                                            ((ParentActivty) mContext).runOnUiThread(new Runnable() {
                                                public void run() {
                                                    if (!cacheKey.equals(mBoundKey)) {
                                                        return;
                                                    }
                                                    stopBar();

                                                    if (bitmap != null) {

                                                        mSquareImageView.setImageBitmap(bitmap);
                                                        try {
                                                            UserManager.sharedManager().cachedImages.put(cacheKey, bitmap);
                                                        } catch (JSONException e1) {
                                                            e1.printStackTrace();
                                                        }

                                                    } else {

                                                        mSquareImageView.setImageBitmap(resource);

                                                        try {
                                                            UserManager.sharedManager().cachedImages.put(cacheKey, resource);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                }
            }
        }


        // mDynamicTextColor must be a colour string Color.parseColor accepts, or bind throws
        // before the price is set.
        mProductText.setText(Utils.localizeWebString(productDetail.getString("title")));
        mProductText.setTextColor(Color.parseColor(mDynamicTextColor));

        // When "price" exists, "compare_at_price" is read with getString as well, so a product
        // with a price but no compare-at price makes bind throw JSONException.
        if (productDetail.has("price") && mProductPrice != null) {

            String price = Utils.currencyConvert(productDetail.getString("price"));

            // The plain price is set first, so if the strikethrough step below fails, this text
            // stays.
            mProductPrice.setText(NetworkManager.sharedManager().moneyFormat + price);

            mProductPrice.setTextColor(Color.parseColor(priceDynamicTextColor));

            String compareAtPrice = Utils.currencyConvert(productDetail.getString("compare_at_price"));
            String compareAtPricePrim = productDetail.getString("compare_at_price");

            // A struck-through old price is added only if the converted compare-at price is
            // non-empty and the raw compare-at string differs from the raw price string.
            // Numerically equal values written differently, such as "20" and "20.00", still count
            // as different.
            if (compareAtPrice.equalsIgnoreCase("") == false && compareAtPricePrim.equalsIgnoreCase(productDetail.getString("price")) == false) {

                try {

                    String oldPrice = NetworkManager.sharedManager().moneyFormat + compareAtPrice;

                    String changedPrice = NetworkManager.sharedManager().moneyFormat + Utils.currencyConvert(productDetail.getString("price"));

                    // Example with moneyFormat "$": price "20.00" and compare-at "25.00" give
                    // "$20.00 $25.00". The span then runs from index 7 ("$20.00".length() + 1) to
                    // 13, covering "$25.00".
                    String net = changedPrice + " " + oldPrice;

                    SpannableString text = new SpannableString(net);

                    // Strike through the old price, which follows the current price and a space
                    text.setSpan(new StrikethroughSpan(), changedPrice.length() + 1, net.length(), 0);

                    mProductPrice.setText(text);

                } catch (Exception ignored) {

                }
            }

        } else if (mProductPrice != null) {
            // The price is cleared so a recycled holder does not keep the previous product's
            // price.
            mProductPrice.setText("");
        }

    }

    /**
     * Loads the given URL with centerCrop and the non-circular border, whichever view is passed.
     * The result is stored under the sized URL's cacheKey, so later binds find it by that key.
     * This load has no failure override, so a second failure triggers no further retry.
     */
    public void retryFailed(String original, final String productBorderColor, final String cacheKey, final ImageView imageView) {

        // Returns without loading when the target view is null, which can happen for a layout that
        // has no circle view.
        if (imageView == null) {
            return;
        }

        Glide.with(mContext).load(original)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.biglogo)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {

                    @Override
                    protected void setResource(final Bitmap resource) {

                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {

                                // Empty colour means white, as in the main load paths; other
                                // values must parse or parseColor throws on the background thread.
                                String finalProductBorderColor = productBorderColor;

                                if (finalProductBorderColor.equalsIgnoreCase("")) {

                                    finalProductBorderColor = "#FFFFFF";
                                }

                                final Bitmap bitmap = Utils.addBorderNoneCircle(resource, Color.parseColor(finalProductBorderColor), 2, 2, mContext);

                                ((ParentActivty) mContext).runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The guard compares against mBoundKey at the time the
                                        // result arrives, so a retry that finishes after the
                                        // holder was rebound leaves the new row untouched.
                                        if (!cacheKey.equals(mBoundKey)) {
                                            return;
                                        }
                                        stopBar();

                                        if (bitmap != null) {

                                            imageView.setImageBitmap(bitmap);
                                            try {
                                                UserManager.sharedManager().cachedImages.put(cacheKey, bitmap);
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }

                                        } else {

                                            // A null bordered bitmap falls back to the raw
                                            // download, which is shown and cached under the same
                                            // key.
                                            imageView.setImageBitmap(resource);

                                            try {
                                                UserManager.sharedManager().cachedImages.put(cacheKey, resource);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
    }
}
