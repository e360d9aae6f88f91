package com.valrelio.valrelio.fragments;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {
}
