/*
 * Builds the screen that lists heroes with a negative advantage against the picked heroes, worst
 * first, with the user's most played heroes lifted into their own section. onCreateView reads
 * preferences, ranks heroes by their stored game tallies into newHeroArray, and connects the grid
 * to a static adapter over the static newHeroPool. setData reads newHeroArray and the adapter, so
 * it must run after onCreateView; it fills newHeroPool and has the adapter insert the section
 * headers. The static updateData then filters that pool, headers included, by the role checkboxes.
 */
package com.brisator.dota.dotadraft;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Fragment that displays the results of the draft
 */
public class WorstHeroesFragment extends Fragment{

    private final static String TAG = "WorstHeroesFragment";
    /**
     * Choices for how many top-tallied heroes count as most played; the preference stores an index
     * into this array, so the default of 4 gives 30.
     */
    int[] favSizeArray = {5, 10, 15, 20, 30, 40, 50};
    ArrayList<Integer> heroTally = new ArrayList<>();
    ArrayList<Hero> newHeroArray = new ArrayList<>();
    /**
     * Static so that the static updateData can reach the adapter and pool set up by the latest
     * onCreateView and setData.
     */
    static WorstHeroesAdapter worstHeroesAdapter;
    static String[] arrayRoles = {"Carry", "Disabler", "Initiator", "Jungler", "Support", "Durable", "Nuker", "Pusher", "Escape"};
    static ArrayList<Hero> newHeroPool = new ArrayList<>();
    static int HERO_ARRAY_SIZE;
    private HeroData heroData = new HeroData();
    ArrayList<Hero> heroArray;
    private RecyclerView grid;
    private RecyclerView.LayoutManager mLayoutManager;


    public WorstHeroesFragment() {
        heroArray = new ArrayList<>(Arrays.asList(heroData.getHeroArray()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_results, container, false);

        //importing parameters about user's played heroes and preference
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        int favSize = sharedPrefs.getInt("favSelection", 4);
        HERO_ARRAY_SIZE = favSizeArray[favSize];
        String json = sharedPrefs.getString("heroGames", "none");
        boolean resultsBool = sharedPrefs.getBoolean("resultsCustomization", true);

        //updating array (most played heroes will appear on top)
        if (!json.equals("none") && resultsBool) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            // Tallies are matched to HeroData's hero order by index, since heroArray is sorted
            // below, so the stored list needs at least one entry per hero, in the same order.
            heroTally = gson.fromJson(json, type);

            for (int i = 0; i < heroArray.size(); i++) {
                heroData.getHeroArray()[i].setTally(heroTally.get(i));
            }
            // TallyComparator sorts by descending tally, so the first HERO_ARRAY_SIZE entries are
            // the most played. Only heroes with at least one game are kept, so fewer than
            // HERO_ARRAY_SIZE may remain.
            Collections.sort(heroArray, new TallyComparator());
            // A view made again for this fragment lists them afresh
            newHeroArray.clear();
            for (int i = 0; i < HERO_ARRAY_SIZE; i++) {
                if (heroArray.get(i).getTally() > 0) {
                    newHeroArray.add(heroArray.get(i));
                }
            }
        }

        grid = (RecyclerView) rootView.findViewById(R.id.resultsGrid);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        grid.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());

        grid.setLayoutManager(mLayoutManager);

        ImageButton hero1 = (ImageButton) rootView.findViewById(R.id.heroSelect1);
        ImageButton hero2 = (ImageButton) rootView.findViewById(R.id.heroSelect2);
        ImageButton hero3 = (ImageButton) rootView.findViewById(R.id.heroSelect3);
        ImageButton hero4 = (ImageButton) rootView.findViewById(R.id.heroSelect4);
        ImageButton hero5 = (ImageButton) rootView.findViewById(R.id.heroSelect5);

        hero1.setBackgroundResource(ResultsActivity.hero1Image);
        hero2.setBackgroundResource(ResultsActivity.hero2Image);
        hero3.setBackgroundResource(ResultsActivity.hero3Image);
        hero4.setBackgroundResource(ResultsActivity.hero4Image);
        hero5.setBackgroundResource(ResultsActivity.hero5Image);


        // specify an adapter
        worstHeroesAdapter = new WorstHeroesAdapter(getActivity().getApplicationContext(), newHeroPool);

        // The adapter starts on whatever newHeroPool holds at this point; setData later hands it
        // the new list and refreshes it.
        grid.setAdapter(worstHeroesAdapter);

        return rootView;
    }

    /**
     * Keeps only heroes with a negative advantage, sorted so the most negative come first, then
     * moves the favourites to the front in that same order. Example: A(-5), B(-3), C(-1) with C a
     * favourite gives C, A, B; favSize 1 then makes the adapter insert "most played" at 0 and
     * "other" at 2, giving [H, C, H, A, B].
     */
    public void setData(ArrayList<Hero> heroPool) {
        newHeroPool = new ArrayList<>();

        for (int i = 0; i < heroPool.size(); i++) {
            if (heroPool.get(i).getAdvantage() < 0) {
                newHeroPool.add(heroPool.get(i));
            }
        }

        Collections.sort(newHeroPool, new AdvantageComparator());

        //check for user's played heroes or not
        ArrayList<Hero> tempPool = new ArrayList<>();

        Log.d(TAG, newHeroArray.size() + "");
        for (int i = 0; i < newHeroPool.size(); i++) {
            for (int j = 0; j < newHeroArray.size(); j++) {
                if (newHeroPool.get(i).getName().equals(newHeroArray.get(j).getName())) {
                    tempPool.add(newHeroPool.get(i));
                }
            }
        }

        int favSize = tempPool.size();
        Log.d(TAG, tempPool.size() + "");

        // Each favourite is removed and reinserted at slot i, and the first i slots already hold
        // the earlier favourites, so the favourites keep their ascending-advantage order ahead of
        // the rest.
        for (int i = 0; i < tempPool.size(); i++) {
            newHeroPool.remove(tempPool.get(i));
            newHeroPool.add(i, tempPool.get(i));
        }

        worstHeroesAdapter.setHeroPool(newHeroPool);
        // The adapter was handed this same list, so the headers it inserts land in newHeroPool
        // itself, and updateData later sees them.
        worstHeroesAdapter.setFavSize(favSize);
        worstHeroesAdapter.notifyDataSetChanged();
    }

    /**
     * With no box checked, the full pool is restored. Otherwise a hero stays if it has the role of
     * any checked box, where entry j of selectedItems matches arrayRoles[j]; headers always stay.
     */
    public static void updateData(boolean[] selectedItems) {

        int k = 0;

        for (boolean selectedItem : selectedItems) {
            if (selectedItem) {
                k++;
            }
        }

        if (k > 0) {
            ArrayList<Hero> filteredPool = new ArrayList<>();

            for (int i = 0; i < newHeroPool.size(); i++) {

                for (int j = 0; j < selectedItems.length; j++) {
                    if (((selectedItems[j]) && (newHeroPool.get(i).getRoles().contains(arrayRoles[j])) || newHeroPool.get(i).isHeader())) {
                        filteredPool.add(newHeroPool.get(i));
                        break;
                    }
                }
            }

            // drop an empty "most played" section
            if (filteredPool.size() > 1 && (filteredPool.get(0).isHeader()) && filteredPool.get(1).isHeader()) {
                // Two headers at the front mean no favourite survived the filter, so both headers
                // go and the remaining heroes show without section titles.
                filteredPool.remove(0);
                filteredPool.remove(0);
            }

            // A header in last place is an "other" section with no heroes left under it.
            if (filteredPool.size() > 0 && (filteredPool.get(filteredPool.size() - 1).isHeader())) {
                filteredPool.remove(filteredPool.size() - 1);
            }

            worstHeroesAdapter.setHeroPool(filteredPool);
            worstHeroesAdapter.notifyDataSetChanged();
        } else {
            // The unfiltered pool still holds the headers that setFavSize inserted.
            worstHeroesAdapter.setHeroPool(newHeroPool);
            worstHeroesAdapter.notifyDataSetChanged();
        }
    }

    public class AdvantageComparator implements Comparator<Hero> {
        @Override
        public int compare(Hero o1, Hero o2) {
            // Ascending order, so the most negative advantage, the worst matchup, sorts first.
            return Float.compare(o1.getAdvantage(), o2.getAdvantage());
        }
    }

    public class TallyComparator implements Comparator<Hero> {
        @Override
        public int compare(Hero o1, Hero o2) {
            // The arguments are swapped so that higher tallies sort first.
            return Float.compare(o2.getTally(), o1.getTally());
        }
    }
}
