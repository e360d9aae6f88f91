/*
 * Fills a related-products row: a label, a loading overlay and a horizontal list of products that
 * share the current product's type. bind asks NetworkManager for the product type, then queries
 * the storefront with a product_type: filter. It converts each returned ProductEdge into the JSON
 * shape RelatedProductsAdapter reads, attaches that adapter and wires clicks to open
 * ProductDetailsActivity. View changes reach the UI thread through runOnUiThread or View.post. A
 * non-success status, an empty type or a failed product load collapses the row by hiding the label
 * and spinner and setting the overlay and list heights to zero.
 */
package com.valrelio.valrelio.relatedProducts;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.LOL;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.ItemClickSupport;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;
import com.shopify.buy3.Storefront;

import java.nio.charset.StandardCharsets;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedProductsHolder extends RecyclerView.ViewHolder {

    RecyclerView recyclerView;
    RelatedProductsAdapter relatedProductsAdapter;
    TextView label;
    RelativeLayout loadingView ;
    ProgressBar progressBar ;
    /**
     * The overlay and spinner start visible, so the row shows as loading until bind's callbacks
     * finish.
     */
    public RelatedProductsHolder(View itemView) {
        super(itemView);
        Calligrapher calligrapher = new Calligrapher(itemView.getContext());
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);
        recyclerView = itemView.findViewById(R.id.related_product_recycler);
        label = itemView.findViewById(R.id.related_products_label);
        // The layout's label text goes through Utils.localizeString here and again at the end of
        // the constructor, the second time on the already localized text.
        label.setText(Utils.localizeString(label.getText().toString()));
        loadingView = itemView.findViewById(R.id.relatedLoadingView);
        progressBar = itemView.findViewById(R.id.related_products_progress);
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        label.setText(Utils.localizeString(label.getText().toString()));
    }



    public void bind(String type) {
        // A fresh horizontal layout manager is set on every bind and replaces any earlier one.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        NetworkManager.sharedManager().getProductType(type, new NetworkManager.DeltaCallBack() {
            @Override
            public void onResponse(final String status, Boolean shouldShow) {
                // The callback makes no assumption about its thread: it casts the item view's
                // Context to Activity and does all view work below through runOnUiThread.
                final Activity activity = (Activity)RelatedProductsHolder.this.itemView.getContext();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The status carries the type after a Success_ marker. Because contains
                        // and replace are used, the marker counts anywhere in the string and every
                        // copy of it is removed. Example: "Success_Shoes" gives "Shoes", while a
                        // bare "Success_" gives "" and reaches the collapse branch below.
                        if (status.contains("Success_")){
                            new LOL("success");
                            final String type = status.replace("Success_","");
                            if (!type.equalsIgnoreCase("")){
                                if (activity != null){
                                    // This code already runs on the UI thread, so runOnUiThread
                                    // executes the block at once instead of queuing it.
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // The query is product_type: followed by the type, for
                                            // example product_type:Shoes.
                                            NetworkManager.sharedManager().loadRelatedProducts(itemView.getContext(),"product_type:"+ type, new NetworkManager.APIRelated() {
                                                @Override
                                                public void onResponse(String result, List<Storefront.ProductEdge> productEdges, Boolean showTab) {
                                                    // Any result other than "success" (checked ignoring
                                                    // case) collapses the row, the same way an empty
                                                    // type does.
                                                    if (result.equalsIgnoreCase("success")) {
                                                        final JSONArray array = new JSONArray();
                                                        for (int j = 0; j < productEdges.size(); j++) {
                                                            Storefront.ProductEdge productEdge = productEdges.get(j);
                                                            JSONObject jsonObject = new JSONObject();
                                                            try {
                                                                jsonObject.put("title", productEdge.getNode().getTitle());
                                                                // A product without images gets an empty
                                                                // main_image_extracted, so the key the adapter reads
                                                                // is still present.
                                                                if (productEdge.getNode().getImages().getEdges().size() > 0) {
                                                                    Storefront.ImageEdge imageEdge = productEdge.getNode().getImages().getEdges().get(0);
                                                                    jsonObject.put("main_image_extracted", imageEdge.getNode().getOriginalSrc());
                                                                } else {
                                                                    jsonObject.put("main_image_extracted", "");
                                                                }
                                                                String stringID = productEdge.getNode().getId().toString();
                                                                byte[] data = Base64.decode(stringID, Base64.DEFAULT);
                                                                String text = new String(data, StandardCharsets.UTF_8);
                                                                String  finalID = text.replace("gid://shopify/Product/", "").replace(" ","").trim();
                                                                // The price string is NetworkManager's moneyFormat
                                                                // followed by Utils.currencyConvert of the lowest
                                                                // variant price amount.
                                                                jsonObject.put("price", NetworkManager.sharedManager().moneyFormat + Utils.currencyConvert(productEdge.getNode().getPriceRange().getMinVariantPrice().getAmount()));
                                                                jsonObject.put("product_id", finalID);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                            array.put(jsonObject);
                                                        }
                                                        // The spinner, list and overlay are each updated
                                                        // through their own post, so these changes run on
                                                        // the UI thread even though the array was built in
                                                        // the callback.
                                                        progressBar.post(new Runnable() {
                                                            public void run() {
                                                                progressBar.setVisibility(View.GONE);
                                                            }
                                                        });
                                                        recyclerView.post(new Runnable() {
                                                            public void run() {
                                                                // Each successful load replaces any earlier adapter
                                                                // with a new one.
                                                                relatedProductsAdapter = new RelatedProductsAdapter(itemView.getContext(), array);
                                                                recyclerView.setAdapter(relatedProductsAdapter);
                                                                ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                                                                    @Override
                                                                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                                                        // The click reads the id and title back from the
                                                                        // holder on screen rather than from the array; if no
                                                                        // holder is found for that position, the click does
                                                                        // nothing.
                                                                        RelatedProductsAdapter.RelatedHolder holder = (RelatedProductsAdapter.RelatedHolder) recyclerView.findViewHolderForAdapterPosition(position);
                                                                        if (holder != null) {
                                                                            String id = holder.title.getCollectionID();
                                                                            String title = holder.title.getText().toString();
                                                                            Intent intent = new Intent(itemView.getContext(), ProductDetailsActivity.class);
                                                                            // If a ProductDetailsActivity is already in the
                                                                            // task, the activities above it are closed instead
                                                                            // of another one being stacked on top.
                                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                            // The title extra is the localized text shown in the
                                                                            // cell, not the raw product title.
                                                                            intent.putExtra("title", title);
                                                                            intent.putExtra("id", id);
                                                                            itemView.getContext().startActivity(intent);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });
                                                        loadingView.post(new Runnable() {
                                                            public void run() {
                                                                loadingView.setVisibility(View.GONE);
                                                            }
                                                        });
                                                    }else{
                                                        // When the product load fails, the section
                                                        // collapses as it does without a type.
                                                        label.post(new Runnable() {
                                                            public void run() {
                                                                progressBar.setVisibility(View.GONE);
                                                                label.setVisibility(View.GONE);
                                                                // Zero heights make the row take no space while it
                                                                // stays in the parent list; each collapse branch
                                                                // repeats these same four steps.
                                                                loadingView.getLayoutParams().height = 0;
                                                                recyclerView.getLayoutParams().height = 0;
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }else{
                                new LOL("donest have");
                                recyclerView.post(new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        label.setVisibility(View.GONE);
                                        loadingView.getLayoutParams().height = 0;
                                        recyclerView.getLayoutParams().height = 0;
                                    }
                                });

                            }

                        }else{
                            new LOL("not success");
                            recyclerView.post(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    label.setVisibility(View.GONE);
                                    loadingView.getLayoutParams().height = 0;
                                    recyclerView.getLayoutParams().height = 0;
                                }
                            });

                        }
                    }
                });
            }
        });
    }

    /**
     * Builds an OR search from currentRelatedTags: every comma becomes " OR tag:", "tag:" is put
     * in front, and then "tag: " becomes "tag:" to drop one space after each prefix. Example:
     * "red, blue" gives "tag:red OR tag: blue", then "tag:red OR tag:blue". An empty tag list
     * gives just "tag:".
     */
    private String tagMaker(){
        String with = "tag:";
        String after = " OR tag:";
        String finalTag = (with+ UserManager.sharedManager().currentRelatedTags.replace(",",after)).replace("tag: ","tag:");
        Log.d("zzzzzzzzzzzzzzzzzzzxzxc",""+finalTag);
        return finalTag;
    }

}
