/*
 * Binds its views and applies the app font from UserManager; bind takes a JSON element but sets
 * nothing, so the row shows only what its layout defines.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONObject;

public class HorizontalRoundHolder extends RecyclerView.ViewHolder {

    Context mContext;

    public HorizontalRoundHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);
    }

    public void bind(JSONObject object) {
    }

}
