/*
 * Shows one image from a JSON element's "src" URL in a zoomable PhotoView, with a progress bar
 * while it loads. bind clears the previous bitmap and shows the bar before starting a Glide load,
 * so a recycled holder does not show the old picture during the fetch.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.R;
import com.github.chrisbanes.photoview.PhotoView;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageHolder extends RecyclerView.ViewHolder {

    PhotoView picture;
    ProgressBar progressBar;

    Context mContext;


    public ImageHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bind(JSONObject object) {

        picture.setImageBitmap(null);
        progressBar.setVisibility(View.VISIBLE);
        try {
            // A missing "src" throws JSONException, caught below; the picture stays empty and the
            // progress bar stays visible.
            String imageUrl = object.getString("src");
            // Below API 21 every "https" in the URL is replaced by "http", not only the one in the
            // scheme.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imageUrl = imageUrl.replace("https","http");
            }

            Glide.with(mContext)
                    .load(imageUrl)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.biglogo)
                    .fitCenter()
                    .into(new BitmapImageViewTarget(picture) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            picture.setImageBitmap(resource);
                            // The progress bar is hidden when a bitmap arrives or the load fails.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            progressBar.setVisibility(View.GONE);
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
