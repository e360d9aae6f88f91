/*
 * A RecyclerView row that shows a horizontally scrolling, snapping strip of products under an
 * optional header, styled from a JSON element. The constructor binds the views, applies the app
 * font, configures the list and installs a row tap that opens CollectionProducts. bind then reads
 * the element's type, sizes the row, reads one of three key sets for colours and titles, paints
 * the header, loads its icons and attaches a new ProductAdapter. collectionID and circleAdded
 * carry state across binds of the recycled holder, and the tap handler reads collectionID, so a
 * tap can open something only after a bind has set it.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.activities.CollectionProducts;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.adapters.ProductAdapter;
import com.valrelio.valrelio.helpers.CirclePagerIndicatorDecoration;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HorizonalHolder extends RecyclerView.ViewHolder {

    RecyclerView mHoriztonalList;
    TextView mRightText;
    ImageView mRightIcon;
    TextView mLeftText;
    ImageView mLeftIcon;
    RelativeLayout mHorizontalHolder;
    RelativeLayout mHeader;
    RelativeLayout cycleHolder;

    Context mContext;
    LinearLayoutManager mLinearLayoutManager;
    ProductAdapter mProductAdapter;
    /**
     * Starts empty so a tap before any bind does nothing; every bind resets it.
     */
    String collectionID = "";

    /**
     * Guards the pager indicator so it is added at most once per holder, since a recycled holder
     * is bound again and each addItemDecoration would draw another indicator.
     */
    boolean circleAdded= false;
    public HorizonalHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Must run before the code below, which uses mHoriztonalList and mHorizontalHolder set by
        // this binding.
        ButterKnife.bind(this, itemView);
        // Mirror the header icons for right-to-left languages
        if (!NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("English")){
            if (mLeftIcon!=null)
                mLeftIcon.setScaleX(-1f);
            if(mRightIcon!=null)
                mRightIcon.setScaleX(-1f);
        }
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);
        mLinearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        mHoriztonalList.setLayoutManager(mLinearLayoutManager);
        // Tells the list that adapter changes never change its own size, so it can skip a full
        // relayout of itself.
        mHoriztonalList.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready so scrolling back shows them without
        // rebinding.
        mHoriztonalList.setItemViewCacheSize(20);
        mHoriztonalList.setDrawingCacheEnabled(true);
        mHoriztonalList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Adds a bounce effect when the strip is dragged past either end.
        OverScrollDecoratorHelper.setUpOverScroll(mHoriztonalList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        mHorizontalHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // collectionID stays "" unless a bind finds "collection_id" on the first product.
                // Taps do nothing then.
                if (collectionID.length()!=0) {
                    Intent intent = new Intent(mContext, CollectionProducts.class);
                    intent.putExtra("id", collectionID);
                    // The collection title sent along is whatever header text the last bind set.
                    intent.putExtra("title", mLeftText.getText().toString());
                    mContext.startActivity(intent);
                }
            }
        });

        // The snap helper settles each fling with the item nearest the centre.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(mHoriztonalList);
    }

    public void bind(final JSONObject object) throws JSONException {
        // getString throws JSONException when a key is missing, and bind passes it on to its
        // caller; type chooses the key set and layout used below.
        String type = object.getString("type");

        // ddHeight is a dp value held as a string; for example "200" on a density of 2.0 gives 400
        // px for the row and 370 px for the cycle holder. A non-numeric value makes Float.valueOf
        // throw NumberFormatException.
        if (!NetworkManager.sharedManager().ddHeight.equalsIgnoreCase("") && type.equalsIgnoreCase("horizontalDD") ){
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.valueOf(NetworkManager.sharedManager().ddHeight), mContext.getResources().getDisplayMetrics());
            ViewGroup.LayoutParams params = mHorizontalHolder.getLayoutParams();
            params.height= (int) pixels;

            if (cycleHolder!=null){
                ViewGroup.LayoutParams layoutParams = cycleHolder.getLayoutParams();
                // The cycle holder is kept 30 px shorter than the row.
                layoutParams.height= (int) pixels - 30;
            }

        }

        String id = object.getString("elementid");
        // The same array feeds the adapter below; an empty array gives an empty strip and no
        // collection to open.
        JSONArray products = object.getJSONArray("collectionProducts");

        // Only the first product is checked. Without its collection_id the header opens nothing.
        collectionID = "";
        if (products.length() != 0) {
            JSONObject product = products.getJSONObject(0);
            if (product.has("collection_id")) {
                collectionID = product.getString("collection_id");
            }
        }

        String headerTitle, actionTitle,headerIcon,actionIcon, color, bgColor,imageBordColor,productTitleColor, actionTitleColor, actionIconColor, headerColor, headerTitleColor,priceColor;
        // Square images for the horizontalDD and pictureCollectionDD types, round for any other
        // type; passed to ProductAdapter.
        Boolean isRound = true;
        // Three cases: horizontalDD keys, pictureCollectionDD keys, and the round keys for any
        // other type string.
        if (type.equalsIgnoreCase("horizontalDD")) {
            isRound = false;
            color = object.getString("horizontalDDIconColor");
            actionIconColor = object.getString("horizontalDDActionIconColor");
            headerColor = object.getString("horizontalDDHeaderColor");
            bgColor = object.getString("horizontalDDCellBackgroundColor");
            headerTitleColor= object.getString("horizontalDDHeaderTitleColor");
            actionTitleColor= object.getString("horizontalDDActionTitleColor");
            imageBordColor = object.getString("horizontalDDProductBorderColor");
            productTitleColor = object.getString("horizontalDDProductTitleColor");
            headerTitle = object.getString("horizontalDDHeaderTitle");
            actionTitle= object.getString("horizontalDDActionTitle");
            actionIcon=object.getString("horizontalDDActionIcon");
            headerIcon=object.getString("horizontalDDHeaderIcon");
            priceColor= "";
        } else if(type.equalsIgnoreCase("pictureCollectionDD")) {

            // For this type the header values are fixed here; only the background, price, border
            // and product title colours come from the JSON.
            color = "#000000";
            actionIconColor = "#000000";
            bgColor = object.getString("pictureCollectionDD_CellBackground");
            headerColor = "#000000";
            priceColor = object.getString("pictureCollectionDD_PriceColor");
            actionTitleColor = "#000000";
            headerTitleColor = "#000000";
            imageBordColor = object.getString("pictureCollectionDD_ProductBorderColor");
            productTitleColor = object.getString("pictureCollectionDD_TitleColor");
            headerTitle = "#000000";
            actionTitle = headerTitle;
            actionIcon= "#000000";
            headerIcon= "#000000";
            isRound = false;
        } else {
            isRound = true;
            color = object.getString("horizontalDDRoundIconColor");
            actionIconColor = object.getString("horizontalDDRoundActionIconColor");
            headerColor = object.getString("horizontalDDRoundHeaderColor");
            bgColor = object.getString("horizontalDDRoundCellBackgroundColor");
            headerTitleColor = object.getString("horizontalDDRoundHeaderTitleColor");
            actionTitleColor = object.getString("horizontalDDRoundActionTitleColor");
            imageBordColor = object.getString("horizontalDDRoundProductBorderColor");
            productTitleColor = object.getString("horizontalDDRoundProductTitleColor");
            headerTitle = object.getString("horizontalDDRoundHeaderTitle");
            actionTitle = object.getString("horizontalDDRoundActionTitle");
            actionIcon = object.getString("horizontalDDRoundActionIcon");
            headerIcon = object.getString("horizontalDDRoundHeaderIcon");
            priceColor = "";
        }
        // Color.parseColor throws on an empty string, so each empty value falls back to "#FFFFFF"
        // before use.
        if (color.equalsIgnoreCase("") || color == null) {
            color = "#FFFFFF";
        }
        if (actionIconColor.equalsIgnoreCase("") || actionIconColor == null) {
            actionIconColor = "#FFFFFF";
        }
        if (headerColor.equalsIgnoreCase("") || headerColor == null) {
            headerColor = "#FFFFFF";
        }
        if (bgColor.equalsIgnoreCase("") || bgColor == null) {
            bgColor = "#FFFFFF";
        }
        if (headerTitleColor.equalsIgnoreCase("") || headerTitleColor == null) {
            headerTitleColor = "#FFFFFF";
        }
        if (actionTitleColor.equalsIgnoreCase("") || actionTitleColor == null) {
            actionTitleColor = "#FFFFFF";
        }
        if (imageBordColor.equalsIgnoreCase("") || imageBordColor == null) {
            imageBordColor = "#FFFFFF";
        }
        if (productTitleColor.equalsIgnoreCase("") || productTitleColor == null) {
            productTitleColor = "#FFFFFF";
        }
        if (headerTitle.equalsIgnoreCase("") || headerTitle == null) {
            headerTitle = "#FFFFFF";
        }
        if (actionTitle.equalsIgnoreCase("") || actionTitle == null) {
            actionTitle = "#FFFFFF";
        }


        if (actionIcon.equalsIgnoreCase("") || actionIcon == null) {
            actionIcon = "#FFFFFF";
        }

        if (headerIcon.equalsIgnoreCase("") || headerIcon == null) {
            headerIcon = "#FFFFFF";
        }
        // priceColor is set to "" for two of the three types, so for them it always becomes white
        // here.
        if (priceColor.equalsIgnoreCase("") || priceColor == null) {
            priceColor = "#FFFFFF";
        }

        // parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // anything it can't parse, which is not caught in this method.
        mHorizontalHolder.setBackgroundColor(Color.parseColor(bgColor));
        // Only mHeader is checked; the texts and icons inside it are assumed to exist whenever the
        // header does.
        if (mHeader!=null) {
            mHeader.setBackgroundColor(Color.parseColor(headerColor));
            mLeftText.setText(Utils.localizeString(headerTitle));
            mLeftText.setTextColor(Color.parseColor(headerTitleColor));
            mLeftIcon.setColorFilter(Color.parseColor(color));

            mRightText.setText(Utils.localizeString(actionTitle));
            mRightText.setTextColor(Color.parseColor(actionTitleColor));
            mRightIcon.setColorFilter(Color.parseColor(actionIconColor));
            // The icon URL is the IMAGES prefix plus the icon name plus ".png", so a name "cart"
            // loads IMAGES + "cart.png".
            String imageUrl = NetworkManager.sharedManager().IMAGES + actionIcon + ".png";
            Glide
                    .with(mContext)
                    .load(imageUrl)
                    .asBitmap()
                    .thumbnail(0.5f)
                    .fitCenter()
                    .into(new BitmapImageViewTarget(mRightIcon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The colour filter set above stays on the ImageView, so the loaded
                            // bitmap is tinted too.
                            mRightIcon.setImageBitmap(resource);

                        }
                    });

            String imageUrl2 = NetworkManager.sharedManager().IMAGES + headerIcon + ".png";

            Glide
                    .with(mContext)
                    .load(imageUrl2)
                    .asBitmap()
                    .thumbnail(0.5f)
                    .fitCenter()
                    .into(new BitmapImageViewTarget(mLeftIcon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            mLeftIcon.setImageBitmap(resource);

                        }
                    });
        }
        // A new adapter on every bind keeps a recycled holder from showing the previous row's
        // products.
        mProductAdapter = new ProductAdapter(products, mContext, isRound, productTitleColor, imageBordColor,type,priceColor,false,id);
        mHoriztonalList.setAdapter(mProductAdapter);

        if (type.equalsIgnoreCase("pictureCollectionDD")) {

            // The holder's context must be a ParentActivty or this cast throws ClassCastException.
            int screenWidth = Utils.getScreenWidth((ParentActivty) mContext);

            // Square cell as wide as the screen
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenWidth
            );

            // Replaces the row's layout params with a square of the screen width, for example 1080
            // × 1080 px on a 1080 px wide screen.
            mHorizontalHolder.setLayoutParams(params);
            // Once added, the indicator stays even if this holder is later bound to another type.
            if (!circleAdded) {
                CirclePagerIndicatorDecoration decoration = new CirclePagerIndicatorDecoration(4);
                mHoriztonalList.addItemDecoration(decoration);
                circleAdded = true;
            }
        }
    }

}
