package com.valrelio.valrelio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

import com.valrelio.valrelio.R;

public class AccountFragment extends Fragment {
    public FavoritesFragment mFavoritesFragment = new FavoritesFragment();

    public void viewLogin() {
    }

    public void viewAccount() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }
}
