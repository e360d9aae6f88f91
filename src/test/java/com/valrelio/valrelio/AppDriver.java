package com.valrelio.valrelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.valrelio.valrelio.activities.LandingActivity;
import com.valrelio.valrelio.activities.ParentActivty;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.PurchaseManager;
import com.valrelio.valrelio.managers.RewardsCenter;
import com.valrelio.valrelio.managers.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Runs the app the way Android would under Robolectric: it starts the stand-in server when it is
 * not answering, launches activities that the app starts, finishes the ones it finishes, lets
 * time pass on the main looper, and restarts the "process" when the app asks Runtime to exit.
 */
public class AppDriver {
    static final String SERVER = "http://127.0.0.1:8765";
    private static Process server;
    private static volatile boolean exitRequested;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents the app sent outside itself (browser, SMS, share...), oldest first. */
    public final List<Intent> externalIntents = new ArrayList<>();

    /** Starts stubs/server/store_server.py unless a server already answers. */
    public static synchronized void ensureServer() throws Exception {
        if (!answers()) {
            server = new ProcessBuilder("python3", "stubs/server/store_server.py").inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
            for (int i = 0; i < 100 && !answers(); i++) {
                Thread.sleep(100);
            }
            if (!answers()) {
                throw new IllegalStateException("the stand-in server did not start");
            }
        }
        // The app's restart (Runtime.exit) is turned into an exception that the driver sees.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                for (StackTraceElement frame : new Throwable().getStackTrace()) {
                    if (frame.getClassName().startsWith("com.valrelio.valrelio.activities")) {
                        exitRequested = true;
                        throw new SecurityException("exit");
                    }
                }
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    private static boolean answers() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + "/state").openConnection();
            connection.setConnectTimeout(300);
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Lets the back-end requests still under way finish and their answers reach the app, so that
     * none arrives in the next test, whose process is new.
     */
    public void finishRequests() throws Exception {
        Field executorField = NetworkManager.class.getDeclaredField("executor");
        executorField.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) executorField.get(NetworkManager.sharedManager());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()
                || !shadowOf(Looper.getMainLooper()).isIdle())) {
            step();
        }
    }

    /** Forgets every singleton, as a new process would. */
    public static void resetProcessState() throws Exception {
        for (Class<?> manager : new Class<?>[] {NetworkManager.class, UserManager.class, PurchaseManager.class, RewardsCenter.class}) {
            Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Ends every activity and the "process", then starts the app from its launcher. */
    public Activity restart() {
        Application app = RuntimeEnvironment.getApplication();
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        while (shadowOf(app).getNextStartedActivity() != null) { }
        try {
            resetProcessState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return launchApp();
    }

    public Activity launch(Intent intent) {
        // Android creates the manifest's content providers when the process starts; Robolectric
        // only when one is asked for. Picasso reads its context from its provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.valrelio.valrelio.com.squareup.picasso");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        stack.push(controller);
        settle(300);
        return current();
    }

    public Activity launchApp() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class));
    }

    /** Opens the demo store from the landing screen and waits until its pages are built. */
    public ParentActivty openDemo() {
        launchApp();
        tap("viewDemo");
        waitForMainScreen();
        return (ParentActivty) current();
    }

    public void waitForMainScreen() {
        waitFor("the main screen's pages", () -> current() instanceof ParentActivty
                && ((ViewPager) view("tabScroller")).getAdapter() != null);
    }

    /** What the stand-in server keeps in memory. */
    public static JSONObject serverState() throws Exception {
        try (InputStream in = new URL(SERVER + "/state").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Lets VIEW intents for web addresses resolve, as a browser on a device does. */
    public static void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        try {
            packageManager.addIntentFilterForActivity(browser, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Does what the web view with the given id would do with the address it was given last:
     * fetches the page (following redirects) and tells the view's client that it started and
     * finished. Returns the page.
     */
    public String loadWebPage(String webViewId) throws Exception {
        WebView web = (WebView) view(webViewId);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String address = connection.getURL().toString();
        WebViewClient client = shadowOf(web).getWebViewClient();
        shadowOf(web).pushEntryToHistory(address);
        client.onPageStarted(web, address, null);
        client.onPageFinished(web, address);
        settle(300);
        return page;
    }

    /** Follows the first link of the web view's page, as a tap on it would; null when the app handled it. */
    public String tapWebLink(String webViewId) throws Exception {
        WebView web = (WebView) view(webViewId);
        String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href='([^']*)'").matcher(page);
        if (!link.find()) {
            throw new AssertionError("no link on " + shadowOf(web).getLastLoadedUrl());
        }
        String address = new URL(new URL(shadowOf(web).getLastLoadedUrl()), link.group(1)).toString();
        if (shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, address)) {
            settle(300);
            return null;
        }
        web.loadUrl(address);
        return loadWebPage(webViewId);
    }

    public Intent lastExternalIntent() {
        return externalIntents.isEmpty() ? null : externalIntents.get(externalIntents.size() - 1);
    }

    public Activity current() {
        return stack.peek() == null ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activities the app started and closes the ones it finished. */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        if (exitRequested) {
            exitRequested = false;
            restart();
            return;
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                externalIntents.add(next);
                continue;
            }
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(activityClass(next), next).setup());
        }
        boolean popped = false;
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            popped = true;
        }
        if (popped && !stack.isEmpty()) {
            stack.peek().restart().start().resume();
        }
    }

    /** Lets about millis of time pass, running what the main looper gets meanwhile. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        follow();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets time pass until the condition holds; fails after ten seconds. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
    }

    public View view(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            view = ShadowDialog.getLatestDialog().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    public void tap(String idName) {
        view(idName).performClick();
        settle(300);
    }

    /** Scrolls the list with the given id so that its row at position shows. */
    public RecyclerView scroll(String listId, int position) {
        RecyclerView list = (RecyclerView) view(listId);
        list.scrollToPosition(position);
        settle(300);
        return list;
    }

    /** Taps the row at position of the list with the given id. */
    public void tapRow(String listId, int position) {
        scroll(listId, position).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(300);
    }

    /** Taps the shown view whose text is text (its list row, or its nearest clickable parent). */
    public void tapText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        View found = findText(root, text);
        if (found == null) {
            throw new AssertionError("no text '" + text + "' shown");
        }
        for (View row = found; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                settle(300);
                return;
            }
        }
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        settle(300);
    }

    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back button: a shown dialog gets it first, as on a device. */
    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle(300);
    }

    /** Writes the screen (and a dialog shown over it) to target/screenshots/name.png. */
    public File screenshot(String name) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawARGB(100, 0, 0, 0);
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
