package com.ixneren.dxkt;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the Robolectric tests: starts the local replacement of the app's server once per JVM and
 * points the app at it through the "ixneren.server" setting before the app's classes read it.
 */
public abstract class AppTestSupport {
    protected static LocalServer server;

    @BeforeClass
    public static void startServer() {
        // The field is static and the check keeps it to one server per JVM, shared by every test
        // class.
        if (server == null) {
            server = LocalServer.start();
            // Set only after start, because the base URL is known only once the server runs.
            System.setProperty("ixneren.server", server.baseUrl());
        }
    }

    /**
     * ButterKnife takes one tap per frame: a tap turns a static flag off and a post to the main
     * looper turns it on again. Robolectric drops what the looper still holds when a test ends, so
     * a test that ends right after such a tap would leave the taps of every later test ignored.
     */
    @Before
    public void acceptButterKnifeTaps() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The flag is static, hence the null target.
        enabled.setBoolean(null, true);
    }

    /**
     * Lets the replies still on their way reach this test's screens. Robolectric resets the app when
     * a test ends; a reply that came in while the next test starts would run its callback against the
     * reset app, and the app's crash handlers end the JVM on what that throws.
     */
    @After
    public void letRepliesArrive() throws InterruptedException {
        long start = System.nanoTime();
        long quiet = TimeUnit.MILLISECONDS.toNanos(250);
        while (true) {
            ShadowLooper.idleMainLooper();
            long now = System.nanoTime();
            // Returns after 5 s at most, or once 250 ms have passed and the server has seen no
            // request in the last 250 ms; e.g. a request at 400 ms delays the return to at least
            // 650 ms.
            if (now - start > TimeUnit.SECONDS.toNanos(5) || now - start > quiet && server.quietSince(now - quiet)) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds; network replies arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            // Fails after 10 s; the condition is checked before each round of looper work.
            assertTrue("timed out", System.nanoTime() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last full idle runs what the reply that satisfied the condition posted, before the
        // caller inspects the screen.
        ShadowLooper.shadowMainLooper().idle();
    }

    /** The states and the number of progress notices a download observer receives. */
    public static class Observer implements NativeDownloadManager.DownloadObserver {
        /**
         * The test polls these from waitFor, so the list tolerates reads while notices are being
         * added.
         */
        public final List<Integer> states = new CopyOnWriteArrayList<>();
        public volatile int progress;

        @Override
        public void onDownloadStateChange(DownloadInfo info) {
            states.add(info.getStatus());
        }

        @Override
        public void onDownloadProgressChange(DownloadInfo info) {
            progress++;
        }
    }

    /**
     * The download manager is made once per process with the Application of that time; Robolectric
     * makes a new Application for every test, so each test that downloads gets a manager of its own.
     */
    protected static void newProcess() throws ReflectiveOperationException {
        Constructor<NativeDownloadManager> constructor = NativeDownloadManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = NativeDownloadManager.class.getDeclaredField("nativeDownloadManager");
        instance.setAccessible(true);
        // Overwrites the static singleton field with an instance built through the private
        // constructor, so the old manager and its Application are no longer in that field.
        instance.set(null, constructor.newInstance());
    }
}
