/*
 * Renders a four-image collection card. The constructor binds views, applies the app font and
 * sizes the grid from the screen width; bind then reads a JSON object to style the header, wire
 * taps and load four product images. Taps on an image open that product's details, while a tap on
 * the header goes through viewCollection, using the title and collection id that
 * addTapsToCollectionProducts stores in fields. Each image comes from the shared UserManager
 * cachedImages object when present, otherwise from Glide, whose result is written back to that
 * object so a later bind of the same URL skips the network.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.CollectionProducts;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourGridHolder extends RecyclerView.ViewHolder {
    Context mContext;
    /**
     * Default title and id sent by viewCollection until addTapsToCollectionProducts replaces them.
     * An empty id is sent if the header is tapped before any bind.
     */
    String collectionTitleServer = "COLLECTION";
    String collectionID = "";

    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    RelativeLayout bottomHeader;

    ImageView rightIcon;
    TextView rightText;
    RelativeLayout gridHolder;
    LinearLayout bottomGrid;
    LinearLayout topGrid;

    public FourGridHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);

        // mContext must be a ParentActivty, or the cast throws. The holder is as tall as the
        // screen is wide plus 40 dp, and each grid row takes half the width. For a width of 1080
        // px and a 40 dp conversion of 120 px, the holder is 1200 px tall and each row 540 px.
        int width = Utils.getScreenWidth(((ParentActivty)mContext));
        int height = width + Utils.getPixelsFromDP(40, mContext);
        gridHolder.getLayoutParams().height = height;

        int w = width / 2;
        bottomGrid.getLayoutParams().height = w;
        topGrid.getLayoutParams().height = w;
    }

    /**
     * Opens the collection screen with the id and title last stored by
     * addTapsToCollectionProducts.
     */
    public void viewCollection() {
        Intent intent = new Intent(mContext, CollectionProducts.class);
        intent.putExtra("id", collectionID);
        intent.putExtra("title", collectionTitleServer);
        mContext.startActivity(intent);
    }

    /**
     * Attaches one click listener per product to the image at the same index and stores the title
     * for viewCollection. A fifth product makes views.get throw JSONException after four listeners
     * are set. A missing collection_id throws at that product.
     */
    public void addTapsToCollectionProducts(final JSONArray collectionProducts, String title) throws JSONException {
        JSONArray views = new JSONArray();
        // A JSONArray serves as an indexable list, so product i maps to image i+1.
        views.put(image1); views.put(image2); views.put(image3); views.put(image4);
        collectionTitleServer = title;
        for(int i = 0; i < collectionProducts.length(); i++) {
            ImageView view = (ImageView)views.get(i);
            JSONObject dic = collectionProducts.getJSONObject(i);
            // Overwritten on each pass, so collectionID ends as the last product's collection_id.
            collectionID = dic.getString("collection_id");

            final int index = i;
            // index is copied into a final local for the anonymous listener. Each listener
            // re-reads its product when tapped, so a missing product_id or title then is only
            // logged.
            view.setOnClickListener(new View.OnClickListener()  {
                @Override
                public void onClick(View view) {
                    try {
                        JSONObject dic = collectionProducts.getJSONObject(index);
                        String productID = dic.getString("product_id");
                        String productTitle = dic.getString("title");
                        Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                        intent.putExtra("id", productID);
                        intent.putExtra("title", productTitle);
                        // Header colors are read from the shared UserManager at tap time, not at
                        // bind time.
                        intent.putExtra("headerBGColor", UserManager.sharedManager().headerBackgroundColor);
                        intent.putExtra("headerTitleColor", UserManager.sharedManager().headerTitleColor);
                        mContext.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void bind(JSONObject keys) throws JSONException {
        // A failure while wiring taps is swallowed so the styling still runs. The later
        // getJSONArray call throws again if collectionProducts itself is missing.
        try {
            addTapsToCollectionProducts(keys.getJSONArray("collectionProducts"), keys.getString("fourGridDDTitle"));
        } catch (JSONException e) {}
        // Each of these keys must exist, or getString throws. An empty value falls back to
        // "#FFFFFF", and every color string must then be one that Color.parseColor accepts, or it
        // throws IllegalArgumentException.
        String rightIconName = keys.getString("fourGridDDIcon");
        String rightIconColor = keys.getString("fourGridDDIconColor");
        String rightTitle = keys.getString("fourGridDDTitle");
        String rightTitleColor = keys.getString("fourGridDDActionTitleColor");
        String backgroundColor = keys.getString("fourGridDDBackgroundColor");
        String spacingColor = keys.getString("fourGridDDSpacingColor");
        if(rightIconName.equalsIgnoreCase("") || rightIconName == null) {
            rightIconName = "#FFFFFF";
        }
        if(rightIconColor.equalsIgnoreCase("") || rightIconColor == null) {
            rightIconColor = "#FFFFFF";
        }
        if(rightTitle.equalsIgnoreCase("") || rightTitle == null) {
            rightTitle = "#FFFFFF";
        }
        if(rightTitleColor.equalsIgnoreCase("") || rightTitleColor == null) {
            rightTitleColor = "#FFFFFF";
        }
        if(backgroundColor.equalsIgnoreCase("") || backgroundColor == null) {
            backgroundColor = "#FFFFFF";
        }
        if(spacingColor.equalsIgnoreCase("") || spacingColor == null) {
            spacingColor = "#FFFFFF";
        }
        this.rightText.setText(rightTitle);
        this.rightText.setTextColor(Color.parseColor(rightTitleColor));
        this.rightIcon.setColorFilter(Color.parseColor(rightIconColor));
        this.gridHolder.setBackgroundColor(Color.parseColor(spacingColor));
        this.bottomHeader.setBackgroundColor(Color.parseColor(backgroundColor));

        // At least four products are required. getJSONObject throws JSONException for a missing
        // index, after the header has already been styled.
        JSONArray products = keys.getJSONArray("collectionProducts");
        final JSONObject dic1 = products.getJSONObject(0);
        final JSONObject dic2 =  products.getJSONObject(1);
        final JSONObject dic3 =  products.getJSONObject(2);
        final JSONObject dic4 =  products.getJSONObject(3);
        // The icon name is appended to the shared IMAGES base, so a name of cart loads IMAGES +
        // "cart.png". thumbnail(0.2f) shows a one-fifth-size version first.
        String rightIconUrl = NetworkManager.sharedManager().IMAGES + rightIconName + ".png";
        Glide.with(mContext).load(rightIconUrl).asBitmap().thumbnail(0.2f).fitCenter().into(new BitmapImageViewTarget(this.rightIcon) {
            @Override
            protected void setResource(Bitmap resource) {
                FourGridHolder.this.rightIcon.setImageBitmap(resource);
            }
        });
        String url1 =  dic1.getString("main_image_extracted");
        String url2 =  dic2.getString("main_image_extracted");
        String url3 =  dic3.getString("main_image_extracted");
        String url4 =  dic4.getString("main_image_extracted");

        // Below Lollipop, every occurrence of "https" in each URL is replaced by "http", including
        // any later in the path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            url1 = url1.replace("https", "http");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            url2 = url2.replace("https", "http");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            url3 = url3.replace("https", "http");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            url4 = url4.replace("https", "http");
        }

        // Cache keys carry a "4_" prefix, so image a.jpg is stored under "4_a.jpg" in the shared
        // cachedImages object.
        final String cacheURL1 = "4_" + url1;
        final String cacheURL2 = "4_" + url2;
        final String cacheURL3 = "4_" + url3;
        final String cacheURL4 = "4_" + url4;

        // Cancels the recycled views' loads still under way and clears their bitmaps before the
        // cache lookup or the load.
        Glide.clear(this.image1);
        Glide.clear(this.image2);
        Glide.clear(this.image3);
        Glide.clear(this.image4);
        this.image1.setImageBitmap(null);
        this.image2.setImageBitmap(null);
        this.image3.setImageBitmap(null);
        this.image4.setImageBitmap(null);

        // In Fit mode the views scale to fit and resize to the bitmap, matching the fitCenter
        // loads below. Otherwise the loads use centerCrop, and the views keep their layout scale
        // type.
        if(NetworkManager.sharedManager().ASPECTRATIO.equalsIgnoreCase("Fit")) {
            image4.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image4.setAdjustViewBounds(true);
            image3.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image3.setAdjustViewBounds(true);
            image2.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image2.setAdjustViewBounds(true);
            image1.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image1.setAdjustViewBounds(true);
        }

        // A cache hit sets the stored bitmap directly, and a null entry leaves the view blank
        // since it was cleared above. On a miss, Glide loads with the placeholder logo, skips its
        // memory cache and keeps the source on disk, and the target stores the result under the
        // same key.
        if(UserManager.sharedManager().cachedImages.has(cacheURL1)) {
            Bitmap bitMap = (Bitmap) UserManager.sharedManager().cachedImages.get(cacheURL1);
            if (bitMap != null) {
                image1.setImageBitmap(bitMap);
            }
        } else {
            if(NetworkManager.sharedManager().ASPECTRATIO.equalsIgnoreCase("Fit")) {
                Glide.with(mContext).load(url1).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.biglogo).fitCenter().into(new BitmapImageViewTarget(image1) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        image1.setImageBitmap(resource);
                        try {
                            // The bitmap is already shown at this point, so a failed put is only
                            // logged.
                            UserManager.sharedManager().cachedImages.put(cacheURL1, resource);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Outside Fit mode, centerCrop crops the bitmap to cover the whole view.
                Glide.with(mContext).load(url1).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.biglogo).centerCrop().into(new BitmapImageViewTarget(image1) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        image1.setImageBitmap(resource);
                        try {
                            UserManager.sharedManager().cachedImages.put(cacheURL1, resource);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        // Same cache-or-load steps as for image1, keyed by cacheURL2. The next two blocks repeat
        // them for images three and four.
        if(UserManager.sharedManager().cachedImages.has(cacheURL2)) {
            Bitmap bitMap = (Bitmap) UserManager.sharedManager().cachedImages.get(cacheURL2);
            if (bitMap != null) {
                image2.setImageBitmap(bitMap);
            }
        } else {
            if(NetworkManager.sharedManager().ASPECTRATIO.equalsIgnoreCase("Fit")) {
                Glide.with(mContext).load(url2).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.biglogo).fitCenter().into(new BitmapImageViewTarget(image2) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        image2.setImageBitmap(resource);
                        try {
                            UserManager.sharedManager().cachedImages.put(cacheURL2, resource);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Glide.with(mContext).load(url2).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.biglogo).centerCrop().into(new BitmapImageViewTarget(image2) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        image2.setImageBitmap(resource);
                        try {
                            UserManager.sharedManager().cachedImages.put(cacheURL2, resource);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        if(UserManager.sharedManager().cachedImages.has(cacheURL3)) {
            Bitmap bitMap = (Bitmap) UserManager.sharedManager().cachedImages.get(cacheURL3);
            if (bitMap != null) {
                image3.setImageBitmap(bitMap);
            }
        } else {
            if(NetworkManager.sharedManager().ASPECTRATIO.equalsIgnoreCase("Fit")) {
                Glide.with(mContext).load(url3).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.biglogo).fitCenter().into(new BitmapImageViewTarget(image3) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        image3.setImageBitmap(resource);
                        try {
                            UserManager.sharedManager().cachedImages.put(cacheURL3, resource);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Glide.with(mContext).load(url3).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.biglogo).centerCrop().into(new BitmapImageViewTarget(image3) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        image3.setImageBitmap(resource);
                        try {
                            UserManager.sharedManager().cachedImages.put(cacheURL3, resource);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        if(UserManager.sharedManager().cachedImages.has(cacheURL4)) {
            Bitmap bitMap = (Bitmap) UserManager.sharedManager().cachedImages.get(cacheURL4);
            if (bitMap != null) {
                image4.setImageBitmap(bitMap);
            }
        } else {
            if(NetworkManager.sharedManager().ASPECTRATIO.equalsIgnoreCase("Fit")) {
                Glide.with(mContext).load(url4).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.biglogo).fitCenter().into(new BitmapImageViewTarget(image4) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        image4.setImageBitmap(resource);
                        try {
                            UserManager.sharedManager().cachedImages.put(cacheURL4, resource);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Glide.with(mContext).load(url4).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.biglogo).centerCrop().into(new BitmapImageViewTarget(image4) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        image4.setImageBitmap(resource);
                        try {
                            UserManager.sharedManager().cachedImages.put(cacheURL4, resource);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
