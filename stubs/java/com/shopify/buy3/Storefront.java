/*
 * Stand-in for Shopify's Mobile Buy SDK (buy3), which no registry reachable here serves. It holds
 * only the Storefront types and getters the app calls, each built from the JSON that the
 * stand-in server's storefront endpoints answer.
 */
package com.shopify.buy3;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * These types are built from org.json objects with opt getters, so missing fields become empty
 * strings, empty lists or nulls rather than errors; the SDK's generated classes are built from
 * Gson JsonObject fields of the GraphQL response.
 */
public final class Storefront {
    private Storefront() { }

    /** A global id as the storefront sends it (Base64 of "gid://shopify/Type/number"). */
    public static final class ID {
        private final String id;

        public ID(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static final class Image {
        private final String originalSrc;

        Image(JSONObject json) {
            originalSrc = json.optString("originalSrc", null);
        }

        public String getOriginalSrc() {
            return originalSrc;
        }
    }

    public static final class ImageEdge {
        private final Image node;

        ImageEdge(JSONObject json) {
            node = new Image(json);
        }

        public Image getNode() {
            return node;
        }
    }

    public static final class ImageConnection {
        private final List<ImageEdge> edges = new ArrayList<>();

        ImageConnection(JSONArray images) {
            for (int i = 0; images != null && i < images.length(); i++) {
                edges.add(new ImageEdge(images.optJSONObject(i)));
            }
        }

        public List<ImageEdge> getEdges() {
            return edges;
        }
    }

    public static final class MoneyV2 {
        private final String amount;

        MoneyV2(JSONObject json) {
            amount = json.optString("amount");
        }

        public String getAmount() {
            return amount;
        }
    }

    public static final class ProductPriceRange {
        private final MoneyV2 minVariantPrice;

        ProductPriceRange(JSONObject json) {
            minVariantPrice = new MoneyV2(json.optJSONObject("minVariantPrice"));
        }

        public MoneyV2 getMinVariantPrice() {
            return minVariantPrice;
        }
    }

    public static final class Product {
        private final ID id;
        private final String title;
        private final ImageConnection images;
        private final ProductPriceRange priceRange;

        Product(JSONObject json) {
            id = new ID(json.optString("id"));
            title = json.optString("title");
            images = new ImageConnection(json.optJSONArray("images"));
            priceRange = new ProductPriceRange(json.optJSONObject("priceRange"));
        }

        public ID getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public ImageConnection getImages() {
            return images;
        }

        public ProductPriceRange getPriceRange() {
            return priceRange;
        }
    }

    public static final class ProductEdge {
        private final Product node;

        public ProductEdge(JSONObject json) {
            node = new Product(json);
        }

        public Product getNode() {
            return node;
        }
    }

    public static final class ProductVariant {
        private final Image image;

        ProductVariant(JSONObject json) {
            JSONObject image = json.optJSONObject("image");
            this.image = image == null ? null : new Image(image);
        }

        public Image getImage() {
            return image;
        }
    }

    public static final class OrderLineItem {
        private final String title;
        private final ProductVariant variant;

        OrderLineItem(JSONObject json) {
            title = json.optString("title");
            JSONObject variant = json.optJSONObject("variant");
            this.variant = variant == null ? null : new ProductVariant(variant);
        }

        public String getTitle() {
            return title;
        }

        public ProductVariant getVariant() {
            return variant;
        }
    }

    public static final class OrderLineItemEdge {
        private final OrderLineItem node;

        OrderLineItemEdge(JSONObject json) {
            node = new OrderLineItem(json);
        }

        public OrderLineItem getNode() {
            return node;
        }
    }

    public static final class OrderLineItemConnection {
        private final List<OrderLineItemEdge> edges = new ArrayList<>();

        OrderLineItemConnection(JSONArray items) {
            for (int i = 0; items != null && i < items.length(); i++) {
                edges.add(new OrderLineItemEdge(items.optJSONObject(i)));
            }
        }

        public List<OrderLineItemEdge> getEdges() {
            return edges;
        }
    }

    public static final class Order {
        private final ID id;
        private final DateTime processedAt;
        private final BigDecimal totalPrice;
        private final OrderLineItemConnection lineItems;

        Order(JSONObject json) {
            id = new ID(json.optString("id"));
            processedAt = DateTime.parse(json.optString("processedAt"));
            totalPrice = new BigDecimal(json.optString("totalPrice", "0"));
            lineItems = new OrderLineItemConnection(json.optJSONArray("lineItems"));
        }

        public ID getId() {
            return id;
        }

        public DateTime getProcessedAt() {
            return processedAt;
        }

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public OrderLineItemConnection getLineItems() {
            return lineItems;
        }
    }

    public static final class OrderEdge {
        private final Order node;

        public OrderEdge(JSONObject json) {
            node = new Order(json);
        }

        public Order getNode() {
            return node;
        }
    }
}
