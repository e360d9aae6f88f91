/*
 * The product screen always has exactly five rows, and each row's position is also its view type,
 * so every row has its own holder class and layout. The public constants therefore also work as
 * row indexes; for example, ProductDetailsActivity refreshes the options row with
 * notifyItemChanged(OPTIONS). Every holder except the related-products one is bound with the
 * product and the design, and the picture and info holders also get this adapter.
 */
package com.valrelio.valrelio.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.cellHolders.ProductInfoHolder;
import com.valrelio.valrelio.cellHolders.ProductLinkHolder;
import com.valrelio.valrelio.cellHolders.ProductPictureHolder;
import com.valrelio.valrelio.cellHolders.ProductStyleHolder;
import com.valrelio.valrelio.relatedProducts.RelatedProductsHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product screen's rows, in order: pictures, title and prices, options, external links and
 * related products. Each is styled by the store's product-page design.
 */
public class ProductDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both view types and positions; reordering them changes which row notifyItemChanged(OPTIONS)
     * refreshes.
     */
    public static final int PICTURES = 0;
    public static final int INFO = 1;
    public static final int OPTIONS = 2;
    public static final int LINKS = 3;
    public static final int RELATED = 4;

    private final ProductDetailsActivity mActivity;
    private final JSONObject mProduct;
    private final JSONObject mDesign;

    public ProductDetailsAdapter(ProductDetailsActivity activity, JSONObject product, JSONObject design) {
        mActivity = activity;
        mProduct = product;
        mDesign = design;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means no holder is ever recycled into a different
        // row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Any type beyond LINKS, that is RELATED (4), reaches the default branch.
        switch (viewType) {
            case PICTURES:
                return new ProductPictureHolder(inflater.inflate(R.layout.product_picture_cell, parent, false), this, mProduct, mDesign);
            case INFO:
                return new ProductInfoHolder(inflater.inflate(R.layout.product_info_cell, parent, false), this);
            case OPTIONS:
                return new ProductStyleHolder(inflater.inflate(R.layout.product_style_cell, parent, false));
            case LINKS:
                return new ProductLinkHolder(inflater.inflate(R.layout.product_link_cell, parent, false));
            default:
                return new RelatedProductsHolder(inflater.inflate(R.layout.related_products_holder, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ProductPictureHolder) {
                ((ProductPictureHolder) holder).bind(mProduct, mDesign);
            } else if (holder instanceof ProductInfoHolder) {
                ((ProductInfoHolder) holder).bind(mProduct, mDesign);
            } else if (holder instanceof ProductStyleHolder) {
                ((ProductStyleHolder) holder).bind(mProduct, mDesign);
            } else if (holder instanceof ProductLinkHolder) {
                ((ProductLinkHolder) holder).bind(mProduct, mDesign);
            } else {
                ((RelatedProductsHolder) holder).bind(mProduct.getString("product_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Five rows whatever the product holds; for example, a product with no links still gets a
        // links row.
        return 5;
    }
}
