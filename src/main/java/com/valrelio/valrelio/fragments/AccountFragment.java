package com.valrelio.valrelio.fragments;

import androidx.fragment.app.Fragment;

public class AccountFragment extends Fragment {
    public FavoritesFragment mFavoritesFragment = new FavoritesFragment();

    public void viewLogin() {
    }

    public void viewAccount() {
    }
}
