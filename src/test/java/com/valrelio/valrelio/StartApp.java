package com.valrelio.valrelio;

import android.content.Intent;

import com.valrelio.valrelio.activities.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (./start.sh): launches the app from its launcher activity, runs the steps
 * given in the "steps" property, and writes screenshots to target/screenshots. Steps, separated
 * by ";": extra KEY VALUE (a launch extra, before the first other step), type ID TEXT, tap ID,
 * tapText TEXT, tapRow LIST_ID POSITION, scroll LIST_ID POSITION, webLoad WEBVIEW_ID (the
 * page it was given loads), webLink WEBVIEW_ID (its page's first link is followed), back,
 * restart (a new process, from the launcher), wait MILLIS, shot NAME. The screen at the end is
 * written as "screen".
 * As on a phone, a browser is installed, so web links open outside the app. At the end, a line
 * "opened outside the app:" gives the action, data and shared text of each intent that the app
 * handed to another app (browser, SMS, WhatsApp, share).
 * Its name does not match Surefire's test patterns, so only the start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver.ensureServer();
        AppDriver.installBrowser();
        AppDriver app = new AppDriver();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class);
        boolean launched = false;
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("extra")) {
                launch.putExtra(words[1], words[2]);
                continue;
            }
            if (!launched) {
                app.launch(launch);
                launched = true;
            }
            switch (words[0]) {
                case "type": app.type(words[1], words[2]); break;
                case "tap": app.tap(words[1]); break;
                case "tapText": app.tapText(step.trim().substring("tapText ".length())); break;
                case "tapRow": app.tapRow(words[1], Integer.parseInt(words[2])); break;
                case "scroll": app.scroll(words[1], Integer.parseInt(words[2])); break;
                case "webLoad": app.loadWebPage(words[1]); break;
                case "webLink": app.tapWebLink(words[1]); break;
                case "back": app.back(); break;
                case "restart": app.restart(); break;
                case "wait": app.settle(Long.parseLong(words[1])); break;
                case "shot": System.out.println("screenshot: " + app.screenshot(words[1])); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
        }
        if (!launched) {
            app.launch(launch);
        }
        app.settle(1500);
        System.out.println("screen: " + app.current().getClass().getSimpleName());
        System.out.println("screenshot: " + app.screenshot("screen"));
        for (Intent intent : app.externalIntents) {
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            System.out.println("opened outside the app: " + intent.getAction()
                    + (intent.getData() == null ? "" : " " + intent.getData())
                    + (text == null ? "" : " " + text));
        }
    }
}
