/*
 * Loads one product by the "id" extra, then shows it through a ProductDetailsAdapter of five rows.
 * The chosen variant's id, prices and picture are not kept in this activity but written to the
 * shared UserManager by selectVariant: first for the first variant on load, then for each value
 * tapped in the list shown by setValues. addToCart reads that shared selection back and merges it
 * into UserManager.cartItems, which it saves under "cart". The product field stays null until a
 * successful response, so addToCart returns at once before that.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.adapters.ProductDetailsAdapter;
import com.valrelio.valrelio.cellHolders.ValuesHolder;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product (extras "id" and "title"; FourGridHolder also sends the header colours): its
 * pictures, title and prices, options, links and related products, and the add-to-cart button.
 */
public class ProductDetailsActivity extends AppCompatActivity {
    RecyclerView productList;
    /**
     * Overlay that holds valuesList; it is hidden until setValues makes it visible.
     */
    View valuesHolder;
    RecyclerView valuesList;
    ProductDetailsAdapter productDetailsAdapter;
    /**
     * The first product object of the response; null before a successful load.
     */
    JSONObject product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        productList = findViewById(R.id.productList);
        valuesHolder = findViewById(R.id.valuesHolder);
        valuesList = findViewById(R.id.valuesList);
        productList.setLayoutManager(new LinearLayoutManager(this));
        valuesList.setLayoutManager(new LinearLayoutManager(this));
        // Tapping the overlay itself closes the value list and leaves the selection unchanged.
        valuesHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuesHolder.setVisibility(View.GONE);
            }
        });

        ((TextView) findViewById(R.id.headerTitle)).setText(Utils.localizeWebString(getIntent().getStringExtra("title")));
        // The store's product header colours are the default. Both extras must be present to
        // replace them; one alone is ignored. For example, extras headerBGColor and
        // headerTitleColor become a new object with navBackgroundColor and navTitleColor.
        JSONObject navOverride = UserManager.sharedManager().productsNavOverride;
        if (getIntent().hasExtra("headerBGColor") && getIntent().hasExtra("headerTitleColor")) {
            navOverride = new JSONObject();
            try {
                navOverride.put("navBackgroundColor", getIntent().getStringExtra("headerBGColor"));
                navOverride.put("navTitleColor", getIntent().getStringExtra("headerTitleColor"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Utils.styleHeader(this, navOverride);

        Button addToCart = findViewById(R.id.addToCartBtn);
        addToCart.setText(Utils.localizeString(UserManager.sharedManager().cartBtnTitle));
        Utils.styleCartButton(addToCart);
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });

        // The request starts after the header and button are set up; a tap on the button before
        // the response arrives returns early because product is still null.
        NetworkManager.sharedManager().getProductDetails(this, getIntent().getStringExtra("id"), new NetworkManager.APICallbackCollectionTheme() {
            @Override
            public void onResponse(String result, JSONArray arr, JSONObject design) {
                // Hidden on both failure and success.
                findViewById(R.id.loadingView).setVisibility(View.GONE);
                if (!result.equalsIgnoreCase("Success")) {
                    Utils.showSweetAlertError(Utils.localizeString("Oops!"), Utils.localizeString("The product could not be loaded."), ProductDetailsActivity.this);
                    return;
                }
                // Only the first object of the returned array is used.
                product = arr.optJSONObject(0);
                // The first variant is chosen until another option value is.
                UserManager.sharedManager().selectedOption1 = "";
                // The first variant's id, prices and picture become the selection; with
                // selectedOption1 cleared above, a cart item added without choosing a value gets
                // an empty variant_title.
                selectVariant(product.optJSONArray("variants").optJSONObject(0));
                // The adapter exists only after a successful load.
                productDetailsAdapter = new ProductDetailsAdapter(ProductDetailsActivity.this, product, design);
                productList.setAdapter(productDetailsAdapter);
            }
        });

        new Calligrapher(this).setFont(this, UserManager.sharedManager().fontPath, true);
    }

    /**
     * Shows the option values to choose from (option is the option's index; the product has
     * one).
     */
    public void setValues(final JSONArray values, int option) throws JSONException {
        // Each call installs a new adapter, so the list shows only the values from the latest
        // call.
        valuesList.setAdapter(new RecyclerView.Adapter<ValuesHolder>() {
            @Override
            public ValuesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ValuesHolder(LayoutInflater.from(ProductDetailsActivity.this).inflate(R.layout.values_cell, parent, false));
            }

            @Override
            public void onBindViewHolder(final ValuesHolder holder, int position) {
                try {
                    holder.bind(values.getJSONObject(position), position, values);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at bind time, so
                        // it matches the row's current place in the list.
                        JSONObject variant = values.optJSONObject(holder.getAdapterPosition());
                        // The localized title becomes the variant_title of any new cart item made
                        // from this selection.
                        UserManager.sharedManager().selectedOption1 = Utils.localizeWebString(variant.optString("title"));
                        selectVariant(variant);
                        valuesHolder.setVisibility(View.GONE);
                        // Only the options row is rebound; its position is OPTIONS (2), because
                        // the adapter's view types equal positions.
                        productDetailsAdapter.notifyItemChanged(ProductDetailsAdapter.OPTIONS);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return values.length();
            }
        });
        // Shown after the adapter is set, so the overlay opens with its values in place.
        valuesHolder.setVisibility(View.VISIBLE);
    }

    /** Keeps the variant's id, prices and picture as the chosen ones. */
    void selectVariant(JSONObject variant) {
        UserManager user = UserManager.sharedManager();
        user.selectedVariantID = variant.optString("id");
        user.selectedOptionPrice = variant.optString("price");
        user.selectedCompareAtPrice = variant.optString("compare_at_price");
        // The product's main image is the default. The loop replaces it with the src of the image
        // whose id equals the variant's image_id. A missing image_id reads as -1, and a missing
        // image id reads as 0, so those two cases do not match each other. Example: image_id 42
        // and images [{id 41}, {id 42, src "b"}] give "b". The loop does not stop at a match, so
        // the last match wins.
        user.selectedOptionSrc = product.optString("main_image_extracted");
        JSONArray images = product.optJSONArray("images");
        for (int i = 0; i < images.length(); i++) {
            if (images.optJSONObject(i).optInt("id") == variant.optInt("image_id", -1)) {
                user.selectedOptionSrc = images.optJSONObject(i).optString("src");
            }
        }
    }

    /**
     * Adds the chosen variant to the cart (one more of it when it is there already) and saves the
     * cart. "View Cart" goes back to the main screen's cart page.
     */
    void addToCart() {
        // Ignores taps made before the product has loaded.
        if (product == null) {
            return;
        }
        UserManager user = UserManager.sharedManager();
        try {
            JSONObject item = null;
            // Looks for a cart entry with the same variant_id; if several match, the last one is
            // used.
            for (int i = 0; i < user.cartItems.length(); i++) {
                if (user.cartItems.getJSONObject(i).optString("variant_id").equals(user.selectedVariantID)) {
                    item = user.cartItems.getJSONObject(i);
                }
            }
            // A new entry starts at quantity 0 so that the single increment below serves both
            // cases: a new entry ends at 1, and an existing entry at 2 goes to 3.
            if (item == null) {
                item = new JSONObject();
                // If product_id or title is missing, getString throws before the entry is
                // appended, so the cart is unchanged; the save and the dialog below still run.
                item.put("product_id", product.getString("product_id"));
                item.put("variant_id", user.selectedVariantID);
                item.put("title", product.getString("title"));
                item.put("variant_title", user.selectedOption1);
                item.put("price", user.selectedOptionPrice);
                item.put("main_image_extracted", user.selectedOptionSrc);
                item.put("quantity", 0);
                user.cartItems.put(item);
            }
            item.put("quantity", item.getInt("quantity") + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole cart array is written as JSON text under "cart" after every add.
        Utils.saveToFileSystem(this, user.cartItems.toString(), "cart");

        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(Utils.localizeString("Added to cart!"))
                .setCancelText(Utils.localizeString("Continue Shopping"))
                .setConfirmButton(Utils.localizeString("View Cart"), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The flag lives on the shared UserManager, so it is still set after
                        // finish() closes this screen.
                        UserManager.sharedManager().clickedViewCart = true;
                        finish();
                    }
                })
                .show();
    }
}
