/*
 * Plays the device's part for the app's tests. boot points the app at a lead server and then does
 * the process-start setup, so it has to run before any activity is built. until drives the main
 * looper while server answers arrive on other threads. follow turns an activity's start request
 * into a running activity. The bravevik.baseUrl property is set only when it is absent, so later
 * boots in the same JVM reuse the first server.
 */
package com.bravevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import leadserver.LeadServer;
import org.robolectric.Robolectric;

/**
 * The host's part, which a device does for the app: the process start, and the system starting
 * the activities that the app asks for. Also points the app at the lead server replacement.
 */
public final class Host {

    /** Starts the lead server replacement on loopback unless "bravevik.baseUrl" names one, then what the device does at process start. */
    public static void boot() throws IOException {
        if (System.getProperty("bravevik.baseUrl") == null) {
            // The server is created only when the property is absent, so every later boot in this
            // JVM keeps using the same server.
            System.setProperty("bravevik.baseUrl", new LeadServer(0).baseUrl());
        }
        // Drops FirebaseApp instances left by an earlier test, so that the provider below sets up
        // the default app for this test's application.
        FirebaseApp.clearInstancesForTest();
        // Creates FirebaseInitProvider under this authority, as a device does at process start
        // before any activity runs.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.bravevik.firebaseinitprovider");
    }

    /** Runs the main looper until the condition holds, the server's answers coming on other threads; false after 10 s. */
    public static boolean until(BooleanSupplier condition) {
        // Polls every 20 ms until 10 s have passed. Each turn first runs whatever is queued on the
        // main looper, such as callbacks that network threads posted, and only then tests the
        // condition.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling, since the deadline still ends the
                // loop.
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Starts the app's activity that from asked for, as the system would; null when none (a chooser waits for its answer). */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        // Peeking leaves an intent that names no class on the queue. Only an intent that names an
        // activity class is taken off, by the next call.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        shadowOf(from).getNextStartedActivity();
        try {
            // Loads the class named by the intent's component and passes the intent on, so the new
            // activity sees its extras; setup takes it through to resumed.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
