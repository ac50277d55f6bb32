/*
 * Base for app tests under Robolectric. It starts the API server on the files in "stubs/data"
 * before each test, points ImageLoader.BASE_URL at it, and drains background work before stopping
 * it. Subclasses use settle to wait for downloads and requested to count the requests the server
 * saw.
 */
package br.com.cynerel.vocenacopa2;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import host.ApiServer;
import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.ImageLoader;

/** Runs each test against the stub API server serving stubs/data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before public void startServer() throws Exception {
        server = ApiServer.start(new File("stubs/data"));
        // BASE_URL is static, so it is reset for every test to the freshly started server.
        ImageLoader.BASE_URL = server.baseUrl();
    }

    @After public void stopServer() {
        // Settling first lets pending downloads finish before the server goes away.
        settle();
        server.stop();
    }

    /** Runs the main looper until the background tasks (downloads, images) are done. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Stops after three quiet rounds in a row or after 1000 rounds, that is, roughly 10 s of
        // 10 ms sleeps at most.
        for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Idle only when no task is running and none is queued; one busy round resets the
            // count to 0.
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** How many times the app requested the path so far. */
    protected long requested(String path) {
        // Compares whole paths as the server records them, for example "images/eng.png".
        return server.requests().stream().filter(p -> p.equals(path)).count();
    }
}
