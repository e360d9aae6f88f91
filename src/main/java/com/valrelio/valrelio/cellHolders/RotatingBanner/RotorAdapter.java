/*
 * Shows a horizontal run of banner pages built from a JSON array, one page per entry. Each page
 * loads its image with Picasso from a shared base URL joined with the entry's image name,
 * reserving a minimum height from the entry's imageHeight until the image arrives. A tap opens a
 * collection or product screen. The adapter and its inner holder share one jsonArray, read at bind
 * time by position and again at tap time. JSON errors are printed and otherwise ignored.
 */
package com.valrelio.valrelio.cellHolders.RotatingBanner;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.CollectionProducts;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RotorAdapter extends RecyclerView.Adapter<RotorAdapter.RotorHolder> {

    public Context context;
    /**
     * Read on every bind, count and tap, and positions index straight into it, so the pages shown
     * and this array must stay in step.
     */
    public JSONArray jsonArray;
    public RotorAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public RotorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each page inflates the banner layout, which RotorHolder expects to contain
        // rotatingBannerImage and rotorProgress.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_rotating_banner, parent, false);
        return new RotorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RotorHolder holder, int position) {
        try {
            // If the entry at this position isn't a JSON object, bind is skipped and a recycled
            // page keeps whatever it showed last.
            holder.bind(jsonArray.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * Non-static, so onClick can read the adapter's jsonArray at tap time.
     */
    public class RotorHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView title, subtitle;
        ProgressBar progressBar;
        boolean imageIsSet = false;
        ImageView imageView;
        public RotorHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.rotatingBannerImage);
            progressBar = itemView.findViewById(R.id.rotorProgress);

            itemView.setOnClickListener(this);
        }

        public void bind(JSONObject rotatingBanner){

            try {
                String imageName = rotatingBanner.getString("rotatingBannerDDImage");
                float imgHeight = Float.parseFloat(rotatingBanner.getString("imageHeight"));
                // imageHeight is a decimal string treated as dp and truncated, so "180.9" reserves
                // 180 dp, in pixels, as the image's minimum height before the download finishes.
                int pixels = Utils.getPixelsFromDP((int) imgHeight, itemView.getContext());
                imageView.setMinimumHeight(pixels);
                // The URL is the shared image base joined directly to the entry's image name, with
                // nothing added between them.
                final String imgUrl = NetworkManager.sharedManager().AMAZONIMAGES + imageName;

                // Success and failure do the same thing: stop and hide the spinner, then make the
                // image full width, wrap-content height and centred. The minimum height set above
                // still applies.
                Picasso.get().load(imgUrl).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (progressBar != null){
                            progressBar.setIndeterminate(false);
                            progressBar.setVisibility(View.GONE);
                        }

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        imageView.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (progressBar != null){
                            progressBar.setIndeterminate(false);
                            progressBar.setVisibility(View.GONE);
                        }
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        imageView.setLayoutParams(layoutParams);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // The entry is looked up by the holder's current adapter position when the tap
                // happens, not kept from bind.
                JSONObject object = jsonArray.getJSONObject(getAdapterPosition());
                // Navigation needs both link keys. bannerTitle is then required as well, and if it
                // is missing getString throws and the tap does nothing.
                if (object.has("rotatingBannerDDLinkToType") && object.has("rotatingBannerDDlinkVal")){
                    String type = object.getString("rotatingBannerDDLinkToType");
                    String id = object.getString("rotatingBannerDDlinkVal");
                    String title = object.getString("bannerTitle");

                    // The link type is matched ignoring case, and any type other than Collection
                    // or Product is ignored. An empty title is replaced by a localized default
                    // label.
                    if (type.equalsIgnoreCase("Collection")){
                        Intent intent = new Intent(itemView.getContext(), CollectionProducts.class);
                        intent.putExtra("id", id);
                        intent.putExtra("title",title.equalsIgnoreCase("") ? Utils.localizeString("Collection Products") : title);
                        itemView.getContext().startActivity(intent);
                    }else if (type.equalsIgnoreCase("Product")){
                        Intent intent = new Intent(itemView.getContext(), ProductDetailsActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("title",title.equalsIgnoreCase("") ? Utils.localizeString("Product") : title);
                        itemView.getContext().startActivity(intent);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
