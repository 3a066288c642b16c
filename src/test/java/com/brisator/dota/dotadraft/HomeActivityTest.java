/*
 * Drives HomeActivity under Robolectric through its five hero slots, the stats-age line, edit
 * mode, the start and update buttons and the navigation drawer. Picks and stats are written to the
 * app's preferences through AppDriver before an activity is set up, so each new activity starts
 * from that stored state. Network tests run against a StubServer started in the test and stopped
 * in finally. After a click the main looper is idled, so posted UI work such as error messages has
 * run before the asserts. Background fetches are awaited through waitFor, on preference keys and
 * on the count volleyThreads reports.
 */
package com.brisator.dota.dotadraft;

import static com.brisator.dota.dotadraft.AppDriver.preferences;
import static com.brisator.dota.dotadraft.AppDriver.shows;
import static com.brisator.dota.dotadraft.AppDriver.startStub;
import static com.brisator.dota.dotadraft.AppDriver.volleyThreads;
import static com.brisator.dota.dotadraft.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The slot ids in screen order; position i here matches the preference key images[i] that pick
     * writes, so heroSelect1 shows images[0].
     */
    private static final int[] SLOTS = {R.id.heroSelect1, R.id.heroSelect2, R.id.heroSelect3, R.id.heroSelect4, R.id.heroSelect5};

    /**
     * Uses the Robolectric shadow of the slot's drawable to get the resource id it was created
     * from, so tests can compare it with R.drawable ids.
     */
    static int shownImage(Activity activity, int slot) {
        return shadowOf(((ImageButton) activity.findViewById(slot)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Stores the given drawable ids under images[0], images[1] and so on, in order. Tests call it
     * before setupActivity so that the next activity loads these picks.
     */
    private static void pick(int... heroes) {
        for (int i = 0; i < heroes.length; i++) {
            preferences().edit().putInt("images[" + i + "]", heroes[i]).apply();
        }
    }

    @Test
    public void homeOpensWithEmptySlotsAndNoAccount() {
        // No Time key is stored here, yet the stats line still reads "less than an hour ago", so
        // an absent time is reported as under an hour.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        for (int slot : SLOTS) {
            assertEquals(R.drawable.hero_blank_add, shownImage(home, slot));
        }
        assertEquals(home.getString(R.string.no_account), ((TextView) home.findViewById(R.id.headerAccount)).getText().toString());
        assertEquals(home.getString(R.string.stat_desc) + " less than an hour ago.",
                ((TextView) home.findViewById(R.id.statDetails)).getText().toString());
    }

    @Test
    public void statsLineTellsHowManyHoursOld() {
        // 5400000 ms is 1.5 hours, and the line reads "1 hour ago", so the age is shown in whole
        // hours, rounded down.
        preferences().edit().putLong("Time", System.currentTimeMillis() - 5400000).apply();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(home.getString(R.string.stat_desc) + " 1 hour ago.",
                ((TextView) home.findViewById(R.id.statDetails)).getText().toString());
    }

    @Test
    public void editModeEmptiesATappedSlotAndClearAllEmptiesEvery() {
        pick(R.drawable.hero_axe, R.drawable.hero_pudge, R.drawable.hero_lina);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        // In edit mode a filled slot, such as heroSelect2 here, shows a LayerDrawable instead of
        // its plain hero image.
        shadowOf(home).clickMenuItem(R.id.action_edit);
        assertTrue(((ImageButton) home.findViewById(R.id.heroSelect2)).getDrawable() instanceof LayerDrawable);
        // In edit mode a tap on a filled slot resets it to hero_blank_add.
        home.findViewById(R.id.heroSelect1).performClick();
        assertEquals(R.drawable.hero_blank_add, shownImage(home, R.id.heroSelect1));
        // Still in edit mode, so a tap empties rather than opening the picker
        home.findViewById(R.id.heroSelect3).performClick();
        assertEquals(R.drawable.hero_blank_add, shownImage(home, R.id.heroSelect3));
        // Neither tap started an intent, so the picker stayed closed.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Clear all empties the slot that is still filled, heroSelect2, and leaves the empty slots
        // blank.
        shadowOf(home).clickMenuItem(R.id.action_clear_all);
        for (int slot : SLOTS) {
            assertEquals(R.drawable.hero_blank_add, shownImage(home, slot));
        }
    }

    @Test
    public void startChecksThePicksAndTheStats() throws Exception {
        StubServer stub = startStub();
        try {
            HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
            // The first click, with no slot filled, must raise error_no_heroes. The looper is
            // idled so that the message is on screen before shows scans the decor view.
            home.findViewById(R.id.startButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shows(home.getWindow().getDecorView(), home.getString(R.string.error_no_heroes)));

            // Two axe picks still count as a duplicate even with a blank slot between them.
            pick(R.drawable.hero_axe, R.drawable.hero_blank_add, R.drawable.hero_axe);
            home = Robolectric.setupActivity(HomeActivity.class);
            home.findViewById(R.id.startButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shows(home.getWindow().getDecorView(), home.getString(R.string.error_duplicate)));

            // No stats stored yet: a web error, while the stats are fetched for the next try
            pick(R.drawable.hero_axe, R.drawable.hero_blank_add, R.drawable.hero_pudge);
            final HomeActivity fresh = Robolectric.setupActivity(HomeActivity.class);
            // Thread count taken before the click, so the later wait can confirm that the fetch's
            // queue threads have ended.
            long threads = volleyThreads();
            fresh.findViewById(R.id.startButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shows(fresh.getWindow().getDecorView(), fresh.getString(R.string.web_error)));
            assertNull(shadowOf(fresh).getNextStartedActivity());
            // The fetch that the failed start began ends by storing the Json key.
            waitFor(() -> preferences().contains("Json"));
            // All four fetches answered, so their queues' threads are gone
            waitFor(() -> volleyThreads() <= threads);

            // Once Json is stored, the same activity opens ResultsActivity. Each pick keeps its
            // slot index in the extras, so pudge from the third slot arrives as images[2].
            fresh.findViewById(R.id.startButton).performClick();
            Intent results = shadowOf(fresh).getNextStartedActivity();
            assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
            assertEquals(R.drawable.hero_axe, results.getIntExtra("images[0]", 0));
            assertEquals(R.drawable.hero_pudge, results.getIntExtra("images[2]", 0));

            // Stats older than a day still open the results, and are fetched again
            preferences().edit().putLong("Time", System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000).apply();
            final HomeActivity stale = Robolectric.setupActivity(HomeActivity.class);
            stale.findViewById(R.id.startButton).performClick();
            assertEquals(ResultsActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
            // The new fetch counts as done once the stored Time reaches the activity's time field;
            // both are read again on every check of the condition.
            waitFor(() -> preferences().getLong("Time", 0) >= stale.time);
        } finally {
            stub.stop();
        }
    }

    @Test
    public void updateStoresTheStatsAndReportsFailures() throws Exception {
        // 5 × 3600000 ms puts the stats five hours back, so the line reads "5 hours ago" before
        // the update.
        preferences().edit().putLong("Time", System.currentTimeMillis() - 5 * 3600000).apply();
        StubServer stub = startStub();
        try {
            final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
            assertEquals(home.getString(R.string.stat_desc) + " 5 hours ago.",
                    ((TextView) home.findViewById(R.id.statDetails)).getText().toString());
            long threads = volleyThreads();
            // Taken before the click, so the stored Time can be checked as no older than the
            // update.
            long clicked = System.currentTimeMillis();
            home.findViewById(R.id.updateButton).performClick();
            // Result turns true once the stats are stored. By then Json holds a juggernaut entry
            // and Time has been refreshed, which resets the line to under an hour.
            waitFor(() -> preferences().getBoolean("Result", false));
            assertTrue(new JSONObject(preferences().getString("Json", "none")).has("juggernaut"));
            assertTrue(preferences().getLong("Time", 0) >= clicked);
            assertEquals(home.getString(R.string.stat_desc) + " less than an hour ago.",
                    ((TextView) home.findViewById(R.id.statDetails)).getText().toString());

            // With the stub set down, the update shows server_error and stores Result as false;
            // this is a different message from the web_error case below.
            stub.setDown(true);
            home.findViewById(R.id.updateButton).performClick();
            waitFor(() -> shows(home.getWindow().getDecorView(), home.getString(R.string.server_error)));
            assertFalse(preferences().getBoolean("Result", true));

            // Binding port 0 lets the OS choose a free port, and closing the socket leaves nothing
            // listening there. A request to statsUrl on that port then fails to connect and shows
            // web_error.
            ServerSocket socket = new ServerSocket(0);
            int closedPort = socket.getLocalPort();
            socket.close();
            preferences().edit().putString("statsUrl", "http://127.0.0.1:" + closedPort + "/stats.json").apply();
            home.findViewById(R.id.updateButton).performClick();
            waitFor(() -> shows(home.getWindow().getDecorView(), home.getString(R.string.web_error)));
            // Each answered request lets its queue's threads go
            waitFor(() -> volleyThreads() <= threads);
        } finally {
            stub.stop();
        }
    }

    /**
     * Opens the drawer without animation and fires the menu item. It then advances the main looper
     * by 300 ms so that work posted with a delay runs, and returns the intent the activity
     * started, or null if none was started.
     */
    static Intent navigate(Activity activity, int item) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerOpensProfileSettingsAndFeedbackFromHomeAndProfile() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(ProfileActivity.class.getName(), navigate(home, R.id.drawer_profile).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), navigate(home, R.id.drawer_settings).getComponent().getClassName());
        Intent chooser = navigate(home, R.id.drawer_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Feedback wraps its mail intent in a chooser; the inner SENDTO intent sits in
        // EXTRA_INTENT and carries a mailto: URI.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());

        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        // Going home from Profile sets FLAG_ACTIVITY_CLEAR_TOP on the intent.
        Intent back = navigate(profile, R.id.drawer_home);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(SettingsActivity.class.getName(), navigate(profile, R.id.drawer_settings).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, navigate(profile, R.id.drawer_feedback).getAction());
    }
}
