/*
 * Shows related products as a horizontal strip of cells, one for each JSONObject in the data
 * array, each cell half the screen wide. A cell reads the keys main_image_extracted, product_id,
 * title and price. The image loads through Glide while a progress bar shows. The product id is
 * stored on the title view, so a click handler can read it back from the holder.
 * RelatedProductsHolder builds the array and attaches this adapter.
 */
package com.valrelio.valrelio.relatedProducts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrelio.valrelio.CategoriesRecycler.Text_ID;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedProductsAdapter extends RecyclerView.Adapter<RelatedProductsAdapter.RelatedHolder> {
    public Context context ;
    public JSONArray data ;
    public RelatedProductsAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RelatedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_products_cell, parent, false);
        return new RelatedHolder(view);
    }

    @Override
    public void onBindViewHolder(RelatedProductsAdapter.RelatedHolder holder, int position) {
        try {
            // If the entry is not a JSONObject, the exception is only printed and the recycled
            // holder keeps whatever it showed before.
            holder.bind(data.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {return data.length();}


    public class RelatedHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public Text_ID title;
        public TextView price ;
        RelativeLayout relativeLayout ;
        ProgressBar progressBar;
        int width ;
        public RelatedHolder(View itemView) {
            super(itemView);
            // The item view's Context is cast to Activity to measure the screen, so the list has
            // to be inflated from an Activity context.
            width = Utils.getScreenWidth((Activity)itemView.getContext());
            Calligrapher calligrapher = new Calligrapher(itemView.getContext());
            calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);

            imageView = itemView.findViewById(R.id.related_products_image);
            title = itemView.findViewById(R.id.related_products_Title);
            price = itemView.findViewById(R.id.related_products_Price);
            progressBar = itemView.findViewById(R.id.related_product_progress);
            relativeLayout = itemView.findViewById(R.id.related_products_Layout);
            // Half the screen width, so two cells fill one screen; for example, a 1080 px screen
            // gives 540 px per cell.
            relativeLayout.getLayoutParams().width = width/2;


            // Every price uses the app accent color, read once when the holder is created rather
            // than on each bind.
            price.setTextColor(Color.parseColor( UserManager.sharedManager().appColorAccent));
        }

        public void bind(JSONObject jsonObject) {
            // The spinner is shown again on every bind because holders are recycled; the listener
            // below hides it whether the load succeeds or fails.
            progressBar.setVisibility(View.VISIBLE);
            try {
                // getString throws when a key is missing. That skips the image load and the id,
                // title and price below, so the recycled values stay in place.
                String url = jsonObject.getString("main_image_extracted");

                // skipMemoryCache together with DiskCacheStrategy.SOURCE keeps decoded bitmaps out
                // of the memory cache but stores the downloaded file on disk.
                Glide
                .with(itemView.getContext())
                .load(url)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .skipMemoryCache(true)
                .diskCacheStrategy( DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.biglogo)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                        // Returning false leaves failure handling to Glide's default path; this
                        // listener only hides the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(resource);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                        // Returning false lets Glide set the bitmap into imageView as well, so the
                        // posted setImageBitmap writes the same bitmap a second time.
                        return false;
                    }
                }).into(imageView);
                String id =jsonObject.getString("product_id");
                // The id is carried on the Text_ID title view; RelatedProductsHolder's click
                // handler reads it back with getCollectionID.
                title.setCollectionID(id);
                title.setText(Utils.localizeString(jsonObject.getString("title")));
                // The price is shown exactly as the preformatted string in the array, with no
                // formatting here.
                price.setText(jsonObject.getString("price"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
