package com.valrelio.valrelio.adapters;

import android.content.Context;

import org.json.JSONArray;

public class PictureAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<com.valrelio.valrelio.cellHolders.ImageHolder> {
    public PictureAdapter(Context context, JSONArray pictures, boolean fullScreen) {
    }
    @Override public com.valrelio.valrelio.cellHolders.ImageHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(com.valrelio.valrelio.cellHolders.ImageHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
