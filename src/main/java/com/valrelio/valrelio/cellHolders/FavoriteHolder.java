/*
 * Shows one favorite product. The constructor binds views and applies the app font, bind fills
 * price, title and image from a product JSON object, and a tap on the options view opens a dialog
 * whose Remove action deletes this favorite. Removal edits the shared UserManager favorites array
 * at the row's adapter position, updates the favorites fragment through the hosting ParentActivty,
 * and writes the array back to storage.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteHolder extends RecyclerView.ViewHolder {
    ImageView productImage;
    TextView productPrice;
    TextView productTitle;
    Context mContext;

    public FavoriteHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);
    }

    public void bind(JSONObject favorites, JSONObject dic) throws JSONException {
        // The price string is converted and then prefixed with the shared moneyFormat. A missing
        // price, title or main_image_extracted key throws JSONException and leaves the row partly
        // filled.
        String sale = Utils.currencyConvert(dic.getString("price"));
        productPrice.setText(NetworkManager.sharedManager().moneyFormat + sale);
        productTitle.setText(dic.getString("title"));
        String url =  dic.getString("main_image_extracted");
        // Blanks the recycled row so its old bitmap is not shown while the new one loads.
        productImage.setImageBitmap(null);
        Glide.with(mContext).load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(new BitmapImageViewTarget(productImage) {
            @Override
            protected void setResource(Bitmap resource) {
                productImage.setImageBitmap(resource);
            }
        });
    }

    public void favoritesOptions() {
        // Returns without a dialog when favorites has not been loaded.
        if(UserManager.sharedManager().favorites == null) return;
        SweetAlertDialog sd = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(Utils.localizeString("Favorite options"))
                .setContentText(Utils.localizeString("Choose from below"))
                .setConfirmText(Utils.localizeString("Remove"))
                .showCancelButton(true)
                .setCancelText(Utils.localizeString("Cancel"))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        try {
                            // getAdapterPosition maps this row to its entry, so the array and the
                            // adapter must share one order. An entry without product_id is still
                            // removed below.
                            JSONObject dic = UserManager.sharedManager().favorites.getJSONObject(getAdapterPosition());
                            if(dic.has("product_id")) {
                                String productID = dic.getString("product_id");
                                Utils.deleteValue(mContext, productID);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Removing from the array before notifying keeps the adapter's count in
                        // step. mContext must be a ParentActivty, or the cast throws
                        // ClassCastException.
                        UserManager.sharedManager().favorites.remove(getAdapterPosition());
                        ParentActivty parentActivty = (ParentActivty)mContext;
                        parentActivty.mAccountFragment.mFavoritesFragment.orderFavoriteAdapter.notifyItemRemoved(getAdapterPosition());
                        // Persists the shortened array under favorites, then shows the empty view
                        // only when no entries remain.
                        Utils.saveToFileSystem(mContext, UserManager.sharedManager().favorites.toString(), "favorites");
                        if(UserManager.sharedManager().favorites.length() == 0) {
                            parentActivty.mAccountFragment.mFavoritesFragment.noItemsView.setVisibility(View.VISIBLE);
                        } else {
                            parentActivty.mAccountFragment.mFavoritesFragment.noItemsView.setVisibility(View.GONE);
                        }
                    }
                });
        sd.show();
    }
}
