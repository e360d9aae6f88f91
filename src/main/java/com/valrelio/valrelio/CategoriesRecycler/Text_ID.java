package com.valrelio.valrelio.CategoriesRecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that also carries the id of what it names.
 */
public class Text_ID extends AppCompatTextView {
    private String collectionID = "";

    public Text_ID(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCollectionID(String collectionID) {
        this.collectionID = collectionID;
    }

    public String getCollectionID() {
        return collectionID;
    }
}
