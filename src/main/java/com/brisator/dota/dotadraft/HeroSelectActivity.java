/*
 * Hosts a three-tab hero picker: a ViewPager whose adapter builds one grid fragment per attribute,
 * each given the slot number read from the launching intent. The slot is read in onCreate before
 * the adapter is set, so getItem, which the pager calls later, always sees it. TabLayout takes its
 * tab labels from getPageTitle.
 */
package com.brisator.dota.dotadraft;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Hero picker: Strength, Agility and Intelligence grids for the slot given in the "Button" extra.
 */
public class HeroSelectActivity extends AppCompatActivity {

    /**
     * Defaults to 0 when the intent has no such extra; kept on the activity so the inner adapter
     * can hand it to each fragment.
     */
    int button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The slot the picked hero goes to; the fragments send it back to HomeActivity.
        button = getIntent().getIntExtra(HomeActivity.EXTRA_BUTTON, 0);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new HeroPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    private class HeroPagerAdapter extends FragmentPagerAdapter {

        /**
         * The array length sets the tab count, so a new tab needs both a title here and a case in
         * getItem.
         */
        private final int[] titles = {R.string.strength, R.string.agility, R.string.intelligence};

        HeroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return StrengthFragment.newInstance(button);
                case 1:
                    return AgilityFragment.newInstance(button);
                // Covers position 2; getCount limits positions to 0..2, so no other value reaches
                // here.
                default:
                    return IntelligenceFragment.newInstance(button);
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
