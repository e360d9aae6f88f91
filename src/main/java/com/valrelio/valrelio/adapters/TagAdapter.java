package com.valrelio.valrelio.adapters;

/**
 * Adapter type of the store's tag list, which the main screen declares but does not show.
 */
public class TagAdapter {
}
