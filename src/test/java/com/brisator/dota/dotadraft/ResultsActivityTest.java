/*
 * Checks ResultsActivity's best and worst hero tabs for axe in slot one and pudge in slot four,
 * using stats fetched from a StubServer before each test. start goes through Home's start button
 * and builds ResultsActivity from the intent Home started, so the extras Home passes are part of
 * what is tested. Each tab's RecyclerView is read back as row strings. Play counts written by
 * storeTallies split a tab into "Most played" and "Other" sections, and the role filter dialog
 * narrows both tabs.
 */
package com.brisator.dota.dotadraft;

import static com.brisator.dota.dotadraft.AppDriver.preferences;
import static com.brisator.dota.dotadraft.AppDriver.row;
import static com.brisator.dota.dotadraft.AppDriver.startStub;
import static com.brisator.dota.dotadraft.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    /**
     * Best runs from the highest advantage down; WORST runs from the most negative advantage up.
     */
    private static final List<String> BEST = Arrays.asList("Lina 4.1%", "Phantom Assassin 3.05%", "Tidehunter 2.65%",
            "Invoker 2.35%", "Lion 1.55%", "Juggernaut 1.25%", "Zeus 0.95%");
    private static final List<String> WORST = Arrays.asList("Crystal Maiden -3.45%", "Anti-Mage -2.2%",
            "Enchantress -1.75%", "Sniper -1.1%", "Earthshaker -0.85%");
    /**
     * With play counts stored, the played heroes come first under a "Most played" header, and each
     * section stays in advantage order.
     */
    private static final List<String> BEST_PLAYED_FIRST = Arrays.asList("Most played", "Phantom Assassin 3.05%",
            "Invoker 2.35%", "Lion 1.55%", "Juggernaut 1.25%", "Other", "Lina 4.1%", "Tidehunter 2.65%", "Zeus 0.95%");
    private static final List<String> WORST_PLAYED_FIRST = Arrays.asList("Most played", "Crystal Maiden -3.45%",
            "Sniper -1.1%", "Other", "Anti-Mage -2.2%", "Enchantress -1.75%", "Earthshaker -0.85%");

    private StubServer stub;

    /**
     * The update button, not start, fills the stats. Waiting for Result to be true means Json is
     * stored before any test taps start.
     */
    @Before
    public void fetchStatsAndPickAxeAndPudge() throws Exception {
        stub = startStub();
        preferences().edit().putInt("images[0]", R.drawable.hero_axe).putInt("images[3]", R.drawable.hero_pudge).apply();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.updateButton).performClick();
        waitFor(() -> preferences().getBoolean("Result", false));
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Stores play counts the way Profile does: one per hero, in HeroData's order. */
    static void storeTallies(int[] apiIds, int[] games) {
        // API ids are converted to HeroData indexes, so the array lines up with hero order
        // whatever the ids are.
        HeroData heroData = new HeroData();
        Integer[] tally = new Integer[heroData.getHeroArray().length];
        Arrays.fill(tally, 0);
        for (int i = 0; i < apiIds.length; i++) {
            tally[heroData.getHeroIndexFromApiId(apiIds[i])] = games[i];
        }
        // Home drops the counts of a user with no account id
        preferences().edit().putString("heroGames", new Gson().toJson(tally)).putLong("accountId", 76561198000000001L).apply();
    }

    /** Home's start button, then the results it opens. */
    static ResultsActivity start() {
        // Home is set up afresh so that it reads the current picks and tallies.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.startButton).performClick();
        // getNextStartedActivity has to return an intent here; with no stored stats, Home starts
        // nothing.
        return Robolectric.buildActivity(ResultsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The rows a results tab shows: "Name advantage%" for heroes, the title for headers. */
    @SuppressWarnings("unchecked")
    static List<String> rows(ResultsActivity results, Class<? extends Fragment> tab) {
        List<String> rows = new ArrayList<>();
        // Fragments of other classes are skipped; if more than one fragment matches the class, the
        // rows of each are added.
        for (Fragment fragment : results.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                RecyclerView grid = (RecyclerView) fragment.getView().findViewById(R.id.resultsGrid);
                RecyclerView.Adapter adapter = grid.getAdapter();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Creates and binds one holder per position, as RecyclerView would, so every
                    // row is read whether or not the view has laid it out.
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
                    adapter.bindViewHolder(holder, i);
                    rows.add(row(holder.itemView));
                }
            }
        }
        return rows;
    }

    @Test
    public void ranksHeroesBySummedAdvantageWithMostPlayedFirst() {
        ResultsActivity results = start();
        assertEquals(BEST, rows(results, BestHeroesFragment.class));
        assertEquals(WORST, rows(results, WorstHeroesFragment.class));
        // The first fragment's slot backgrounds show the picks: axe at heroSelect1, and pudge at
        // heroSelect4 from images[3].
        Fragment best = results.getSupportFragmentManager().getFragments().get(0);
        assertEquals(R.drawable.hero_axe, shadowOf(best.getView().findViewById(R.id.heroSelect1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.hero_pudge, shadowOf(best.getView().findViewById(R.id.heroSelect4).getBackground()).getCreatedFromResId());

        // Juggernaut, Crystal Maiden, Sniper, Invoker, Lion, Phantom Assassin
        storeTallies(new int[] {8, 5, 35, 74, 26, 44}, new int[] {8, 6, 4, 3, 2, 1});
        // The new start reads the tallies stored just above.
        results = start();
        assertEquals(BEST_PLAYED_FIRST, rows(results, BestHeroesFragment.class));
        assertEquals(WORST_PLAYED_FIRST, rows(results, WorstHeroesFragment.class));

        // Each tab's view made again, as a pager does when a tab comes back, shows the same rows
        FragmentManager fragments = results.getSupportFragmentManager();
        // Iterates over a copy, so the transactions cannot disturb the loop.
        for (Fragment tab : new ArrayList<>(fragments.getFragments())) {
            // commitNow runs each transaction at once, so the tab's view is destroyed and rebuilt
            // before the next check.
            fragments.beginTransaction().detach(tab).commitNow();
            fragments.beginTransaction().attach(tab).commitNow();
        }
        assertEquals(BEST_PLAYED_FIRST, rows(results, BestHeroesFragment.class));
        assertEquals(WORST_PLAYED_FIRST, rows(results, WorstHeroesFragment.class));
    }

    /**
     * Opens the filter dialog, clicks each given list position to toggle that role, then confirms
     * with OK. The selection is kept between calls, so passing a role again turns it off.
     */
    private static void filter(ResultsActivity results, int... roles) {
        shadowOf(results).clickMenuItem(R.id.action_filter);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int role : roles) {
            // The position and the id are both the role index, and no row view is passed.
            dialog.getListView().performItemClick(null, role, role);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp") // tall enough for the dialog to show all nine roles
    public void roleFilterKeepsHeroesWithAPickedRoleAndDropsEmptySections() {
        storeTallies(new int[] {8, 5, 35, 74, 26, 44}, new int[] {8, 6, 4, 3, 2, 1});
        ResultsActivity results = start();

        // Escape (8): "other" is emptied on Best, "most played" on Worst
        filter(results, 8);
        // A section left with no heroes loses its header. The Other header also goes when no Most
        // played section comes before it, as on Worst.
        assertEquals(Arrays.asList("Most played", "Phantom Assassin 3.05%", "Invoker 2.35%"), rows(results, BestHeroesFragment.class));
        assertEquals(Arrays.asList("Anti-Mage -2.2%"), rows(results, WorstHeroesFragment.class));

        // Escape off, Durable (5) and Jungler (3) on
        filter(results, 8, 5, 3);
        assertEquals(Arrays.asList("Tidehunter 2.65%"), rows(results, BestHeroesFragment.class));
        assertEquals(Arrays.asList("Enchantress -1.75%"), rows(results, WorstHeroesFragment.class));

        // Turning the last two roles off leaves no role selected, and both tabs show every hero
        // again.
        filter(results, 5, 3);
        assertEquals(BEST_PLAYED_FIRST, rows(results, BestHeroesFragment.class));
        assertEquals(WORST_PLAYED_FIRST, rows(results, WorstHeroesFragment.class));
    }
}
