package com.valrelio.valrelio.cellHolders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.AppTest;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.adapters.HomeAdapter;
import com.valrelio.valrelio.managers.NetworkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the home cells rest on: quad rows and grids, and four-grids short of products. */
@RunWith(RobolectricTestRunner.class)
public class HomeBlockRulesTest extends AppTest {
    private ParentActivty activity;
    private JSONArray blocks;

    @Before
    public void demo() throws Exception {
        activity = app.openDemo();
        NetworkManager.sharedManager().getHomePage(activity, new NetworkManager.APICallback() {
            @Override
            public void onResponse(String result, JSONArray results) {
                blocks = results;
            }
        });
        app.waitFor("the home blocks", () -> blocks != null);
    }

    private RecyclerView.ViewHolder holderFor(JSONObject block) {
        HomeAdapter adapter = new HomeAdapter(new JSONArray().put(block), activity);
        return adapter.onCreateViewHolder((RecyclerView) app.view("homeList"), adapter.getItemViewType(0));
    }

    @Test
    public void quadBlocksAreOneRowOrATwoColumnGrid() throws Exception {
        QuadHolder row = (QuadHolder) holderFor(blocks.getJSONObject(5));
        row.bind(blocks.getJSONObject(5));
        GridLayoutManager rowLayout = (GridLayoutManager) row.mQuadList.getLayoutManager();
        assertEquals(RecyclerView.HORIZONTAL, rowLayout.getOrientation());
        assertEquals(1, rowLayout.getSpanCount());
        assertEquals(View.VISIBLE, row.viewAll.getVisibility());

        QuadHolder grid = (QuadHolder) holderFor(blocks.getJSONObject(6));
        grid.bind(blocks.getJSONObject(6));
        GridLayoutManager gridLayout = (GridLayoutManager) grid.mQuadList.getLayoutManager();
        assertEquals(RecyclerView.VERTICAL, gridLayout.getOrientation());
        assertEquals(2, gridLayout.getSpanCount());
        assertEquals(View.GONE, grid.viewAll.getVisibility());
        assertEquals(View.GONE, grid.arrow.getVisibility());
    }

    @Test
    public void aFourGridWithThreeProductsWiresThreeImagesAndStops() throws Exception {
        JSONObject block = new JSONObject(blocks.getJSONObject(1).toString());
        JSONArray products = block.getJSONArray("collectionProducts");
        while (products.length() > 3) {
            products.remove(3);
        }
        FourGridHolder holder = (FourGridHolder) holderFor(block);
        try {
            holder.bind(block);
            fail("a fourth product is required");
        } catch (JSONException expected) {
        }
        assertEquals("NEW ARRIVALS", holder.rightText.getText().toString());
        assertTrue(holder.image3.hasOnClickListeners());
        assertFalse(holder.image4.hasOnClickListeners());
    }
}
