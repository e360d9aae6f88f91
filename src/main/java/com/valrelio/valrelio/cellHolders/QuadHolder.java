/*
 * Displays one product collection row from a JSON cell, either as a one-row horizontal strip with
 * a "view all" arrow or as a two-column vertical grid. The constructor binds views through
 * ButterKnife, applies the user's font, may mirror the arrow and attaches a snap helper to the
 * inner list. bind stores the cell, styles the title block, picks the layout manager and installs
 * a ProductAdapter over collectionProducts. The stored cell and style strings are then read by
 * viewCollection, which all three tap handlers call, and by setNewProductAdaptor, so both depend
 * on bind having run first.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.ButterKnife;

import com.valrelio.valrelio.LOL;
import com.valrelio.valrelio.activities.CollectionProducts;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.adapters.ProductAdapter;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuadHolder extends RecyclerView.ViewHolder {
    Context mContext;

    RelativeLayout mQuadHolder;

    TextView mTitle;

    TextView mSubTitle;

    public RecyclerView mQuadList;

    RelativeLayout callToActon;

    ImageView arrow;

    TextView viewAll;


    /**
     * Starts as an empty object, so a tap before the first bind finds no collectionProducts key
     * and opens nothing.
     */
    public JSONObject object = new JSONObject();
    GridLayoutManager mGridLayoutManager;
    public QuadHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this,itemView);
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);

        // Mirrors the arrow only when the current language is not English and the direction
        // setting is not "Arabic", both compared case-insensitively. This runs once per holder, so
        // later binds never change it.
        if(!NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("English") && !UserManager.sharedManager().languageDirection.equalsIgnoreCase("Arabic") ){
            arrow.setScaleX(-1);
        }

        // LinearSnapHelper makes a flung or dragged list settle with the item nearest the center
        // snapped into place.
        SnapHelper startSnap = new LinearSnapHelper();
        startSnap.attachToRecyclerView(mQuadList);

    }

    public void subTitleTap(){
        viewCollection();
    }

    public void titleTap(){
        viewCollection();
    }
    public void callTapped(){
        viewCollection();
    }

    /**
     * Only the first product's colVal is used: for collectionProducts [{"colVal":"42"}] it starts
     * CollectionProducts with id "42" and the title's current text. A missing key, an empty array
     * or an empty colVal opens nothing, and a JSONException is only printed.
     */
    public void viewCollection(){
        if(object.has("collectionProducts")) {
            try {
                JSONArray collectionProducts = object.getJSONArray("collectionProducts");
                if(collectionProducts.length() > 0){
                     JSONObject singleProduct = collectionProducts.getJSONObject(0);
                     if(singleProduct.has("colVal")){
                         if(!singleProduct.getString("colVal").equalsIgnoreCase("")){
                             Intent collectionProduct = new Intent(mContext, CollectionProducts.class);
                             collectionProduct.putExtra("id",singleProduct.getString("colVal"));
                             collectionProduct.putExtra("title",mTitle.getText().toString());
                             mContext.startActivity(collectionProduct);
                         }
                     }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    ProductAdapter mProductAdapter;
    /**
     * Saved by bind so setNewProductAdaptor can rebuild the adapter with the same look.
     */
    public String quadCollectionDD_ProductTitle = "", quadCollectionDD_ImageBorder = "",quadCollectionDD_Price = "";
    public Boolean isHoriztonalBool = true;
    public String elementID = "";
    /**
     * Every getString and getJSONArray here throws JSONException when its key is absent, so a cell
     * missing any of these keys stops binding partway, after the earlier views have already
     * changed.
     */
    public void bind(JSONObject cellObject) throws JSONException {
        this.object = cellObject;
        // Localizes whatever text viewAll currently holds, which on a recycled holder is the text
        // set by the previous bind.
        viewAll.setText(Utils.localizeString(viewAll.getText().toString()));
        elementID = cellObject.getString("elementid");

        String isHoriztonal = cellObject.getString("isHorizontal");
        String quadCollectionDDTitleStyle = cellObject.getString("quadCollectionDDTitleStyle");
        String quadCollectionDDsubTitleStyle = cellObject.getString("quadCollectionDDSubTitleStyle");


        // "Hide" on the title style also hides the subtitle, whatever the subtitle style says.
        // Both show again when a recycled holder gets a cell that hides neither.
        mTitle.setVisibility(View.VISIBLE);
        mSubTitle.setVisibility(View.VISIBLE);
        if(quadCollectionDDTitleStyle.equalsIgnoreCase("Hide")){
            mTitle.setVisibility(View.GONE);
            mSubTitle.setVisibility(View.GONE);
        }
        else if(quadCollectionDDTitleStyle.equalsIgnoreCase("Align Center")){
            // setTextAlignment exists from API 17; below that the title keeps the layout's
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                mSubTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        }
        else if(quadCollectionDDTitleStyle.equalsIgnoreCase("Align Left")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("English")){
                    mTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    mSubTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
                else{
                    mTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    mSubTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }

            }
        }
        else if(quadCollectionDDTitleStyle.equalsIgnoreCase("Align Right")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if(NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("English")){
                    mTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    mSubTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                }
                else{
                    mTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    mSubTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                }

            }
        }


        // Checked after the title style, so a subtitle can be hidden on its own even when the
        // title shows.
        if(quadCollectionDDsubTitleStyle.equalsIgnoreCase("Hide")){
            mSubTitle.setVisibility(View.GONE);
        }


        if(isHoriztonal.equalsIgnoreCase("true")) {

            callToActon.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            viewAll.setVisibility(View.VISIBLE);
            // One span with horizontal orientation lays the products out in a single scrolling
            // row.
            mGridLayoutManager = new GridLayoutManager(mContext, 1);
            mQuadList.setLayoutManager(mGridLayoutManager);
            mGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            OverScrollDecoratorHelper.setUpOverScroll(mQuadList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            // With quadCellRow "2" the list gets 5dp of end padding, for example 10px at density
            // 2.0, cast down to an int. It goes on the right for English and on the left
            // otherwise.
            if (NetworkManager.sharedManager().quadCellRow.equalsIgnoreCase("2")) {
                new LOL("called 2");

                float rowHeight = Float.parseFloat(NetworkManager.sharedManager().quadCellRowHeight);
                final float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowHeight, mContext.getResources().getDisplayMetrics());
                int viewWidth = Utils.getScreenWidth((ParentActivty) mContext) / 3 / 2;

                float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
                if (NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("English")) {
                    mQuadList.setPadding(0,0, (int) padding, 0);

                } else {
                    mQuadList.setPadding( (int) padding,0,0,0);
                }
            }
        }else{
            callToActon.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);
            viewAll.setVisibility(View.GONE);

            // Two spans with vertical orientation form a two-column grid. The holder is given
            // match-parent width and wrap-content height so the whole grid shows.
            mGridLayoutManager = new GridLayoutManager(mContext, 2);
            mQuadList.setLayoutManager(mGridLayoutManager);
            mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            mQuadHolder.setLayoutParams(layoutParams);
        }
        // setHasFixedSize lets RecyclerView skip re-measuring itself when the adapter's contents
        // change. Up to 20 off-screen item views are cached before being recycled.
        mQuadList.setHasFixedSize(true);
        mQuadList.setItemViewCacheSize(20);
        mQuadList.setDrawingCacheEnabled(true);
        mQuadList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);



        String quadCollectionDD_TitleColor = cellObject.getString("quadCollectionDD_TitleColor");
        String quadCollectionDD_SubTitleColor = cellObject.getString("quadCollectionDD_SubTitleColor");
        quadCollectionDD_ProductTitle = cellObject.getString("quadCollectionDD_ProductTitle");
        quadCollectionDD_Price = cellObject.getString("quadCollectionDD_Price");
        quadCollectionDD_ImageBorder = cellObject.getString("quadCollectionDD_ImageBorder");
        String quadCollectionDD_CellBackground = cellObject.getString("quadCollectionDD_CellBackground");

        String holdingTitle = cellObject.getString("quadCollectionDDTitle");
        String holdingSubTitle = cellObject.getString("quadCollectionDDSubTitle");

        holdingTitle = Utils.localizeString(holdingTitle);
        holdingSubTitle = Utils.localizeString(holdingSubTitle);


        mTitle.setText(holdingTitle);
        // Color.parseColor throws IllegalArgumentException for a string it can't read; it accepts
        // forms like #RRGGBB and #AARRGGBB.
        mTitle.setTextColor(Color.parseColor(quadCollectionDD_TitleColor));

        mSubTitle.setText(holdingSubTitle);
        mSubTitle.setTextColor(Color.parseColor(quadCollectionDD_SubTitleColor));

        mQuadHolder.setBackgroundColor(Color.parseColor(quadCollectionDD_CellBackground));

        // Recomputed on every bind so a recycled holder doesn't keep the previous cell's
        // orientation.
        isHoriztonalBool = false;
        if(isHoriztonal.equalsIgnoreCase("true")){
            isHoriztonalBool = true;
        }
        // collectionProducts must be present as an array; if it isn't, bind throws here after all
        // the styling above has been applied.
        mProductAdapter = new ProductAdapter(cellObject.getJSONArray("collectionProducts"), mContext, false, quadCollectionDD_ProductTitle, quadCollectionDD_ImageBorder, "quadCollectionDD", quadCollectionDD_Price, isHoriztonalBool, elementID);
        mQuadList.setAdapter(mProductAdapter);
    }

    /**
     * Swaps in a new product list with the styling captured by the last bind; before any bind it
     * uses the defaults "" and true. object is not updated, so viewCollection still reads the list
     * passed to bind.
     */
    public void setNewProductAdaptor(JSONArray collectionProducts){
        mProductAdapter = new ProductAdapter(collectionProducts, mContext, false, quadCollectionDD_ProductTitle, quadCollectionDD_ImageBorder, "quadCollectionDD", quadCollectionDD_Price, isHoriztonalBool, elementID);
        mQuadList.setAdapter(mProductAdapter);
    }
}
