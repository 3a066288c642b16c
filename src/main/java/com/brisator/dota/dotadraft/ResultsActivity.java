/*
 * Reads the five picked enemy images from the intent, scores every hero against them using the
 * JSON stats stored in preferences, and gives the one scored list to two tab fragments. Order in
 * onCreate matters: the static image fields and heroPool are set, and a lifecycle callback is
 * registered, before setContentView and the pager create the fragments, so each fragment gets the
 * pool once its view exists. The filter menu keeps a checked-role array between dialog openings
 * and passes it to both fragments through their static updateData methods.
 */
package com.brisator.dota.dotadraft;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the heroes that do best and worst against the picked enemies, in two tabs, with a role
 * filter in the menu.
 */
public class ResultsActivity extends AppCompatActivity {

    // Picked slots, read by the fragments for the buttons above each list
    static int hero1Image, hero2Image, hero3Image, hero4Image, hero5Image;

    /**
     * Built once per onCreate; both tabs receive this same list.
     */
    ArrayList<Hero> heroPool;
    /**
     * Index-aligned with BestHeroesFragment.arrayRoles; kept so the dialog shows the last choice.
     */
    boolean[] selectedRoles = new boolean[BestHeroesFragment.arrayRoles.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the fragments make their views
        Intent intent = getIntent();
        // A missing extra falls back to the blank-slot drawable, which getHeroPool drops because
        // it matches no hero.
        hero1Image = intent.getIntExtra(HomeActivity.HERO1_IMAGE, R.drawable.hero_blank_add);
        hero2Image = intent.getIntExtra(HomeActivity.HERO2_IMAGE, R.drawable.hero_blank_add);
        hero3Image = intent.getIntExtra(HomeActivity.HERO3_IMAGE, R.drawable.hero_blank_add);
        hero4Image = intent.getIntExtra(HomeActivity.HERO4_IMAGE, R.drawable.hero_blank_add);
        hero5Image = intent.getIntExtra(HomeActivity.HERO5_IMAGE, R.drawable.hero_blank_add);

        heroPool = getHeroPool(new int[] {hero1Image, hero2Image, hero3Image, hero4Image, hero5Image});

        // setData fills the adapter that onCreateView makes, so each list gets the pool once its
        // view exists. Both lists hold the same Hero objects.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // Registered with recursive set to false, so only fragments held directly by the
            // activity's manager are seen; the pager adapter is given that same manager.
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Fragments of any other type are ignored.
                if (f instanceof BestHeroesFragment) {
                    ((BestHeroesFragment) f).setData(heroPool);
                } else if (f instanceof WorstHeroesFragment) {
                    ((WorstHeroesFragment) f).setData(heroPool);
                }
            }
        }, false);

        setContentView(R.layout.activity_tabs);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ResultsPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Every hero's advantage summed over the picked enemies, from the stats stored by HomeActivity.
     * A hero or matchup missing from the stats counts 0.
     */
    private ArrayList<Hero> getHeroPool(int[] images) {
        HeroData heroData = new HeroData();
        // The ArrayList copy holds the same Hero references that getHeroArray returns, so setRoles
        // and addAdvantage below change those objects.
        ArrayList<Hero> heroes = new ArrayList<>(Arrays.asList(heroData.getHeroArray()));
        // The picked enemies, looked up once; blank slots match no hero
        ArrayList<Hero> enemies = new ArrayList<>();
        for (int image : images) {
            // Blank slots give null and are skipped. A hero picked in two slots is added twice, so
            // its matchup counts twice.
            Hero enemy = heroData.getHeroFromImage(image);
            if (enemy != null) {
                enemies.add(enemy);
            }
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            // With the "{}" default, no hero has stats, every hero is skipped, and each advantage
            // keeps its starting value.
            JSONObject stats = new JSONObject(preferences.getString("Json", "{}"));
            for (Hero hero : heroes) {
                // optJSONObject gives null when the key is missing or its value is not an object.
                JSONObject heroStats = stats.optJSONObject(hero.getApiName());
                if (heroStats == null) {
                    continue;
                }
                // Heroes without roles in the stats keep HeroData's
                if (heroStats.has("roles")) {
                    hero.setRoles(heroStats.getString("roles"));
                }
                JSONObject matchups = heroStats.optJSONObject("matchups");
                if (matchups == null) {
                    continue;
                }
                for (Hero enemy : enemies) {
                    // optDouble returns the default 0 for a missing or non-numeric entry. For
                    // example, with 1.5 stored for the first enemy and nothing for the second, the
                    // hero gains 1.5 and then 0.
                    hero.addAdvantage((float) matchups.optDouble(enemy.getApiName(), 0));
                }
            }
        } catch (JSONException e) {
            // If the stored text does not parse, no hero is scored. A failure partway through the
            // loop leaves the heroes handled so far with their changes. The list is returned
            // either way.
            e.printStackTrace();
        }
        return heroes;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_results, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.filter)
                    .setMultiChoiceItems(BestHeroesFragment.arrayRoles, selectedRoles,
                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    // Writes straight into the field, so checks made before Cancel
                                    // stay in selectedRoles even though only OK passes them to the
                                    // lists.
                                    selectedRoles[which] = isChecked;
                                }
                            })
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // updateData is static on each fragment class, so no fragment
                            // reference is needed here.
                            BestHeroesFragment.updateData(selectedRoles);
                            WorstHeroesFragment.updateData(selectedRoles);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            // Returning true marks the item as handled, so the superclass is not asked.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ResultsPagerAdapter extends FragmentPagerAdapter {

        ResultsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new BestHeroesFragment();
            }
            return new WorstHeroesFragment();
        }

        @Override
        public int getCount() {
            // Two fixed tabs, best at 0 and worst at 1; getItem and getPageTitle both rely on this
            // order.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.best : R.string.worst);
        }
    }
}
