package com.brisator.dota.dotadraft;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * Drives the app in tests: points its URL settings at the stand-in, waits for answers that
 * arrive on other threads, and reads what the screen shows.
 */
class AppDriver {

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the stand-in and points the stats file and the Steam calls at it. */
    static StubServer startStub() throws Exception {
        StubServer stub = new StubServer(0);
        preferences().edit()
                .putString("statsUrl", stub.url() + "/u/0000000/stats.json")
                .putString("steamApiUrl", stub.url())
                .putString("steamStatusUrl", stub.url() + "/api/v1/?request=IsSteamRip")
                .apply();
        return stub;
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting");
    }

    /** Live Volley dispatcher threads: each request queue keeps its own until it is stopped. */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith("com.android.volley.")).count();
    }

    /** Every view of the given class below root, in layout order. */
    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts below root, joined by spaces: one row of a list. */
    static String row(View root) {
        StringBuilder row = new StringBuilder();
        for (TextView text : findAll(root, TextView.class)) {
            row.append(row.length() > 0 ? " " : "").append(text.getText());
        }
        return row.toString();
    }

    /** Whether a text is shown anywhere below root, e.g. a Snackbar's message. */
    static boolean shows(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }
}
