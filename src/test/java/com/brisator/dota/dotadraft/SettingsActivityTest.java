/*
 * Changes each Settings control, checks that the choice is stored in preferences and shown again
 * by a new SettingsActivity, then checks that ProfileActivity and ResultsActivity act on the
 * stored values. Settings is first opened from Home's drawer through HomeActivityTest.navigate.
 * Tallies, picks and the results rows go through the ResultsActivityTest helpers.
 */
package com.brisator.dota.dotadraft;

import static com.brisator.dota.dotadraft.AppDriver.preferences;
import static com.brisator.dota.dotadraft.AppDriver.startStub;
import static com.brisator.dota.dotadraft.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void choicesAreStoredShownAgainAndReadByProfileAndResults() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Intent intent = HomeActivityTest.navigate(home, R.id.drawer_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Spinner fav = (Spinner) settings.findViewById(R.id.favSpinner);
        Spinner refresh = (Spinner) settings.findViewById(R.id.refreshSpinner);
        CheckBox results = (CheckBox) settings.findViewById(R.id.resultsCheckBox);
        // Defaults on first open: a list of 30 heroes, a 7-day refresh and results customization
        // turned on.
        assertEquals("30", fav.getSelectedItem());
        assertEquals("7 days", refresh.getSelectedItem());
        assertTrue(results.isChecked());

        // Positions 1 and 0 are stored as favSelection and refreshSelection, and the click
        // unchecks the box, which is stored as resultsCustomization false.
        fav.setSelection(1);
        refresh.setSelection(0);
        results.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, preferences().getInt("favSelection", -1));
        assertEquals(0, preferences().getInt("refreshSelection", -1));
        assertFalse(preferences().getBoolean("resultsCustomization", true));

        settings = Robolectric.setupActivity(SettingsActivity.class);
        // A new activity reads the stored positions back: position 1 is "10" and position 0 is "1
        // day".
        assertEquals("10", ((Spinner) settings.findViewById(R.id.favSpinner)).getSelectedItem());
        assertEquals("1 day", ((Spinner) settings.findViewById(R.id.refreshSpinner)).getSelectedItem());
        assertFalse(((CheckBox) settings.findViewById(R.id.resultsCheckBox)).isChecked());

        // Fifteen heroes played, of which Profile lists ten
        int[] apiIds = new int[15];
        int[] games = new int[15];
        // Games from 20 down to 6 give each of the first fifteen heroes a distinct count.
        for (int i = 0; i < 15; i++) {
            apiIds[i] = new HeroData().getHeroFromIndex(i).getApiId();
            games[i] = 20 - i;
        }
        ResultsActivityTest.storeTallies(apiIds, games);
        // A current profileTime keeps Profile from fetching, so it shows the stored tallies.
        preferences().edit().putLong("profileTime", System.currentTimeMillis()).apply();
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        // The list stops at ten, the favSelection choice, even though fifteen heroes have games.
        assertEquals(10, ((GridView) profile.findViewById(R.id.heroGrid)).getAdapter().getCount());

        // Results keep plain advantage order, though Juggernaut and Phantom Assassin were played
        ResultsActivityTest.storeTallies(new int[] {8, 44}, new int[] {8, 1});
        // Stats are fetched here through Home's update button, because start needs stored stats.
        StubServer stub = startStub();
        try {
            preferences().edit().putInt("images[0]", R.drawable.hero_axe).putInt("images[1]", R.drawable.hero_pudge).apply();
            Robolectric.setupActivity(HomeActivity.class).findViewById(R.id.updateButton).performClick();
            waitFor(() -> preferences().getBoolean("Result", false));
            assertEquals(Arrays.asList("Lina 4.1%", "Phantom Assassin 3.05%", "Tidehunter 2.65%", "Invoker 2.35%",
                    "Lion 1.55%", "Juggernaut 1.25%", "Zeus 0.95%"),
                    ResultsActivityTest.rows(ResultsActivityTest.start(), BestHeroesFragment.class));
        } finally {
            stub.stop();
        }
    }
}
