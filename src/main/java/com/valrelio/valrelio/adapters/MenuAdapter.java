/*
 * Adapter over the given menu array: one menu_cell row per entry, each bound by MenuHolder. An
 * entry that is not a JSON object makes getJSONObject throw; the exception is logged and that row
 * is left unbound.
 */
package com.valrelio.valrelio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.cellHolders.MenuHolder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Rows of the overflow menu, one MenuHolder per menu entry.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {
    /**
     * The array is held as given; if entries are added or removed, the adapter must be notified
     * before the list changes.
     */
    private final JSONArray mMenuData;
    private final Context mContext;

    public MenuAdapter(JSONArray menuData, Context context) {
        mMenuData = menuData;
        mContext = context;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(mContext).inflate(R.layout.menu_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        try {
            holder.bind(mMenuData.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mMenuData.length();
    }
}
