package com.valrelio.valrelio.adapters;

import com.valrelio.valrelio.activities.ReviewsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    public JSONArray mReviewData;
    public ReviewsAdapter(JSONArray reviewData, JSONObject styles, ReviewsActivity activity) {
        mReviewData = reviewData;
    }
    @Override public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
