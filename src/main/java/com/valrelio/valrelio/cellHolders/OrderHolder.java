/*
 * Fills an order-history row from a Storefront order edge: the processed date, the total price
 * with the app's money prefix, and the title and image of the order's first line item. The JSON
 * object passed to bind is not read. bind reads the first line item with get(0) before any check,
 * so it expects at least one line item, which the image branch then walks field by field before
 * starting a Glide load.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;
import com.shopify.buy3.Storefront;

import de.hdodenhof.circleimageview.CircleImageView;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

public class OrderHolder extends RecyclerView.ViewHolder {

    CircleImageView productImage;
    TextView productTitle;
    TextView productDate;
    TextView productPrice;

    Context mContext;

    public OrderHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);
    }

    public void bind(JSONObject object, Storefront.OrderEdge order) {


        // Two-digit day, abbreviated month name, a comma and a four-digit year; the month name
        // follows the formatter's default locale.
        String PATTERN = "dd MMM, yyyy";
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN);
        productDate.setText(dateTimeFormatter.print(order.getNode().getProcessedAt()));
        // The converted amount is appended directly after moneyFormat, with no separator added.
        productPrice.setText(NetworkManager.sharedManager().moneyFormat + Utils.currencyConvert(order.getNode().getTotalPrice().toString()));
        productTitle.setText(order.getNode().getLineItems().getEdges().get(0).getNode().getTitle());
        // The image loads only when every link down to originalSrc is non-null. Otherwise no load
        // starts and productImage shows the placeholder.
        if (order.getNode().getLineItems().getEdges().get(0).getNode() != null &&
                order.getNode().getLineItems().getEdges().get(0).getNode().getVariant() != null &&
                order.getNode().getLineItems().getEdges().get(0).getNode().getVariant().getImage() != null &&
                order.getNode().getLineItems().getEdges().get(0).getNode().getVariant().getImage().getOriginalSrc() != null) {

            String imageUrl = order.getNode().getLineItems().getEdges().get(0).getNode().getVariant().getImage().getOriginalSrc();
            // Below API 21 every "https" in the URL becomes "http".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imageUrl = imageUrl.replace("https", "http");
            }
            Glide
                    .with(mContext)
                    .load(imageUrl)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.biglogo)
                    .thumbnail(0.3f)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(productImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            productImage.setImageBitmap(resource);
                        }
                    });


        } else {
            // Cancels any load still pending for this recycled view from an earlier bind, so its
            // late result cannot replace the logo set next.
            Glide.clear(productImage);
            productImage.setImageResource(R.drawable.biglogo);
        }
    }

}
