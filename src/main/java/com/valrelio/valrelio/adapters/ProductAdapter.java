package com.valrelio.valrelio.adapters;

import android.content.Context;

import org.json.JSONArray;

public class ProductAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<com.valrelio.valrelio.cellHolders.ProductHolder> {
    public ProductAdapter(JSONArray products, Context context, Boolean isRound, String titleColor, String borderColor, String layoutType, String priceColor, Boolean setSquare, String idValue) {
    }
    @Override public com.valrelio.valrelio.cellHolders.ProductHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(com.valrelio.valrelio.cellHolders.ProductHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
