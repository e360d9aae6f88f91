package com.valrelio.valrelio;

import android.util.Log;

/**
 * Writes a debug message to the log when created.
 */
public class LOL {
    public LOL(String message) {
        Log.d("LOL", message);
    }
}
