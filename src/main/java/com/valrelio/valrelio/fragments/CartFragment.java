/*
 * Displays UserManager.cartItems with a computed total and runs checkout through an embedded
 * WebView. A non-empty cart goes to TestActivity; when this fragment resumes with
 * UserManager.isInCheckout set, openWebCheckout asks PurchaseManager for a checkout URL and loads
 * it. The WebView client watches each page start and, on a "thank_you" URL, calls orderPlaced with
 * the URL's order parameter, which empties the cart. checkTheWebCart handles a checkout that was
 * left without reaching that URL. checkCartTotals recomputes the total, redraws the list and then
 * calls ParentActivty.checkCartTotals.
 */
package com.valrelio.valrelio.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.activities.TestActivity;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.PurchaseManager;
import com.valrelio.valrelio.managers.UserManager;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * The cart page: the cart's items with their quantities and the total in the chosen currency.
 * Checkout reviews the items (TestActivity), then opens the shop's web checkout in the payment
 * page; ParentActivty closes that page and reads its flags.
 */
public class CartFragment extends Fragment {
    public WebView paymentWebView;
    public View paymentLoader;
    /** The web checkout reached its thank-you page. */
    public boolean didPay = false;
    /** The web checkout showed a payment-processing page. */
    public boolean didHaveProcessingInURL = false;
    /** A web checkout was opened, so leaving it may have left an order behind. */
    public boolean didClickOnWebcheckout = false;

    /**
     * Set in onCreateView; checkCartTotals treats a null cartList as "view not built yet" and
     * returns.
     */
    RecyclerView cartList;
    TextView cartTotalText;
    TextView cartEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        cartList = view.findViewById(R.id.cartList);
        cartTotalText = view.findViewById(R.id.cartTotalText);
        cartEmpty = view.findViewById(R.id.cartEmpty);
        paymentWebView = view.findViewById(R.id.paymentWebView);
        paymentLoader = view.findViewById(R.id.paymentLoader);
        cartEmpty.setText(Utils.localizeString("Your cart is empty"));
        cartList.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartList.setAdapter(new CartAdapter());

        Button checkout = view.findViewById(R.id.checkoutBtn);
        checkout.setText(Utils.localizeString("CHECKOUT"));
        Utils.styleCartButton(checkout);
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart never reaches TestActivity, so a checkout is only started with
                // items in it.
                if (UserManager.sharedManager().cartItems.length() == 0) {
                    Utils.showSweetAlertError(Utils.localizeString("Oops!"), Utils.localizeString("Your cart is empty"), getActivity());
                } else {
                    startActivity(new Intent(getActivity(), TestActivity.class));
                }
            }
        });

        paymentWebView.getSettings().setJavaScriptEnabled(true);
        paymentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Checked when a page starts, not when it finishes, so the flags are set as soon
                // as navigation reaches a matching URL, even if that page never finishes loading.
                paymentLoader.setVisibility(View.VISIBLE);
                if (url.contains("processing")) {
                    didHaveProcessingInURL = true;
                }
                // Plain substring tests on the whole URL: a URL ending "thank_you?order=123" sets
                // didPay and passes "123" to orderPlaced; without an order parameter,
                // getQueryParameter gives null.
                if (url.contains("thank_you")) {
                    didPay = true;
                    orderPlaced(Uri.parse(url).getQueryParameter("order"));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                paymentLoader.setVisibility(View.GONE);
            }
        });

        return view;
    }

    /**
     * Shows the cart as it is now, and opens the web checkout once its items were reviewed
     * (TestActivity sets isInCheckout).
     */
    @Override
    public void onResume() {
        super.onResume();
        // Totals are redrawn on every resume, since another screen may have changed the cart.
        checkCartTotals();
        if (UserManager.sharedManager().isInCheckout) {
            // Cleared before opening, so a later resume does not start a second checkout.
            UserManager.sharedManager().isInCheckout = false;
            openWebCheckout();
        }
    }

    void openWebCheckout() {
        // Shown while the checkout is created; the callback hides it on either outcome.
        paymentLoader.setVisibility(View.VISIBLE);
        PurchaseManager.sharedManager().createWebCheckout(getActivity(), new PurchaseManager.CheckoutCallback() {
            @Override
            public void onResponse(String result, String webUrl) {
                paymentLoader.setVisibility(View.GONE);
                if (!result.equalsIgnoreCase("Success")) {
                    Utils.showSweetAlertError(Utils.localizeString("Oops!"), Utils.localizeString("The checkout could not be started."), getActivity());
                    return;
                }
                // Flags reset for this checkout, and didClickOnWebcheckout set so checkTheWebCart
                // will ask the shop if the page is left unpaid.
                didPay = false;
                didHaveProcessingInURL = false;
                didClickOnWebcheckout = true;
                // The host must be a ParentActivty; the cast throws in any other activity.
                ParentActivty parent = (ParentActivty) getActivity();
                parent.settingsBtn.setVisibility(View.GONE);
                parent.mOpenCloseMenuBtn.setVisibility(View.VISIBLE);
                paymentWebView.setVisibility(View.VISIBLE);
                paymentWebView.loadUrl(webUrl);
            }
        });
    }

    /** The web checkout became order orderID: the cart is emptied. */
    void orderPlaced(String orderID) {
        // Cleared first, so a later checkTheWebCart for the same checkout returns at once.
        didClickOnWebcheckout = false;
        // The order id is kept in PurchaseManager, then the cart is reset and the totals redrawn
        // so the page shows it empty.
        PurchaseManager.sharedManager().currentOrderID = orderID;
        PurchaseManager.sharedManager().clearAndResetCart(getActivity());
        checkCartTotals();
    }

    /**
     * After a checkout page was left without its thank-you page, asks the shop whether the
     * checkout became an order anyway; if so the cart is emptied.
     */
    public void checkTheWebCart() {
        // Returns unless a checkout was opened and has not yet gone through orderPlaced.
        if (!didClickOnWebcheckout) {
            return;
        }
        PurchaseManager.sharedManager().checkWebCheckout(getActivity(), new PurchaseManager.CheckoutCallback() {
            @Override
            public void onResponse(String result, String orderID) {
                // Only a "Success" result acts; otherwise nothing is shown and the flag stays set,
                // so a later call asks again.
                if (result.equalsIgnoreCase("Success")) {
                    orderPlaced(orderID);
                    Utils.showSweetAlertSuccess(Utils.localizeString("Thank you!"), Utils.localizeString("Your order has been placed."), getActivity());
                }
            }
        });
    }

    /** Shows the cart's items and total again, and the badge. */
    public void checkCartTotals() {
        if (cartList == null) {
            return;
        }
        // BigDecimal keeps decimal prices exact: two of "19.99" plus one of "5.00" totals 44.98. A
        // missing price counts as "0" and a missing quantity as 1; a price string that is not a
        // number makes new BigDecimal throw.
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < UserManager.sharedManager().cartItems.length(); i++) {
            JSONObject item = UserManager.sharedManager().cartItems.optJSONObject(i);
            total = total.add(new BigDecimal(item.optString("price", "0")).multiply(BigDecimal.valueOf(item.optInt("quantity", 1))));
        }
        boolean empty = UserManager.sharedManager().cartItems.length() == 0;
        cartEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // toPlainString gives the total without an exponent before currencyConvert, and
        // moneyFormat is put in front of the result.
        cartTotalText.setText(Utils.localizeString("Total") + ": " + NetworkManager.sharedManager().moneyFormat + Utils.currencyConvert(total.toPlainString()));
        // The whole list is notified, since items may have been added, removed or cleared.
        cartList.getAdapter().notifyDataSetChanged();
        ((ParentActivty) getActivity()).checkCartTotals();
    }

    class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.cart_cell, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row reads the cart entry at its position live; missing strings show as empty
            // and a missing quantity as 1.
            JSONObject item = UserManager.sharedManager().cartItems.optJSONObject(position);
            ((TextView) holder.itemView.findViewById(R.id.cartTitle)).setText(Utils.localizeWebString(item.optString("title")) + " - " + item.optString("variant_title"));
            ((TextView) holder.itemView.findViewById(R.id.cartQuantity)).setText(Utils.localizeString("Quantity") + ": " + item.optInt("quantity", 1));
            ((TextView) holder.itemView.findViewById(R.id.cartPrice)).setText(NetworkManager.sharedManager().moneyFormat + Utils.currencyConvert(item.optString("price")));
            // Glide is tied to the activity's lifecycle, so the load stops when that activity is
            // destroyed.
            Glide.with(getActivity()).load(item.optString("main_image_extracted")).into((ImageView) holder.itemView.findViewById(R.id.cartImage));
        }

        @Override
        public int getItemCount() {
            // Read live from cartItems, so the row count follows the cart once the adapter is
            // notified.
            return UserManager.sharedManager().cartItems.length();
        }
    }
}
