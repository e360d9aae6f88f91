package com.valrelio.valrelio.activities;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductDetailsActivity extends AppCompatActivity {
    public void setValues(JSONArray values, int option) throws JSONException {
    }
}
