package com.valrelio.valrelio.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class FavoritesFragment extends Fragment {
    public RecyclerView.Adapter orderFavoriteAdapter;
    public View noItemsView;
}
