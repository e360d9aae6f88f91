package com.valrelio.valrelio.managers;

import android.content.Context;

import com.valrelio.valrelio.helpers.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cart and checkout state that outlives a single screen, and the shop's web checkout.
 */
public class PurchaseManager {
    private static PurchaseManager instance = null;
    protected PurchaseManager() { }

    public static PurchaseManager sharedManager() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    public interface CheckoutCallback {
        void onResponse(String result, String value);
    }

    /** E-mail to send with a checkout when no customer is logged in. */
    public String backupemail = "";
    /** The order made by the last finished web checkout, until its details are opened. */
    public String currentOrderID = "";
    /** The web checkout opened last. */
    public String checkoutID = "";

    /** Empties the cart in memory and the saved one. */
    public void clearAndResetCart(Context context) {
        UserManager.sharedManager().cartItems = new JSONArray();
        Utils.saveToFileSystem(context, UserManager.sharedManager().cartItems.toString(), "cart");
    }

    /**
     * Creates a web checkout of the cart at the shop, for the logged-in customer's e-mail (or the
     * backup e-mail). value is the checkout's web address.
     */
    public void createWebCheckout(Context context, final CheckoutCallback callback) {
        JSONArray lineItems = new JSONArray();
        JSONArray cart = UserManager.sharedManager().cartItems;
        for (int i = 0; i < cart.length(); i++) {
            lineItems.put(NetworkManager.params("variantId", cart.optJSONObject(i).optString("variant_id"),
                    "quantity", cart.optJSONObject(i).optInt("quantity", 1)));
        }
        String email = UserManager.sharedManager().isLoggedin.equals("1") ? UserManager.sharedManager().email : backupemail;
        NetworkManager network = NetworkManager.sharedManager();
        network.server(context);
        network.post("storefront/checkout", NetworkManager.params("lineItems", lineItems, "email", email), new NetworkManager.ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (NetworkManager.status(json).equals("Success")) {
                    checkoutID = json.optString("id");
                    callback.onResponse("Success", json.optString("webUrl"));
                } else {
                    callback.onResponse("Failed", "");
                }
            }
        });
    }

    /** Whether the last web checkout became an order; value is the order's number. */
    public void checkWebCheckout(Context context, final CheckoutCallback callback) {
        NetworkManager network = NetworkManager.sharedManager();
        network.server(context);
        network.post("storefront/checkoutstatus", NetworkManager.params("checkout", checkoutID), new NetworkManager.ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (json != null && json.optBoolean("completed")) {
                    callback.onResponse("Success", json.optString("orderId"));
                } else {
                    callback.onResponse("Failed", "");
                }
            }
        });
    }
}
