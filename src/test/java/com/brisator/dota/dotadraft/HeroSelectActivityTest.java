/*
 * Runs the whole pick flow in Robolectric. A tap on a Home slot starts the picker with the slot
 * number, a tap in a tab's grid starts Home with the slot and drawable id, and a Home built from
 * that intent shows the hero. Home controllers are paused, saved and stopped the way Android
 * treats a covered activity. The last part reopens Home with no extras to check that the earlier
 * picks are still shown. shownImage is borrowed from HomeActivityTest.
 */
package com.brisator.dota.dotadraft;

import static com.brisator.dota.dotadraft.HomeActivityTest.shownImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HeroSelectActivityTest {

    /** Taps a slot on Home, which goes to the background as the picker opens. */
    private static Intent tapSlot(ActivityController<HomeActivity> home, int slot) {
        home.get().findViewById(slot).performClick();
        Intent picker = shadowOf(home.get()).getNextStartedActivity();
        // Takes Home through the pause, state save and stop it goes through when the picker covers
        // it, so whatever Home saves on the way runs as it would on a device.
        home.pause().saveInstanceState(new Bundle()).stop();
        return picker;
    }

    /** Taps the hero at a grid position on a tab of the picker and returns the intent to Home. */
    private static Intent pickHero(Intent picker, int tab, Class<? extends Fragment> fragmentClass, int position) {
        // A new picker is built from the intent for each pick, as a fresh launch would be.
        HeroSelectActivity select = Robolectric.buildActivity(HeroSelectActivity.class, picker).setup().get();
        ((ViewPager) select.findViewById(R.id.pager)).setCurrentItem(tab);
        // Idling the main looper lets the pager create the chosen tab's fragment and view before
        // the search below.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also keeps neighbouring tabs, so the fragment is chosen by class rather than
        // taken as the only one.
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                GridView grid = (GridView) fragment.getView().findViewById(R.id.heroGrid);
                // Calls the grid's click listener directly; the same number is passed as both
                // position and id, and no item view is given.
                grid.performItemClick(null, position, position);
            }
        }
        // Returns null if the click started nothing, so the asserts that follow would fail on it.
        return shadowOf(select).getNextStartedActivity();
    }

    @Test
    public void pickedHeroesFillTheirSlotsAndSurviveReopeningHome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent picker = tapSlot(home, R.id.heroSelect3);
        assertEquals(HeroSelectActivity.class.getName(), picker.getComponent().getClassName());
        // Tapping heroSelect3 puts 3 in the "Button" extra, and the picker must carry that number
        // back.
        assertEquals(3, picker.getIntExtra("Button", 0));

        HeroSelectActivity select = Robolectric.buildActivity(HeroSelectActivity.class, picker).setup().get();
        TabLayout tabs = (TabLayout) select.findViewById(R.id.tabs);
        // Three tabs, matching the three titles in HeroSelectActivity's adapter.
        assertEquals(3, tabs.getTabCount());
        assertEquals(select.getString(R.string.strength), tabs.getTabAt(0).getText().toString());
        assertEquals(select.getString(R.string.intelligence), tabs.getTabAt(2).getText().toString());

        // Strength grid, third hero: Axe
        Intent back = pickHero(picker, 0, StrengthFragment.class, 2);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("Button", 0));
        assertEquals(R.drawable.hero_axe, back.getIntExtra("Hero", 0));
        // The returned intent must carry CLEAR_TOP, which StrengthFragment adds.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Building Home from the returned intent stands for Home receiving it.
        home = Robolectric.buildActivity(HomeActivity.class, back).setup();
        assertEquals(R.drawable.hero_axe, shownImage(home.get(), R.id.heroSelect3));

        // Intelligence grid, first hero: Crystal Maiden, for slot 1
        back = pickHero(tapSlot(home, R.id.heroSelect1), 2, IntelligenceFragment.class, 0);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        assertEquals(R.drawable.hero_crystal_maiden, shownImage(again, R.id.heroSelect1));
        // Slot 3 still shows Axe after the second pick, so an earlier pick survives a later one in
        // another slot.
        assertEquals(R.drawable.hero_axe, shownImage(again, R.id.heroSelect3));

        // The reopened Home below has no extras, so slots 1 and 3 can only come from what Home
        // stored. Slot 2 was never picked and must stay blank.
        again.onBackPressed();
        HomeActivity reopened = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(R.drawable.hero_crystal_maiden, shownImage(reopened, R.id.heroSelect1));
        assertEquals(R.drawable.hero_axe, shownImage(reopened, R.id.heroSelect3));
        assertEquals(R.drawable.hero_blank_add, shownImage(reopened, R.id.heroSelect2));
    }
}
