package com.valrelio.valrelio.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.ItemClickSupport;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;
import com.valrelio.valrelio.relatedProducts.RelatedProductsAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers: saved values, alerts, sizes, bitmaps, prices and the translated texts.
 */
public class Utils {

    /**
     * Values are kept one file per key in the app's files folder, so they outlive the process.
     */
    public static void saveToFileSystem(Context context, Object value, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(savedFile(context, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value saved under key, or null when nothing was saved.
     */
    public static Object readFromFileSystem(Context context, String key) {
        File file = savedFile(context, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File savedFile(Context context, String key) {
        return new File(context.getFilesDir(), "saved_" + key);
    }

    /**
     * Marks key (a product id) with a value in the app's preferences; checkValue and deleteValue
     * read and remove that mark.
     */
    public static void saveValue(Context context, String key, String value) {
        values(context).edit().putString(key, value).apply();
    }

    public static boolean checkValue(Context context, String key) {
        return values(context).contains(key);
    }

    public static void deleteValue(Context context, String key) {
        values(context).edit().remove(key).apply();
    }

    private static SharedPreferences values(Context context) {
        return context.getSharedPreferences("values", Context.MODE_PRIVATE);
    }

    public static void showSweetAlertError(String title, String message, Context context) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    public static void showSweetAlertSuccess(String title, String message, Context context) {
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    /**
     * Shows the message in a bar across the top of the screen.
     */
    public static void showNetworkError(Activity activity, String message, int textColor, int backgroundColor) {
        TextView bar = new TextView(activity);
        bar.setText(localizeString(message));
        bar.setTextColor(textColor);
        bar.setBackgroundColor(backgroundColor);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(0, getPixelsFromDP(8, activity), 0, getPixelsFromDP(8, activity));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bar,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * When the back-end said the store is no longer active, the saved store is forgotten and the
     * screen closes, so the landing screen shows its alert. Otherwise an error is shown.
     */
    public static void errorApplyingTheme(Activity activity) {
        if (UserManager.sharedManager().storeNotActiveFlag) {
            saveToFileSystem(activity, "false", "loggedinpreview");
            activity.finish();
        } else {
            showSweetAlertError(localizeString("Oops!"), localizeString("The store could not be loaded. Please try again."), activity);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * isLight picks dark status bar icons, for a light bar background.
     */
    public static void setSystemBarTheme(Activity activity, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (isLight) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Applies the language code to the activity's resources, which also sets the layout
     * direction (right to left for "ar").
     */
    public static void setLanguage(Activity activity, String language) {
        Locale locale = new Locale(language);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void setEnglish(Activity activity, String language) {
        setLanguage(activity, language);
    }

    /**
     * Colours the screen's header (valrelioHeader, headerTitle) and status bar from a nav
     * override, or from the main screen's header colours when the override has none.
     */
    public static void styleHeader(Activity activity, JSONObject navOverride) {
        String background = navOverride.optString("navBackgroundColor", UserManager.sharedManager().headerBackgroundColor);
        String title = navOverride.optString("navTitleColor", UserManager.sharedManager().headerTitleColor);
        if (background != null && title != null) {
            activity.findViewById(R.id.valrelioHeader).setBackgroundColor(Color.parseColor(background));
            ((TextView) activity.findViewById(R.id.headerTitle)).setTextColor(Color.parseColor(title));
            activity.getWindow().setStatusBarColor(Color.parseColor(background));
        }
        setSystemBarTheme(activity, !NetworkManager.sharedManager().statusBarColor.equalsIgnoreCase("Dark"));
    }

    /** Gives a button the store's cart-button colours. */
    public static void styleCartButton(TextView button) {
        button.setBackgroundColor(Color.parseColor(UserManager.sharedManager().cartBtnBGColor));
        button.setTextColor(Color.parseColor(UserManager.sharedManager().cartBtnTextColor));
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPixelsFromDP(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The text in the current language: Arabic from the loaded translations when there is one,
     * the text itself otherwise.
     */
    public static String localizeString(String text) {
        if (text == null) {
            return "";
        }
        if (NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic")) {
            JSONObject translations = UserManager.sharedManager().cachedTranslations;
            String translated = translations.optString(text, translations.optString(text.trim(), ""));
            if (!translated.equals("")) {
                return translated;
            }
        }
        return text;
    }

    /**
     * Like localizeString, for texts from the store's web data, whose HTML entities are decoded
     * first.
     */
    public static String localizeWebString(String text) {
        if (text == null) {
            return "";
        }
        return localizeString(Html.fromHtml(text).toString().trim());
    }

    /**
     * A price in the store's base currency (USD), given in the chosen currency with two decimals.
     * An empty or non-numeric price gives "". Without a rate for the chosen currency the price
     * stays as it is.
     */
    public static String currencyConvert(String price) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(price.trim());
        } catch (Exception e) {
            return "";
        }
        NetworkManager network = NetworkManager.sharedManager();
        for (int i = 0; i < network.currenciesArray.length(); i++) {
            JSONObject currency = network.currenciesArray.optJSONObject(i);
            if (currency != null && currency.optString("id").equalsIgnoreCase(network.currencyCode) && currency.has("rate")) {
                amount = amount.multiply(new BigDecimal(currency.optString("rate")));
                break;
            }
        }
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Copies of the products whose "price" is as RelatedProductsAdapter shows it: converted and
     * in the money format.
     */
    public static JSONArray withShownPrices(JSONArray products) {
        JSONArray shown = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            try {
                JSONObject product = new JSONObject(products.getJSONObject(i).toString());
                product.put("price", NetworkManager.sharedManager().moneyFormat + currencyConvert(product.getString("price")));
                shown.put(product);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return shown;
    }

    /** A tapped product of the list (a RelatedProductsAdapter's) opens the product screen. */
    public static void openProductsOnTap(RecyclerView list) {
        ItemClickSupport.addTo(list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                JSONObject product = ((RelatedProductsAdapter) recyclerView.getAdapter()).data.optJSONObject(position);
                Intent intent = new Intent(recyclerView.getContext(), ProductDetailsActivity.class);
                intent.putExtra("id", product.optString("product_id"));
                intent.putExtra("title", product.optString("title"));
                recyclerView.getContext().startActivity(intent);
            }
        });
    }

    /**
     * A round copy of the bitmap inside a 4px ring of the given colour, or null when the colour
     * can't be read.
     */
    public static Bitmap addBorder(Bitmap bitmap, Context context, String color) {
        int ringColor;
        try {
            ringColor = Color.parseColor(color);
        } catch (Exception e) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int border = 4;
        Bitmap output = Bitmap.createBitmap(size + 2 * border, size + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float center = output.getWidth() / 2f;
        paint.setColor(ringColor);
        canvas.drawCircle(center, center, center, paint);
        paint.setShader(new BitmapShader(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size),
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.translate(border, border);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * The bitmap framed by a border of the given colour, width pixels left and right and height
     * pixels top and bottom.
     */
    public static Bitmap addBorderNoneCircle(Bitmap bitmap, int color, int width, int height, Context context) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth() + 2 * width, bitmap.getHeight() + 2 * height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, width, height, null);
        return output;
    }
}
