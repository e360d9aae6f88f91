/*
 * Shows the home page's blocks in a vertical list. The request starts as soon as the view is
 * built, and its answer arrives on the main thread. The adapter is set only when the answer says
 * "Success", so on failure the list stays empty.
 */
package com.valrelio.valrelio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.adapters.HomeAdapter;
import com.valrelio.valrelio.managers.NetworkManager;

import org.json.JSONArray;

/**
 * The home page: the store's home blocks, loaded from the back-end.
 */
public class HomeFragment extends Fragment {
    RecyclerView homeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeList = (RecyclerView) inflater.inflate(R.layout.fragment_home, container, false);
        homeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        NetworkManager.sharedManager().getHomePage(getActivity(), new NetworkManager.APICallback() {
            @Override
            public void onResponse(String result, JSONArray results) {
                // isAdded guards against an answer that arrives after the fragment has left its
                // activity, when getActivity would give null.
                if (result.equalsIgnoreCase("Success") && isAdded()) {
                    homeList.setAdapter(new HomeAdapter(results, getActivity()));
                }
            }
        });
        return homeList;
    }
}
