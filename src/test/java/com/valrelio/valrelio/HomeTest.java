/*
 * Checks the demo store's home page. The setup opens the demo store, closes its banner and waits
 * until the home list has an adapter. The tests check the seven blocks and their holder types,
 * which taps on products, headers and call-to-action views open, and the collection screen. block
 * scrolls the home list before asking for a holder, so the holder exists. The rotating-banner test
 * moves the main looper's clock directly with idle, not with AppDriver.settle, so it controls
 * exactly how much looper time passes.
 */
package com.valrelio.valrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.activities.CollectionProducts;
import com.valrelio.valrelio.activities.ProductDetailsActivity;
import com.valrelio.valrelio.cellHolders.FourGridHolder;
import com.valrelio.valrelio.cellHolders.HorizonalHolder;
import com.valrelio.valrelio.cellHolders.QuadHolder;
import com.valrelio.valrelio.cellHolders.RotatingBanner.RotatingHolder;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page's blocks and the collection screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Before
    public void demo() throws Exception {
        app.openDemo();
        app.tap("closeBanner");
        app.waitFor("the home blocks", () -> ((RecyclerView) app.view("homeList")).getAdapter() != null);
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so the list is
     * scrolled to the position first. scroll also settles 300 ms.
     */
    private RecyclerView.ViewHolder block(int position) {
        return app.scroll("homeList", position).findViewHolderForAdapterPosition(position);
    }

    /**
     * listId is a resource id, not a name, because the inner list is looked up inside the block's
     * item view, not through AppDriver.view.
     */
    private void tapProduct(int blockPosition, int listId, int product) {
        RecyclerView list = block(blockPosition).itemView.findViewById(listId);
        list.findViewHolderForAdapterPosition(product).itemView.performClick();
        app.settle(300);
    }

    /**
     * The order of blocks fixes the holder types: a rotating banner, a four-item grid, three
     * horizontal lists, then two quad blocks.
     */
    @Test
    public void everyBlockTypeHasItsHolder() {
        assertEquals(7, ((RecyclerView) app.view("homeList")).getAdapter().getItemCount());
        assertTrue(block(0) instanceof RotatingHolder);
        assertTrue(block(1) instanceof FourGridHolder);
        assertTrue(block(2) instanceof HorizonalHolder);
        assertTrue(block(3) instanceof HorizonalHolder);
        assertTrue(block(4) instanceof HorizonalHolder);
        assertTrue(block(5) instanceof QuadHolder);
        assertTrue(block(6) instanceof QuadHolder);
    }

    /**
     * The first product of block 2's horizontal list carries both its id and its title to the
     * product screen as intent extras.
     */
    @Test
    public void aProductTapOpensTheProductScreen() {
        tapProduct(2, R.id.horizontalList, 0);
        assertTrue(app.current() instanceof ProductDetailsActivity);
        assertEquals("1001", app.current().getIntent().getStringExtra("id"));
        assertEquals("Linen Shirt", app.current().getIntent().getStringExtra("title"));
    }

    @Test
    public void blockHeadersOpenTheirCollections() {
        block(1).itemView.findViewById(R.id.bottomHeader).performClick();
        app.settle(300);
        assertEquals("201", app.current().getIntent().getStringExtra("id"));
        app.back();

        block(2).itemView.findViewById(R.id.horizontalHolder).performClick();
        app.settle(300);
        assertEquals("203", app.current().getIntent().getStringExtra("id"));
        app.back();

        block(5).itemView.findViewById(R.id.callToActon).performClick();
        app.settle(300);
        assertTrue(app.current() instanceof CollectionProducts);
        assertEquals("205", app.current().getIntent().getStringExtra("id"));
    }

    /**
     * waitFor is used because the collection's products arrive after the screen opens. The second
     * row then opens product 1002.
     */
    @Test
    public void theCollectionScreenListsItsProductsWhichOpen() {
        block(2).itemView.findViewById(R.id.horizontalHolder).performClick();
        app.waitFor("the collection's products", () -> app.current() instanceof CollectionProducts
                && ((RecyclerView) app.view("collectionList")).getAdapter() != null);
        RecyclerView list = app.scroll("collectionList", 0);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView price = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.related_products_Price);
        assertEquals("د.ك 7.75", price.getText().toString());

        app.tapRow("collectionList", 1);
        assertTrue(app.current() instanceof ProductDetailsActivity);
        assertEquals("1002", app.current().getIntent().getStringExtra("id"));
    }

    /**
     * The holder is rebound 2000 ms after its first bind. Another 3000 ms is 5000 ms after the
     * first bind but only 3000 ms after the second, and the position has not changed. Another 1500
     * ms makes it 4500 ms after the second bind, and the banner has moved one item. So the delay
     * counts from the last bind.
     */
    @Test
    public void theRotatingBannerAdvancesFourSecondsAfterItsLastBind() {
        RecyclerView.ViewHolder holder = block(0);
        RecyclerView.Adapter home = ((RecyclerView) app.view("homeList")).getAdapter();
        RecyclerView banners = holder.itemView.findViewById(R.id.rotatingBannerRecycler);
        LinearLayoutManager layout = (LinearLayoutManager) banners.getLayoutManager();
        home.onBindViewHolder(holder, 0);
        idle(2000);
        int first = layout.findFirstCompletelyVisibleItemPosition();
        home.onBindViewHolder(holder, 0);
        idle(3000);
        assertEquals(first, layout.findFirstCompletelyVisibleItemPosition());
        idle(1500);
        assertEquals(first + 1, layout.findFirstCompletelyVisibleItemPosition());
    }

    /**
     * Runs only the main looper's tasks that fall due within millis. It does not call AppDriver's
     * follow, so no activity is started or closed meanwhile.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
