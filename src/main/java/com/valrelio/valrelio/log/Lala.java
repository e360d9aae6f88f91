package com.valrelio.valrelio.log;

import android.util.Log;

/**
 * Writes a debug message to the log when created.
 */
public class Lala {
    public Lala(String message) {
        Log.d("Lala", message);
    }
}
