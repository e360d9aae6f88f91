/*
 * Lists the user's favourite products from the list saved on the device. The adapter holds no data
 * of its own: its count and each row it binds read UserManager.favorites at the moment they run.
 * onResume therefore only has to replace that shared array and call notifyDataSetChanged. It
 * reloads the saved list every time the page shows, which picks up changes made on other screens,
 * and toggles the empty message.
 */
package com.valrelio.valrelio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.cellHolders.FavoriteHolder;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The favourite products on the account page, one FavoriteHolder each, from the saved
 * "favorites" list; noItemsView shows when there are none.
 */
public class FavoritesFragment extends Fragment {
    /**
     * Created in onCreateView, which always runs before onResume uses it.
     */
    public RecyclerView.Adapter orderFavoriteAdapter;
    public View noItemsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        ((TextView) view.findViewById(R.id.favoritesTitle)).setText(Utils.localizeString("FAVORITES"));
        noItemsView = view.findViewById(R.id.noItemsView);
        ((TextView) noItemsView).setText(Utils.localizeString("You have no favorites yet."));
        RecyclerView favoritesList = view.findViewById(R.id.favoritesList);
        favoritesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderFavoriteAdapter = new RecyclerView.Adapter<FavoriteHolder>() {
            @Override
            public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new FavoriteHolder(LayoutInflater.from(getActivity()).inflate(R.layout.favorite_cell, parent, false));
            }

            @Override
            public void onBindViewHolder(FavoriteHolder holder, int position) {
                try {
                    // The row's position indexes into favorites; a bad entry is printed and leaves
                    // a recycled row with whatever it showed before.
                    holder.bind(new JSONObject(), UserManager.sharedManager().favorites.getJSONObject(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                return UserManager.sharedManager().favorites.length();
            }
        };
        favoritesList.setAdapter(orderFavoriteAdapter);
        return view;
    }

    /** Shows the saved favourites, which a product screen may have changed. */
    @Override
    public void onResume() {
        super.onResume();
        // Null when nothing was saved under "favorites"; any value that isn't a String is treated
        // the same way and gives an empty list.
        Object saved = Utils.readFromFileSystem(getActivity(), "favorites");
        try {
            UserManager.sharedManager().favorites = saved instanceof String ? new JSONArray((String) saved) : new JSONArray();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        orderFavoriteAdapter.notifyDataSetChanged();
        // An empty array (length 0) shows the message; a single favourite hides it.
        noItemsView.setVisibility(UserManager.sharedManager().favorites.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
