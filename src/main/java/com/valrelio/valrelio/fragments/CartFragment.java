package com.valrelio.valrelio.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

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
}
