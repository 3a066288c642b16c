package com.brisator.dota.dotadraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeOpensWithEmptySlotsAndNoAccount() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.heroSelect1, R.id.heroSelect2, R.id.heroSelect3, R.id.heroSelect4, R.id.heroSelect5}) {
            assertEquals(R.drawable.hero_blank_add, shadowOf(((ImageButton) home.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(home.getString(R.string.no_account), ((TextView) home.findViewById(R.id.headerAccount)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.statDetails)).getText().toString().startsWith(home.getString(R.string.stat_desc)));
    }
}
