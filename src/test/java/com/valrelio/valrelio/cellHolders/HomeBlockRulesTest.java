/*
 * Robolectric tests that open the demo app, fetch the home blocks once per test through
 * NetworkManager, and then check how home cell holders lay out and rebind. holderFor wraps one
 * block in a fresh HomeAdapter, so the holder type comes from that block alone, and each test
 * calls bind itself. The tests pick blocks by fixed index: 0 as a rotating banner, 1 as a
 * four-grid, 5 as a quad row and 6 as a quad grid. The casts fail if the demo order changes. The
 * image tests change the shared UserManager cachedImages object, then wait so that late loads can
 * finish before they assert.
 */
package com.valrelio.valrelio.cellHolders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.AppTest;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.adapters.HomeAdapter;
import com.valrelio.valrelio.cellHolders.RotatingBanner.RotatingHolder;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the home cells rest on: quad rows and grids, four-grids short of products, banner
 * blocks without banners, and cells rebound to other blocks or products.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBlockRulesTest extends AppTest {
    private ParentActivty activity;
    /**
     * Null until the home-page callback runs, which is what the waitFor condition in demo polls.
     */
    private JSONArray blocks;

    @Before
    public void demo() throws Exception {
        activity = app.openDemo();
        // The request answers asynchronously, so results are stored from the callback, and the
        // tests read blocks only after waitFor has seen it set.
        NetworkManager.sharedManager().getHomePage(activity, new NetworkManager.APICallback() {
            @Override
            public void onResponse(String result, JSONArray results) {
                blocks = results;
            }
        });
        app.waitFor("the home blocks", () -> blocks != null);
    }

    /**
     * Position 0 of the one-block adapter is the given block, so getItemViewType(0) chooses the
     * holder for it. The homeList view is passed as parent so that inflation has a real
     * RecyclerView, and the holder comes back unbound.
     */
    private RecyclerView.ViewHolder holderFor(JSONObject block) {
        HomeAdapter adapter = new HomeAdapter(new JSONArray().put(block), activity);
        return adapter.onCreateViewHolder((RecyclerView) app.view("homeList"), adapter.getItemViewType(0));
    }

    @Test
    public void quadBlocksAreOneRowOrATwoColumnGrid() throws Exception {
        QuadHolder row = (QuadHolder) holderFor(blocks.getJSONObject(5));
        row.bind(blocks.getJSONObject(5));
        GridLayoutManager rowLayout = (GridLayoutManager) row.mQuadList.getLayoutManager();
        // A row is one horizontal span and keeps its view-all link, while the grid below is two
        // vertical spans with the link and arrow hidden.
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
    public void aRecycledQuadHolderShowsTheTitlesAndArrowItsNewCellAsksFor() throws Exception {
        // Round-tripping through toString gives a copy, so setting the title style to "Hide"
        // leaves the shared blocks array unchanged for later reads.
        JSONObject hidden = new JSONObject(blocks.getJSONObject(6).toString()).put("quadCollectionDDTitleStyle", "Hide");
        QuadHolder holder = (QuadHolder) holderFor(hidden);
        holder.bind(hidden);
        assertEquals(View.GONE, holder.mTitle.getVisibility());
        // Rebinding the same holder to block 5 checks that bind restores the title, subtitle,
        // arrow and view-all link rather than only ever hiding them.
        holder.bind(blocks.getJSONObject(5));
        assertEquals(View.VISIBLE, holder.mTitle.getVisibility());
        assertEquals(View.VISIBLE, holder.mSubTitle.getVisibility());
        assertEquals(View.VISIBLE, holder.arrow.getVisibility());
        assertEquals(View.VISIBLE, holder.viewAll.getVisibility());
    }

    @Test
    public void aRotatingBlockWithNoBannersHasNoHeight() throws Exception {
        JSONObject empty = new JSONObject(blocks.getJSONObject(0).toString()).put("availableBanners", new JSONArray());
        RotatingHolder holder = (RotatingHolder) holderFor(empty);
        holder.bind(empty);
        // An empty banner list is expected to set the recycler's layout height to 0, not to change
        // its visibility.
        assertEquals(0, holder.itemView.findViewById(R.id.rotatingBannerRecycler).getLayoutParams().height);
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Throws if the view has no drawable or the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static boolean showsACachedPicture(ImageView view) {
        JSONObject cache = UserManager.sharedManager().cachedImages;
        for (Iterator<String> keys = cache.keys(); keys.hasNext(); ) {
            // Compared by identity, so only the exact Bitmap object stored in the cache counts,
            // not an equal picture.
            if (cache.opt(keys.next()) == bitmapOf(view)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRecycledCellKeepsThePicturesOfWhatItNowShowsWhileEarlierOnesLoad() throws Exception {
        // Scrolling to position 1 lays out the four-grid holder, and settling lets its first
        // picture loads begin.
        RecyclerView home = app.scroll("homeList", 1);
        app.settle(1500);
        JSONObject cache = UserManager.sharedManager().cachedImages;

        // A four-grid rebound to products whose pictures are cached.
        FourGridHolder grid = (FourGridHolder) home.findViewHolderForAdapterPosition(1);
        JSONObject block = blocks.getJSONObject(1);
        JSONObject other = new JSONObject(block.toString());
        Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 4; i++) {
            // For each of the first four products, the entry for the block's own picture is
            // dropped so it has to load, and "4_" plus a new url holds the 4x4 bitmap instead; for
            // i = 0 that key is "4_other0.png".
            cache.remove("4_" + block.getJSONArray("collectionProducts").getJSONObject(i).getString("main_image_extracted"));
            String url = "other" + i + ".png";
            other.getJSONArray("collectionProducts").getJSONObject(i).put("main_image_extracted", url);
            cache.put("4_" + url, cached);
        }
        grid.bind(block);
        // The first bind starts loads for the uncached pictures, and the rebind shows cached ones,
        // so after settling image1 must still hold the cached bitmap and not a late earlier load.
        grid.bind(other);

        // A product cell rebound to a product whose picture is cached.
        RecyclerView products = app.scroll("homeList", 2).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.horizontalList);
        ProductHolder cell = (ProductHolder) products.findViewHolderForAdapterPosition(0);
        // The cache is replaced by a new empty object, so the product pictures must load; the
        // local cache variable still points at the old object.
        UserManager.sharedManager().cachedImages = new JSONObject();
        products.getAdapter().onBindViewHolder(cell, 1);
        // The picture shown once loading has finished for product 1 is recorded, so that the cell
        // can be checked against it after rebinding.
        app.waitFor("the second product's picture", () -> showsACachedPicture(cell.mSquareImageView));
        Bitmap second = bitmapOf(cell.mSquareImageView);
        products.getAdapter().onBindViewHolder(cell, 0);
        // Binding product 0 and then product 1 again starts a load for product 0 that may finish
        // after the rebind.
        products.getAdapter().onBindViewHolder(cell, 1);

        app.settle(2000);
        assertSame(cached, bitmapOf(grid.image1));
        assertSame(second, bitmapOf(cell.mSquareImageView));
    }

    @Test
    public void aFourGridWithThreeProductsWiresThreeImagesAndStops() throws Exception {
        JSONObject block = new JSONObject(blocks.getJSONObject(1).toString());
        JSONArray products = block.getJSONArray("collectionProducts");
        // Products are removed from index 3 until three are left; a block with four products loses
        // one.
        while (products.length() > 3) {
            products.remove(3);
        }
        FourGridHolder holder = (FourGridHolder) holderFor(block);
        try {
            // bind is expected to throw a JSONException at the missing fourth product, and the
            // asserts after the catch check what was wired before the throw.
            holder.bind(block);
            fail("a fourth product is required");
        } catch (JSONException expected) {
        }
        // The right text and the third image's click listener are set before the failure, and the
        // fourth image gets no listener.
        assertEquals("NEW ARRIVALS", holder.rightText.getText().toString());
        assertTrue(holder.image3.hasOnClickListeners());
        assertFalse(holder.image4.hasOnClickListeners());
    }
}
