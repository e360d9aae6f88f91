/*
 * Shows a product title and a circular image in a checkout review row. bind sets the title, then
 * Glide loads the image as a bitmap and shows it at once. A bordered copy is made on a background
 * thread and posted back to the UI thread. shownResource is shared by bind, the Glide callback and
 * the UI runnable, so a late border result for an image that is no longer shown is discarded.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.activities.TestActivity;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewCheckoutHolder extends RecyclerView.ViewHolder {
    Context mContext;
    TextView itemTitle;
    CircleImageView itemPic;
    /** The bitmap last handed to itemPic; a border task for an earlier one is dropped. */
    Bitmap shownResource;
    public ReviewCheckoutHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this,itemView);

        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);
    }

    public void bind(JSONObject cellObject,JSONObject obejctMain) throws JSONException {
        String image = obejctMain.getString("src");
        String title = obejctMain.getString("title");
        itemTitle.setText(title);
        // Clearing it on every bind makes any border task still running for the row's previous
        // image drop its result.
        shownResource = null;

        if(image != null){

            // thumbnail(0.5f) first shows a half-resolution version while the full image loads,
            // and centerCrop fills the circle without distortion.
            Glide.with(mContext)
                    .load(image)
                    .asBitmap()
                    .thumbnail(0.5f)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(itemPic) {
                        @Override
                        protected void setResource(final Bitmap resource) {
                            itemPic.setImageBitmap(resource);
                            shownResource = resource;
                            // The border is drawn off the UI thread. The activity cast below
                            // throws ClassCastException if the row's context is not a
                            // TestActivity.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    final Bitmap bordered = Utils.addBorder(resource, mContext, UserManager.sharedManager().reviewBorderColor);


                                    ((TestActivity)mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Identity check: if the row was rebound or got
                                            // another bitmap in the meantime, this bordered copy
                                            // belongs to an old image. When addBorder returns null
                                            // the plain bitmap is set again.
                                            if(shownResource != resource)
                                            {
                                                return;
                                            }
                                            if(bordered != null)
                                            {

                                                itemPic.setImageBitmap(bordered);
                                            }else{
                                                itemPic.setImageBitmap(resource);
                                            }
                                        }
                                    });

                                }
                            });

                        }
                    });
        }
    }
}
