/*
 * Shows each picture entry in an ImageHolder. The fullScreen flag, fixed at construction, decides
 * whether rows are tappable: when it is false, every row opens ImageDetailsActivity. That intent
 * carries no extras. An entry that is not a JSON object is logged and its row is left unbound.
 */
package com.valrelio.valrelio.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.ImageDetailsActivity;
import com.valrelio.valrelio.cellHolders.ImageHolder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Pictures ("src" of each entry), one ImageHolder each. Outside the full-screen images screen, a
 * tapped picture opens that screen.
 */
public class PictureAdapter extends RecyclerView.Adapter<ImageHolder> {
    private final Context mContext;
    private final JSONArray mPictures;
    private final boolean mFullScreen;

    public PictureAdapter(Context context, JSONArray pictures, boolean fullScreen) {
        mContext = context;
        mPictures = pictures;
        mFullScreen = fullScreen;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageHolder holder = new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.image_cell, parent, false));
        // The listener is attached once per holder at creation rather than on every bind, because
        // it does not depend on the row's position; recycled holders keep it.
        if (!mFullScreen) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ImageDetailsActivity.class));
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        try {
            // getJSONObject throws for a non-object entry; the exception is only logged.
            holder.bind(mPictures.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mPictures.length();
    }
}
