/*
 * Drives the landing screen: empty-field checks, sign-in against the store server, the demo
 * shortcut, and what survives a restart. Each test starts from a fresh app launch. alert() reads
 * Robolectric's latest dialog. signIn fills the shop and code fields and taps the button.
 */
package com.valrelio.valrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrelio.valrelio.activities.LandingActivity;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Signing in, the demo store, the remembered store and the inactive store. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    @Before
    public void launch() {
        app.launchApp();
    }

    /**
     * Static and package-visible, so it can be called without an instance of this test.
     */
    static SweetAlertDialog alert() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private void signIn(String shop, String code) {
        app.type("shopid", shop);
        app.type("codeid", code);
        app.tap("signInBtnLanding");
    }

    @Test
    public void eachEmptyFieldIsRefused() {
        // The shop field is checked before the code field, so each press reports the first empty
        // one, and the screen stays on landing.
        app.tap("signInBtnLanding");
        assertEquals("You must enter a username", alert().getContentText());
        app.type("shopid", "sunrise");
        app.tap("signInBtnLanding");
        assertEquals("You must enter a password", alert().getContentText());
        assertTrue(app.current() instanceof LandingActivity);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        // The server's refusal message is shown as it is sent. Because the answer arrives
        // asynchronously, the test waits until an alert exists and is showing before reading it.
        signIn("sunrise", "0000");
        app.waitFor("the refusal", () -> alert() != null && alert().isShowing());
        assertEquals("The shop ID or code is not correct.", alert().getContentText());
        assertTrue(app.current() instanceof LandingActivity);
    }

    @Test
    public void aGoodCodeOpensTheStoreWithAnEmptyCartAndItIsReopenedAfterARestart() {
        // The cart is seeded with one line before sign-in. Reading "[]" afterwards shows that a
        // successful sign-in empties the stored cart.
        Utils.saveToFileSystem(app.current(), "[{\"variant_id\":\"5001\"}]", "cart");
        signIn("sunrise", "4821");
        app.waitFor("the main screen", () -> app.current() instanceof ParentActivty);
        // The store host is set in NetworkManager and saved under "loggedinstore". After the
        // restart the main screen opens again without a sign-in, with the same store.
        assertEquals("sunrise-boutique.example", NetworkManager.sharedManager().STORE);
        assertEquals("sunrise-boutique.example", Utils.readFromFileSystem(app.current(), "loggedinstore"));
        assertEquals("[]", Utils.readFromFileSystem(app.current(), "cart"));

        app.restart();
        app.waitFor("the remembered store", () -> app.current() instanceof ParentActivty);
        assertEquals("sunrise-boutique.example", NetworkManager.sharedManager().STORE);
    }

    @Test
    public void theDemoOpensTheDemoStore() {
        // The demo button skips the fields and sets the demo store's host.
        app.tap("viewDemo");
        app.waitFor("the main screen", () -> app.current() instanceof ParentActivty);
        assertEquals("demo-store.example", NetworkManager.sharedManager().STORE);
    }

    @Test
    public void anInactiveStoreReturnsToTheAlertOnceAndIsNotReopened() {
        // An inactive store sends the user back to landing with an alert. After the alert is
        // dismissed and the app restarts, 1500 ms later the screen is still landing and no alert
        // is showing. The store was neither reopened nor reported again.
        signIn("closed", "1111");
        app.waitFor("the alert", () -> app.current() instanceof LandingActivity && alert() != null
                && "This store is no longer active. Contact owner".equals(alert().getContentText()));

        alert().dismiss();
        app.restart();
        app.settle(1500);
        assertTrue(app.current() instanceof LandingActivity);
        assertFalse(alert() != null && alert().isShowing());
    }
}
