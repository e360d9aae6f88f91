/*
 * Drives the search tab and the contact tab of the demo store. Before each test the demo opens and
 * its banner is closed before any tab is tapped. search types into the field and presses the
 * button. results looks up the list each time, because its adapter is set, refilled or removed by
 * each search.
 */
package com.valrelio.valrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.activities.ProductDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search page and the contact page. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndContactTest extends AppTest {

    @Before
    public void demo() throws Exception {
        app.openDemo();
        app.tap("closeBanner");
    }

    private RecyclerView results() {
        return (RecyclerView) app.view("searchList");
    }

    private void search(String words) {
        app.type("searchField", words);
        app.tap("searchBtn");
    }

    @Test
    public void aSearchListsTheMatchingProductsWhichOpen() {
        app.tap("tabAction2");
        // One product matches "linen shirt" and two match "shirt". The second wait is on the
        // count, because the first search's adapter already exists.
        search("linen shirt");
        app.waitFor("the results", () -> results().getAdapter() != null);
        assertEquals(1, results().getAdapter().getItemCount());
        search("shirt");
        app.waitFor("the results", () -> results().getAdapter().getItemCount() == 2);
        // Tapping row 1 of the results opens the product screen for product 1002.
        app.tapRow("searchList", 1);
        assertTrue(app.current() instanceof ProductDetailsActivity);
        assertEquals("1002", app.current().getIntent().getStringExtra("id"));
    }

    @Test
    public void aSearchWithoutMatchesSaysSoAndAnEmptyOneClears() {
        app.tap("tabAction2");
        // With no matches, the empty message shows and the adapter has zero items. A search of a
        // single space removes the adapter and hides the message, so blank input counts as no
        // search.
        search("umbrella");
        app.waitFor("the answer", () -> app.view("searchEmpty").getVisibility() == View.VISIBLE);
        assertEquals(0, results().getAdapter().getItemCount());
        search(" ");
        assertNull(results().getAdapter());
        assertEquals(View.GONE, app.view("searchEmpty").getVisibility());
    }

    @Test
    public void theContactPageShowsTheStoreAndStartsItsActions() {
        // The contact tab shows the store's name and email. The SMS and WhatsApp taps each hand an
        // intent to another app, with the store's number in its data.
        app.tap("tabAction4");
        assertEquals("المتجر التجريبي", ((TextView) app.view("contactName")).getText().toString());
        assertEquals("hello@demo-store.example", ((TextView) app.view("contactEmail")).getText().toString());
        app.tap("contactSms");
        assertEquals("smsto:+965 555 01234", app.lastExternalIntent().getDataString());
        app.tap("contactWhatsApp");
        assertEquals("https://api.whatsapp.com/send?phone=+96555501234", app.lastExternalIntent().getDataString());
    }
}
