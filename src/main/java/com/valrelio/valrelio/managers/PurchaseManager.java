package com.valrelio.valrelio.managers;

import android.content.Context;

import com.valrelio.valrelio.helpers.Utils;

import org.json.JSONArray;

/**
 * Cart and checkout state that outlives a single screen.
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

    /** E-mail to send with a checkout when no customer is logged in. */
    public String backupemail = "";
    /** The order made by the last finished web checkout, until its details are opened. */
    public String currentOrderID = "";

    /** Empties the cart in memory and the saved one. */
    public void clearAndResetCart(Context context) {
        UserManager.sharedManager().cartItems = new JSONArray();
        Utils.saveToFileSystem(context, UserManager.sharedManager().cartItems.toString(), "cart");
    }
}
