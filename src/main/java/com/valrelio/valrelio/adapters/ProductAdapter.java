/*
 * Adapter for one block's products. Every row is bound with the product at its position plus the
 * same eight style values given to the constructor, so all rows of one adapter share a look. A
 * restyled block needs a new adapter, because the values are final.
 */
package com.valrelio.valrelio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.cellHolders.ProductHolder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Products of a home block, one ProductHolder each, styled as the block says.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductHolder> {
    private final JSONArray mProducts;
    private final Context mContext;
    /**
     * The round and square flags are boxed Booleans and are passed to the holder exactly as given.
     */
    private final Boolean mIsRound;
    private final String mTitleColor;
    private final String mBorderColor;
    private final String mLayoutType;
    private final String mPriceColor;
    private final Boolean mSetSquare;
    /**
     * Passed unchanged to every row's bind.
     */
    private final String mIdValue;

    public ProductAdapter(JSONArray products, Context context, Boolean isRound, String titleColor, String borderColor, String layoutType, String priceColor, Boolean setSquare, String idValue) {
        mProducts = products;
        mContext = context;
        mIsRound = isRound;
        mTitleColor = titleColor;
        mBorderColor = borderColor;
        mLayoutType = layoutType;
        mPriceColor = priceColor;
        mSetSquare = setSquare;
        mIdValue = idValue;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(mContext).inflate(R.layout.product_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        try {
            // An entry that is not a JSON object is logged and its row is left unbound.
            holder.bind(mProducts.getJSONObject(position), mIsRound, mTitleColor, mBorderColor, mLayoutType, mPriceColor, mSetSquare, mIdValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mProducts.length();
    }
}
