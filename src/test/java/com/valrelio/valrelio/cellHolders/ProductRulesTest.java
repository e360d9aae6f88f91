/*
 * Robolectric tests that open demo products in ProductDetailsActivity by an "id" extra and check
 * the product cells. The helper open waits until productList has an adapter and then settles
 * briefly. Tapping option1 fills valuesList, whose rows valuePrice reads after scrolling them into
 * view. The checks cover when a value is sold out, a value row rebound while pictures load, the
 * compare price and the options row.
 */
package com.valrelio.valrelio.cellHolders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.AppTest;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.managers.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the product cells rest on: sold-out values, recycled value rows, compare prices, the
 * options row.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductRulesTest extends AppTest {

    @Before
    public void demo() throws Exception {
        app.openDemo();
    }

    private void open(String productID) {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("id", productID));
        // The adapter is set only once the product has loaded, so its presence marks the page as
        // ready.
        app.waitFor("the product", () -> ((RecyclerView) app.view("productList")).getAdapter() != null);
        app.settle(300);
    }

    private String valuePrice(int row) {
        // The list is scrolled to the row first, because findViewHolderForAdapterPosition gives
        // null for a row that is not laid out.
        TextView price = app.scroll("valuesList", row).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.valuePrice);
        return price.getText().toString();
    }

    @Test
    public void aValueIsSoldOutOnlyWhenNoneAreLeftAndTheStoreDeniesMore() {
        open("1004");
        app.tap("option1");
        // Product 1004 shows the price on both values, while the second value of 1001 shows the
        // sold-out text in place of a price.
        assertEquals("د.ك 37.20", valuePrice(0));
        assertEquals("د.ك 37.20", valuePrice(1));

        open("1001");
        app.tap("option1");
        assertEquals("نفدت الكمية", valuePrice(1));
    }

    @Test
    public void aRecycledValueRowShowsItsOwnPictureAndPrice() throws Exception {
        open("1001");
        app.tap("option1");
        RecyclerView values = app.scroll("valuesList", 0);
        ValuesHolder row = (ValuesHolder) values.findViewHolderForAdapterPosition(0);
        JSONArray images = UserManager.sharedManager().optionImages;
        JSONObject cache = UserManager.sharedManager().cachedImages;
        // Value 0's picture is removed from the cache so it loads late, and value 1's is cached,
        // so after binding 0 and then 1 the row must keep the cached bitmap.
        cache.remove(images.getJSONObject(0).getString("src"));
        Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cache.put(images.getJSONObject(1).getString("src"), cached);
        values.getAdapter().onBindViewHolder(row, 0);
        values.getAdapter().onBindViewHolder(row, 1);
        app.settle(2000);
        assertSame(cached, ((BitmapDrawable) row.selectedView.getDrawable()).getBitmap());

        // Even though the object has a "price" key, a row bound with an empty array as its third
        // argument shows an empty price.
        row.bind(new JSONObject().put("title", "Gift wrap").put("price", "2.00"), 1, new JSONArray());
        assertEquals("", row.valuePrice.getText().toString());
    }

    @Test
    public void theComparePriceShowsOnlyWhenItDiffers() {
        open("1005");
        // Products 1005 and 1002 leave the compare price empty, and only 1003 shows one.
        assertEquals("", ((TextView) app.view("comparePrice")).getText().toString());
        open("1002");
        assertEquals("", ((TextView) app.view("comparePrice")).getText().toString());
        open("1003");
        assertEquals("د.ك 29.45", ((TextView) app.view("comparePrice")).getText().toString());
    }

    @Test
    public void aSingleVariantHidesTheOptionsRow() {
        open("1007");
        // Position 2 of productList is the options row, whose productCell is hidden for 1007 and
        // shown for 1001.
        View options = ((RecyclerView) app.view("productList")).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, options.findViewById(R.id.productCell).getVisibility());
        open("1001");
        options = ((RecyclerView) app.view("productList")).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, options.findViewById(R.id.productCell).getVisibility());
    }
}
