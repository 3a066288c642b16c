/*
 * Drives ProfileActivity against a StubServer that is started before each test and stopped after
 * it. The tests cover linking an account by name or by numeric id, the error dialogs and messages,
 * fetching stale data again and removing the account. Account entry goes through helpers that tap
 * accountButton, type into the first EditText of the latest AlertDialog and press OK, idling the
 * main looper so that the dialog and its results are live. Results are read back as row strings
 * from the heroGrid adapter, from the header texts and from preferences the activity writes, such
 * as accountId, heroGames and avatarPath. Native graphics mode gives the saved avatar real pixels
 * to check.
 */
package com.brisator.dota.dotadraft;

import static com.brisator.dota.dotadraft.AppDriver.findAll;
import static com.brisator.dota.dotadraft.AppDriver.preferences;
import static com.brisator.dota.dotadraft.AppDriver.row;
import static com.brisator.dota.dotadraft.AppDriver.shows;
import static com.brisator.dota.dotadraft.AppDriver.startStub;
import static com.brisator.dota.dotadraft.AppDriver.volleyThreads;
import static com.brisator.dota.dotadraft.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest {

    /** The stand-in's public player, over all three pages of its history. */
    private static final List<String> GOOD_DRAFTER = Arrays.asList("Juggernaut 8 games", "Crystal Maiden 6 games",
            "Sniper 4 games", "Invoker 3 games", "Lion 2 games", "Phantom Assassin 1 game");

    /**
     * Created fresh for every test by startStandIn. profileErrorsTellWhatWentWrong switches it
     * down and up again through setDown.
     */
    private StubServer stub;

    @Before
    public void startStandIn() throws Exception {
        stub = startStub();
    }

    @After
    public void stopStandIn() {
        stub.stop();
    }

    /**
     * Idles the main looper first, so a dialog posted by the last action has been shown before
     * Robolectric is asked for the latest one.
     */
    private static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the open account dialog and presses OK. */
    private static void submitAccount(String text) {
        // The account dialog must already be the latest dialog; its first EditText receives the
        // text.
        AlertDialog dialog = (AlertDialog) latestDialog();
        findAll(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps accountButton to open the account dialog, then fills it in and submits it.
     */
    private static void enterAccount(ProfileActivity profile, String text) {
        profile.findViewById(R.id.accountButton).performClick();
        submitAccount(text);
    }

    /**
     * Returns false if the latest dialog has been dismissed, even when its view still holds the
     * message text.
     */
    private static boolean dialogShows(int message) {
        Dialog dialog = latestDialog();
        return dialog.isShowing() && shows(dialog.getWindow().getDecorView(), dialog.getContext().getString(message));
    }

    /**
     * Renders every adapter item through getView with no recycled view and turns each into one row
     * string with AppDriver.row. A grid with no adapter yet gives an empty list.
     */
    private static List<String> grid(ProfileActivity profile) {
        List<String> rows = new ArrayList<>();
        GridView grid = (GridView) profile.findViewById(R.id.heroGrid);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(row(adapter.getView(i, null, grid)));
        }
        return rows;
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void linkingAnAccountTalliesItsHistoryAndFillsTheHeader() throws Exception {
        final ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.empty_profile).getVisibility());
        // Thread count taken before the fetches and checked at the end, once every page's request
        // has been answered.
        long threads = volleyThreads();

        enterAccount(profile, "gooddrafter");
        // A ProgressDialog is among the shown dialogs while the fetch runs. After avatarPath is
        // written, the progress fragment has been removed.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        waitFor(() -> !preferences().getString("avatarPath", "none").equals("none"));
        assertFalse(profile.progress.isAdded());

        // Rows are ordered by games, most first, and a count of one reads "1 game", not "1 games".
        assertEquals(GOOD_DRAFTER, grid(profile));
        assertEquals("Good Drafter", text(profile, R.id.accountName));
        assertEquals("Good Drafter", text(profile, R.id.headerAccount));
        assertEquals("steamcommunity.com/id/gooddrafter/", text(profile, R.id.headerPath));
        assertEquals(76561198000000001L, preferences().getLong("accountId", 0));
        assertEquals("Good Drafter", preferences().getString("accountName", "none"));
        assertEquals("steamcommunity.com/id/gooddrafter/", preferences().getString("accountUrl", "none"));
        // heroGames is a JSON array with one entry per hero, in HeroData order. The entry at the
        // index for API id 8 holds 8, the count in the first grid row.
        Integer[] tally = new Gson().fromJson(preferences().getString("heroGames", "none"), Integer[].class);
        assertEquals(new HeroData().getHeroArray().length, tally.length);
        assertEquals(8, (int) tally[new HeroData().getHeroIndexFromApiId(8)]);

        // The avatar is saved cropped to a circle: corners clear, centre kept
        Bitmap avatar = BitmapFactory.decodeStream(new FileInputStream(new File(preferences().getString("avatarPath", "none"), "avatar.png")));
        // The top byte of an ARGB pixel is its alpha: 0 at the corner means transparent, and the
        // centre value has alpha 0xFF, fully opaque.
        assertEquals(0, avatar.getPixel(0, 0) >>> 24);
        assertEquals(0xFFA03030, avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));

        // A 17-digit id needs no name look-up
        enterAccount(profile, "76561198000000003");
        // The new account's data replaces the old rather than merging with it: only its two heroes
        // remain in the grid.
        waitFor(() -> preferences().getString("accountName", "none").equals("Casual Carl"));
        assertEquals(Arrays.asList("Zeus 3 games", "Lina 1 game"), grid(profile));
        assertEquals(76561198000000003L, preferences().getLong("accountId", 0));
        // Each answered request, one per page, lets its queue's threads go
        waitFor(() -> volleyThreads() <= threads);
    }

    @Test
    public void profileErrorsTellWhatWentWrong() throws Exception {
        final ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        long threads = volleyThreads();

        // An unknown name brings up the error_no_profile dialog; its positive button is the
        // try-again path.
        enterAccount(profile, "nobody");
        waitFor(() -> dialogShows(R.string.error_no_profile));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Try again opens the account dialog
        assertTrue(profile.newFragment.isAdded());

        // The reopened dialog takes a name that resolves but has no match history. The negative
        // button only dismisses that error dialog.
        submitAccount("hiddenhero");
        waitFor(() -> dialogShows(R.string.error_no_match_history));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // With the stub down, the failure appears as api_error text in the activity window, not in
        // a dialog.
        stub.setDown(true);
        enterAccount(profile, "gooddrafter");
        waitFor(() -> shows(profile.getWindow().getDecorView(), profile.getString(R.string.api_error)));

        stub.setDown(false);
        // Port 0 makes the OS pick a free port, and once the socket is closed nothing listens
        // there. Requests to steamApiUrl on that port fail to connect and show web_error.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        preferences().edit().putString("steamApiUrl", "http://127.0.0.1:" + closedPort).apply();
        enterAccount(profile, "gooddrafter");
        waitFor(() -> shows(profile.getWindow().getDecorView(), profile.getString(R.string.web_error)));
        // The failed fetches stored no tallies, so heroGames still reads the default.
        assertEquals("none", preferences().getString("heroGames", "none"));
        waitFor(() -> volleyThreads() <= threads);
    }

    /** A linked account as Profile leaves it, with data of the given age. */
    private static void storeAccount(long age) {
        // One zero per hero, the same length Profile writes; only API id 18 gets a count.
        Integer[] tally = new Integer[new HeroData().getHeroArray().length];
        Arrays.fill(tally, 0);
        tally[new HeroData().getHeroIndexFromApiId(18)] = 5; // Sven
        preferences().edit()
                .putLong("accountId", 76561198000000001L)
                .putString("heroGames", new Gson().toJson(tally))
                .putString("accountName", "Good Drafter")
                .putLong("profileTime", System.currentTimeMillis() - age)
                .apply();
    }

    @Test
    public void staleProfileDataIsFetchedAgainForTheStoredAccount() throws Exception {
        // 8 × 24 × 60 × 60 × 1000 ms is eight days, past the 7-day refresh that Settings shows by
        // default. Setup therefore fetches again for the stored accountId, and the grid changes
        // from the single stored row to the stub's full history.
        storeAccount(8L * 24 * 60 * 60 * 1000);
        final ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        waitFor(() -> grid(profile).equals(GOOD_DRAFTER));
    }

    @Test
    public void removingTheAccountEmptiesHeaderGridAndStoredData() {
        // An age of 0 keeps the data fresh, so the grid shows the stored tally as its only row.
        storeAccount(0);
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals(Arrays.asList("Sven 5 games"), grid(profile));
        assertEquals("Good Drafter", text(profile, R.id.headerAccount));

        shadowOf(profile).clickMenuItem(R.id.action_account_remove);
        assertEquals(new ArrayList<String>(), grid(profile));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.empty_profile).getVisibility());
        assertEquals(profile.getString(R.string.no_account), text(profile, R.id.headerAccount));
        assertEquals(profile.getString(R.string.account_text), text(profile, R.id.accountName));
        // accountId reads 0 rather than the -1 default, so removal writes 0. heroGames reads
        // "none" although "" was the default, so removal writes the literal string "none".
        assertEquals(0, preferences().getLong("accountId", -1));
        assertEquals("none", preferences().getString("heroGames", ""));
    }
}
