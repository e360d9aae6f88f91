/*
 * The review-order screen. The adapter reads UserManager.cartItems directly for both the row count
 * and each bind, so it shows the shared array as it is at bind time. Each row gets the cart item
 * itself and a separate object holding the picture src and a "title × quantity" line. Continuing
 * sets UserManager.isInCheckout and closes the screen.
 */
package com.valrelio.valrelio.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.cellHolders.ReviewCheckoutHolder;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reviewing the checkout: the cart's items, one ReviewCheckoutHolder each. Continuing returns to
 * the cart page, which then opens the web checkout (UserManager.isInCheckout).
 */
public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ((TextView) findViewById(R.id.headerTitle)).setText(Utils.localizeString("REVIEW ORDER"));
        Utils.styleHeader(this, UserManager.sharedManager().cartNavOverride);

        RecyclerView items = findViewById(R.id.reviewItems);
        items.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps no copy of the cart; changes made to cartItems while the screen is
        // open appear only when rows are rebound.
        items.setAdapter(new RecyclerView.Adapter<ReviewCheckoutHolder>() {
            @Override
            public ReviewCheckoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ReviewCheckoutHolder(LayoutInflater.from(TestActivity.this).inflate(R.layout.review_checkout_cell, parent, false));
            }

            @Override
            public void onBindViewHolder(ReviewCheckoutHolder holder, int position) {
                try {
                    // getString throws if main_image_extracted or title is missing; bind is then
                    // skipped and the recycled row keeps its earlier contents.
                    JSONObject item = UserManager.sharedManager().cartItems.getJSONObject(position);
                    JSONObject shown = new JSONObject();
                    shown.put("src", item.getString("main_image_extracted"));
                    // Example: title "Shirt" and quantity 2 give "Shirt × 2"; a missing quantity
                    // shows as 1.
                    shown.put("title", Utils.localizeWebString(item.getString("title")) + " × " + item.optInt("quantity", 1));
                    holder.bind(item, shown);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                return UserManager.sharedManager().cartItems.length();
            }
        });

        Button continueToPayment = findViewById(R.id.continueToPayment);
        continueToPayment.setText(Utils.localizeString("CONTINUE TO PAYMENT"));
        Utils.styleCartButton(continueToPayment);
        continueToPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish() so the flag is already in place when the previous screen
                // resumes.
                UserManager.sharedManager().isInCheckout = true;
                finish();
            }
        });

        new Calligrapher(this).setFont(this, UserManager.sharedManager().fontPath, true);
    }
}
