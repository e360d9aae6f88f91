/*
 * Shows one collection's products in a two-column grid. onCreate sets the header from the "title"
 * extra and requests the products for the "id" extra, then installs tap handling on the list. When
 * the response arrives, the loading view is hidden whatever the outcome; only a successful result
 * gets an adapter, built from the results as passed through Utils.withShownPrices. The font is
 * applied once at creation and again after the adapter is set, so it reaches views added by then.
 */
package com.valrelio.valrelio.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;
import com.valrelio.valrelio.relatedProducts.RelatedProductsAdapter;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;

/**
 * A collection's products (extras "id" and "title"), two to a row. A tapped product opens the
 * product screen.
 */
public class CollectionProducts extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_products);

        TextView headerTitle = findViewById(R.id.headerTitle);
        final RecyclerView collectionList = findViewById(R.id.collectionList);
        final View loadingView = findViewById(R.id.loadingView);

        headerTitle.setText(Utils.localizeString(getIntent().getStringExtra("title")));
        Utils.styleHeader(this, UserManager.sharedManager().collectionsNavOverride);

        collectionList.setLayoutManager(new GridLayoutManager(this, 2));
        NetworkManager.sharedManager().getCollectionProducts(this, getIntent().getStringExtra("id"), new NetworkManager.APICallback() {
            @Override
            public void onResponse(String result, JSONArray results) {
                loadingView.setVisibility(View.GONE);
                // Any result other than "Success", compared ignoring case, ends here with the
                // error banner; the loading view is already gone, so the grid stays empty.
                if (!result.equalsIgnoreCase("Success")) {
                    Utils.showNetworkError(CollectionProducts.this, "No network connectivity", Color.WHITE, Color.RED);
                    return;
                }
                collectionList.setAdapter(new RelatedProductsAdapter(CollectionProducts.this, Utils.withShownPrices(results)));
                new Calligrapher(CollectionProducts.this).setFont(CollectionProducts.this, UserManager.sharedManager().fontPath, true);
            }
        });
        // Installed before the response arrives; it is attached to the list rather than to an
        // adapter, so it covers the rows once the adapter is set.
        Utils.openProductsOnTap(collectionList);

        new Calligrapher(this).setFont(this, UserManager.sharedManager().fontPath, true);
    }
}
