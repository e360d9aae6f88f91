/*
 * Renders one side-menu row from a JSON item: its title, text and background colours, separator
 * colour and a tinted icon fetched by name. The constructor binds the views and applies the app
 * font. bind reads every key with getString, so a missing key throws JSONException to the caller
 * and leaves the row partly updated.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuHolder extends RecyclerView.ViewHolder {

    ImageView mMenuImage;
    TextView mMenuTitle;
    View mLineSep;
    RelativeLayout mMenuCellHolder;

    Context mContext;

    public MenuHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);
    }

    public void bind(JSONObject object) throws JSONException {
        Log.d("qweoiqwoe","called on bind");


        // The language item shows the name of the other language
        if (object.getString("menuItemTitle").equalsIgnoreCase("language")){
            // Only a current language of "Arabic", in any case, shows the English label; any other
            // language shows the Arabic label.
            if (NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic")){
                mMenuTitle.setText("English");
                mMenuTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
            }else{
                mMenuTitle.setText("العربية");
                mMenuTitle.setTextDirection(View.TEXT_DIRECTION_LTR);

            }
        }else {
            mMenuTitle.setText(Utils.localizeString(object.getString("menuItemTitle")));
        }
        // parseColor throws IllegalArgumentException on an empty or malformed colour string.
        mMenuTitle.setTextColor(Color.parseColor(object.getString("textColor")));
        mMenuCellHolder.setBackgroundColor(Color.parseColor(object.getString("menuCellBackground")));
        mLineSep.setBackgroundColor(Color.parseColor(object.getString("separatorColor")));
        // The icon URL is the IMAGES prefix plus the icon name plus ".png".
        String imageUrl = NetworkManager.sharedManager().IMAGES + object.getString("icon") + ".png";
        Glide
                .with(mContext)
                .load(imageUrl)
                .asBitmap()
                .thumbnail(0.1f)
                .fitCenter()
                .into(new BitmapImageViewTarget(mMenuImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        mMenuImage.setImageBitmap(resource);

                    }
                });
        // The tint is set on the ImageView, not on a bitmap, so it also applies to the icon that
        // arrives later.
        mMenuImage.setColorFilter(Color.parseColor(object.getString("iconColor")));


    }

}
