package com.valrelio.valrelio.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.shopify.buy3.Storefront;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the app's back-end and to the shop's storefront. Requests run off the main thread and
 * every callback is delivered on the main thread. The fields hold the store's settings, read by
 * the screens.
 */
public class NetworkManager {
    private static NetworkManager instance = null;
    protected NetworkManager() { }

    public static NetworkManager sharedManager() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public interface AuthCallBack {
        void onResponse(String status, String message);
    }

    public interface ThemeAPICallback {
        void onResponse(String result, JSONArray menuData, String type, JSONObject navData);
    }

    public interface APICallback {
        void onResponse(String result, JSONArray results);
    }

    public interface APICallbackCollectionTheme {
        void onResponse(String result, JSONArray arr, JSONObject obj);
    }

    public interface LoginAPICallback {
        void onResponse(String result, String message, Boolean showNav, Boolean showLoader);
    }

    public interface DeltaCallBack {
        void onResponse(String status, Boolean shouldShow);
    }

    public interface APIRelated {
        void onResponse(String result, List<Storefront.ProductEdge> productEdges, Boolean showTab);
    }

    /** The store (its domain) whose data is loaded. */
    public String STORE = "";
    public String currentLanguage = "Arabic";
    public String moneyFormat = "$";
    public String currencyCode = "USD";
    public JSONArray currenciesArray = new JSONArray();
    public JSONObject bannerDic = new JSONObject();
    /** Base addresses of the theme's icons, of banner and collection images, and of logos. */
    public String IMAGES = "";
    public String AMAZONIMAGES = "";
    public String AMAZONLOGOS = "";
    public String ASPECTRATIO = "";
    public String statusBarColor = "Light";
    public String ddHeight = "";
    public String shareProduct = "";
    public String quadCellRow = "1";
    public String quadCellRowHeight = "0";
    public String hasRewards = "no";
    public boolean canCrossOutPrice = false;
    /** The logged-in customer's storefront access token. */
    public String customerAccessToken = "";
    /** The store's contact details, from getStoreInfo. */
    public JSONObject storeInfo = new JSONObject();

    private String server = null;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Gets the answer of one request; json is null when the server could not be reached. */
    interface ServerAnswer {
        void onAnswer(JSONObject json);
    }

    /** The back-end's address, from the app's settings. */
    String server(Context context) {
        if (server == null) {
            server = context.getString(R.string.server_url);
        }
        return server;
    }

    /**
     * Posts params (with the current store) as JSON to path on the back-end, and hands the JSON
     * answer to answer on the main thread.
     */
    void post(final String path, final JSONObject params, final ServerAnswer answer) {
        final String address = server + "/" + path;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    params.put("store", STORE);
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                        json = new JSONObject(body.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final JSONObject result = json;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(result);
                    }
                });
            }
        });
    }

    /** Posts like post, and hands the answer's status and its list named key to callback. */
    private void postForList(String path, JSONObject params, final String key, final APICallback callback) {
        post(path, params, new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                callback.onResponse(status(json), json == null ? new JSONArray() : json.optJSONArray(key));
            }
        });
    }

    static String status(JSONObject json) {
        return json == null ? "Failed" : json.optString("status", "Failed");
    }

    /** A failed answer's message for the user; with no answer at all, a network error. */
    static String message(JSONObject json) {
        return json == null ? "Network error, please try again." : json.optString("message");
    }

    static JSONObject params(Object... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Checks a shop id and code. On success STORE holds the signed-in store; on refusal the
     * message is the server's.
     */
    public void authStore(Context context, String shopID, String code, final AuthCallBack callBack) {
        server(context);
        post("api/auth", params("shop", shopID, "code", code), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (status(json).equalsIgnoreCase("Success")) {
                    STORE = json.optString("domain");
                    callBack.onResponse("Success", "");
                } else {
                    callBack.onResponse("Failed", message(json));
                }
            }
        });
    }

    /**
     * Loads the store's theme: the menu entries, the menu type ("tab" or not), the nav data and
     * the store settings the screens read. A store that is no longer active raises
     * UserManager.storeNotActiveFlag.
     */
    public void getThemeSettings(String unused, final Context context, final ThemeAPICallback callback) {
        server(context);
        post("api/theme", params("language", currentLanguage), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                String status = status(json);
                if (status.equalsIgnoreCase("NotActive")) {
                    UserManager.sharedManager().storeNotActiveFlag = true;
                }
                if (!status.equalsIgnoreCase("Success")) {
                    callback.onResponse(status, new JSONArray(), "", new JSONObject());
                    return;
                }
                try {
                    applySettings(context, json.getJSONObject("settings"));
                    callback.onResponse("Success", json.getJSONArray("menu"), json.getString("type"), json.getJSONObject("nav"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse("Failed", new JSONArray(), "", new JSONObject());
                }
            }
        });
    }

    private void applySettings(Context context, JSONObject settings) throws JSONException {
        IMAGES = settings.getString("iconsBase");
        AMAZONIMAGES = settings.getString("imagesBase");
        AMAZONLOGOS = settings.getString("logosBase");
        statusBarColor = settings.getString("statusBarColor");
        ASPECTRATIO = settings.getString("aspectRatio");
        ddHeight = settings.getString("ddHeight");
        quadCellRow = settings.getString("quadCellRow");
        quadCellRowHeight = settings.getString("quadCellRowHeight");
        hasRewards = settings.getString("hasRewards");
        shareProduct = settings.getString("shareProduct");
        bannerDic = settings.getJSONObject("banners");
        currenciesArray = settings.getJSONArray("currencies");

        // A currency chosen earlier (and its money format) wins over the store's own.
        Object savedCode = Utils.readFromFileSystem(context, "currencycode");
        Object savedFormat = Utils.readFromFileSystem(context, "moneyformat");
        if (savedCode instanceof String && savedFormat instanceof String) {
            currencyCode = (String) savedCode;
            moneyFormat = (String) savedFormat;
        } else {
            currencyCode = settings.getString("currencyCode");
            moneyFormat = settings.getString("moneyFormat");
        }

        UserManager user = UserManager.sharedManager();
        JSONObject nav = settings.getJSONObject("navOverrides");
        user.homePageNavOverride = nav.getJSONObject("home");
        user.searchNavOverride = nav.getJSONObject("search");
        user.cartNavOverride = nav.getJSONObject("cart");
        user.accountsNavOverride = nav.getJSONObject("account");
        user.productsNavOverride = nav.getJSONObject("products");
        user.collectionsNavOverride = nav.getJSONObject("collections");
        user.accountStyles = settings.getJSONObject("accountStyles");
        user.cartSettings = settings.getJSONObject("cartSettings");
        user.cartBtnBGColor = user.cartSettings.getString("cartBtnBGColor");
        user.cartBtnTextColor = user.cartSettings.getString("cartBtnTextColor");
        user.cartBtnTitle = user.cartSettings.getString("cartBtnTitle");
        user.cartCellBGColor = user.cartSettings.getString("cartCellBGColor");
        user.reviewBorderColor = user.accountStyles.getString("reviewBorderColor");
    }

    /** Loads the store's contact details into storeInfo. */
    public void getStoreInfo(Context context) {
        server(context);
        post("api/storeinfo", params(), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (status(json).equalsIgnoreCase("Success")) {
                    storeInfo = json.optJSONObject("info");
                }
            }
        });
    }

    /** Adds value to the store's statistic named stat. */
    public void postProductStat(String value, String stat, Context context) {
        server(context);
        post("api/stat", params("name", stat, "value", value), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) { }
        });
    }

    /** The store's product tags. */
    public void getTags(String store, Context context, final APICallback callback) {
        server(context);
        postForList("api/tags", params(), "tags", callback);
    }

    /** Refreshes currenciesArray with each currency's rate against the store's base currency. */
    public void getCurrencyConversion(Context context, final LoginAPICallback callback) {
        server(context);
        post("api/currencies", params(), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (status(json).equalsIgnoreCase("Success")) {
                    currenciesArray = json.optJSONArray("currencies");
                }
                callback.onResponse(status(json), "", false, false);
            }
        });
    }

    /** Loads the store's Arabic texts into UserManager.cachedTranslations. */
    public void getTranslations(Context context, String languageID, final APICallback callback) {
        server(context);
        post("api/translations", params("language", languageID), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (status(json).equalsIgnoreCase("Success")) {
                    UserManager.sharedManager().cachedTranslations = json.optJSONObject("translations");
                }
                callback.onResponse(status(json), new JSONArray());
            }
        });
    }

    /** Sends the device's push token, with the push and language choices, to the back-end. */
    public void updateToken(Context context) {
        server(context);
        UserManager user = UserManager.sharedManager();
        post("api/token", params("token", user.deviceToken, "push", user.pushOn, "language", currentLanguage), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) { }
        });
    }

    /**
     * A product's reviews (arr), newest first, and the whole answer (obj). The reviews array is also
     * UserManager.reviewsPhotos, where the images screen finds a review's photos by its index.
     */
    public void getReviews(Context context, String productID, String page, final APICallbackCollectionTheme callback) {
        server(context);
        post("api/reviews", params("product", productID, "page", page), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (status(json).equalsIgnoreCase("Success")) {
                    UserManager.sharedManager().reviewsPhotos = json.optJSONArray("reviews");
                    callback.onResponse("Success", UserManager.sharedManager().reviewsPhotos, json);
                } else {
                    callback.onResponse(status(json), new JSONArray(), new JSONObject());
                }
            }
        });
    }

    /** Answers "Success_" followed by the product's type (empty when it has none), or a failure. */
    public void getProductType(String productID, final DeltaCallBack callBack) {
        post("api/producttype", params("product", productID), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                callBack.onResponse(status(json), status(json).startsWith("Success_"));
            }
        });
    }

    /** Storefront products matching a search query such as "product_type:Shoes". */
    public void loadRelatedProducts(Context context, String query, final APIRelated callback) {
        server(context);
        post("storefront/products", params("query", query), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                List<Storefront.ProductEdge> edges = new ArrayList<>();
                JSONArray products = json == null ? null : json.optJSONArray("products");
                if (products == null) {
                    callback.onResponse("Failed", edges, false);
                    return;
                }
                for (int i = 0; i < products.length(); i++) {
                    edges.add(new Storefront.ProductEdge(products.optJSONObject(i)));
                }
                callback.onResponse("success", edges, edges.size() > 0);
            }
        });
    }

    /** The order's details page as HTML in result, or "Failed". */
    public void loadOrderDetails(Context context, String orderID, final APICallback callback) {
        server(context);
        post("api/orderdetails", params("order", orderID), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                callback.onResponse(status(json).equalsIgnoreCase("Success") ? json.optString("html") : "Failed", new JSONArray());
            }
        });
    }

    /** The blocks of the store's home page, each with its products. */
    public void getHomePage(Context context, final APICallback callback) {
        server(context);
        postForList("api/home", params(), "blocks", callback);
    }

    /** The products of a collection. */
    public void getCollectionProducts(Context context, String collectionID, final APICallback callback) {
        server(context);
        postForList("api/collection", params("collection", collectionID), "products", callback);
    }

    /** A product (alone in arr) and the store's product-page design (obj). */
    public void getProductDetails(Context context, String productID, final APICallbackCollectionTheme callback) {
        server(context);
        post("api/product", params("product", productID), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (status(json).equalsIgnoreCase("Success")) {
                    callback.onResponse("Success", new JSONArray().put(json.optJSONObject("product")), json.optJSONObject("design"));
                } else {
                    callback.onResponse(status(json), new JSONArray(), new JSONObject());
                }
            }
        });
    }

    /** Posts a review of the product; obj is the review as the back-end keeps it. */
    public void postReview(Context context, String productID, String rating, String text, String user, final APICallbackCollectionTheme callback) {
        server(context);
        post("api/review", params("product", productID, "rating", rating, "review_text", text, "user", user), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                callback.onResponse(status(json), new JSONArray(), json == null ? new JSONObject() : json.optJSONObject("review"));
            }
        });
    }

    /**
     * Logs a customer in at the shop. On success UserManager.email is the customer's and the
     * access token is kept (and saved as "customertoken"); otherwise message is the shop's.
     */
    public void customerLogin(final Context context, String email, String password, final LoginAPICallback callback) {
        server(context);
        post("storefront/login", params("email", email, "password", password), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (status(json).equalsIgnoreCase("Success")) {
                    customerAccessToken = json.optString("accessToken");
                    UserManager.sharedManager().email = json.optJSONObject("customer").optString("email");
                    Utils.saveToFileSystem(context, customerAccessToken, "customertoken");
                    callback.onResponse("Success", "", true, false);
                } else {
                    callback.onResponse("Failed", message(json), true, false);
                }
            }
        });
    }

    /** The logged-in customer's orders, newest first, into UserManager.orderHistory. */
    public void getCustomerOrders(Context context, final APICallback callback) {
        server(context);
        Object savedToken = customerAccessToken.equals("") ? Utils.readFromFileSystem(context, "customertoken") : null;
        if (savedToken instanceof String) {
            customerAccessToken = (String) savedToken;
        }
        post("storefront/orders", params("accessToken", customerAccessToken), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject json) {
                JSONArray orders = json == null ? null : json.optJSONArray("orders");
                if (orders == null) {
                    callback.onResponse("Failed", new JSONArray());
                    return;
                }
                List<Storefront.OrderEdge> edges = new ArrayList<>();
                for (int i = 0; i < orders.length(); i++) {
                    edges.add(new Storefront.OrderEdge(orders.optJSONObject(i)));
                }
                UserManager.sharedManager().orderHistory = edges;
                callback.onResponse("Success", orders);
            }
        });
    }

    /** The store's products matching the words of query. */
    public void searchProducts(Context context, String query, final APICallback callback) {
        server(context);
        postForList("api/search", params("query", query), "products", callback);
    }
}
