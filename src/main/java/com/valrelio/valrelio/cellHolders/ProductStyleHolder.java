/*
 * Fills a product's options row from the product JSON and a color library, and hands the variant
 * list to the hosting ProductDetailsActivity when the row is tapped. The constructor binds the
 * views and applies UserManager's font. bind colors the row, collapses it when there is at most
 * one variant, and shows either the first variant's title or a previously chosen option. It also
 * writes images, colors and the selected option into UserManager's shared state. A tap reaches
 * viewOption1 through the view binder and passes on the variants stored by the latest bind.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductStyleHolder extends RecyclerView.ViewHolder {

    RelativeLayout productCell;
    LinearLayout optionsHolder;

    RelativeLayout option1;

    TextView styleType;

    TextView styleValue;

    ImageView image1;

    /**
     * Stays empty until bind runs, so a tap before then passes an empty array to the activity.
     */
    JSONArray values1Data = new JSONArray();

    Context mContext;

    public ProductStyleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);

    }

    public void bind(JSONObject items, JSONObject colorLibrary) throws JSONException {
        // A missing "images" key throws here, before any view or shared color is changed.
        UserManager.sharedManager().optionImages = items.getJSONArray("images");
        productCell.setBackgroundColor(Color.parseColor(colorLibrary.getString("productOptionCellBackgroundColor")));
        UserManager.sharedManager().optionsBackgroundColor = colorLibrary.getString("productOptionCellBackgroundColor");
        JSONArray allVariants = items.getJSONArray("variants");
        // Zero or one variant collapses the row, both hidden and at height 0. Otherwise the row is
        // restored to wrap content, because a reused holder may have been collapsed by an earlier
        // bind.
        if(allVariants.length() <= 1){
            productCell.setVisibility(View.GONE);
            productCell.getLayoutParams().height = 0;
        }else{
            productCell.setVisibility(View.VISIBLE);
            productCell.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        values1Data = allVariants;
        // With an empty variants array, both texts keep whatever they showed before.
        if(values1Data.length() > 0) {
            String title = values1Data.getJSONObject(0).getString("title");
            title = Utils.localizeWebString(title);
            styleValue.setText(title);
            styleType.setText(Utils.localizeString("Options"));
        }
        image1.setColorFilter(Color.parseColor(colorLibrary.getString("productOptionIconColor")));
        styleType.setTextColor(Color.parseColor(colorLibrary.getString("productOptionTitleColor")));
        UserManager.sharedManager().optionsTextColor = colorLibrary.getString("productOptionTitleColor");
        UserManager.sharedManager().optionsLinSepColor = colorLibrary.getString("productOptionValueColor");
        styleValue.setTextColor(Color.parseColor(colorLibrary.getString("productOptionValueColor")));

        // A non-empty stored selection replaces the first variant's title. When the selection is
        // empty, the text now shown becomes the selection, so later binds display it.
        if(!UserManager.sharedManager().selectedOption1.equalsIgnoreCase("")){
            styleValue.setText(Utils.localizeWebString(UserManager.sharedManager().selectedOption1));
        }else{
            UserManager.sharedManager().selectedOption1 = styleValue.getText().toString();
        }
    }

    public void setValuesForParent(JSONArray values, int option){
        // The cast requires the host to be a ProductDetailsActivity. A JSONException from
        // setValues is only logged.
        ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity)mContext;
        try {
            productDetailsActivity.setValues(values, option);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public void viewOption1() {
        // Passes the variants from the latest bind together with option index 0.
        setValuesForParent(values1Data,0);
    }
}
