package com.valrelio.valrelio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.valrelio.valrelio.R;

public class CartFragment extends Fragment {
    public WebView paymentWebView;
    public View paymentLoader;
    public boolean didPay = false;
    public boolean didHaveProcessingInURL = false;
    public boolean didClickOnWebcheckout = false;

    public void checkTheWebCart() {
    }

    public void checkCartTotals() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }
}
