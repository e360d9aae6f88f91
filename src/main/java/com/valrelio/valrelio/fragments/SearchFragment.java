package com.valrelio.valrelio.fragments;

import androidx.fragment.app.Fragment;

public class SearchFragment extends Fragment {
}
