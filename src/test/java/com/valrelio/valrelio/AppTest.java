package com.valrelio.valrelio;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Base of the tests that run the app: the stand-in server is running, and each test starts as
 * a new process would, on a device with a browser, and ends with no request under way.
 */
public abstract class AppTest {
    protected final AppDriver app = new AppDriver();

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.ensureServer();
    }

    @Before
    public void newProcess() throws Exception {
        AppDriver.resetProcessState();
        AppDriver.installBrowser();
    }

    @After
    public void finishRequests() throws Exception {
        app.finishRequests();
    }
}
