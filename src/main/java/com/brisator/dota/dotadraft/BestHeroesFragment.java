/*
 * Shows the heroes with a positive advantage, best first, with the user's most played heroes
 * pulled into a headed section at the top. onCreateView reads the stored play counts, builds
 * newHeroArray (the most played list) and attaches the shared adapter. setData then filters, sorts
 * and reorders a scored pool and hands it to that adapter, and updateData narrows the shown list
 * by role. The adapter and newHeroPool are static, so setData and updateData must run only after
 * onCreateView has created the adapter.
 */
package com.brisator.dota.dotadraft;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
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

public class BestHeroesFragment extends Fragment {

    private static final String TAG = "BestHeroesFragment";
    private HeroData heroData = new HeroData();
    private RecyclerView grid;
    /**
     * Number of most played heroes to consider, picked by the stored favSelection index; the
     * default index 4 gives 30.
     */
    int[] favSizeArray = new int[] {5, 10, 15, 20, 30, 40, 50};
    static int HERO_ARRAY_SIZE;
    ArrayList<Integer> heroTally = new ArrayList<>();
    ArrayList<Hero> newHeroArray = new ArrayList<>();
    ArrayList<Hero> heroArray = new ArrayList<>(Arrays.asList(heroData.getHeroArray()));
    /**
     * Role names in the order of the flags passed to updateData, where flag j selects
     * arrayRoles[j].
     */
    static String arrayRoles[] = {"Carry", "Disabler", "Initiator", "Jungler" ,"Support", "Durable", "Nuker", "Pusher", "Escape"};
    static ArrayList<Hero> newHeroPool = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    static BestHeroesAdapter bestHeroesAdapter;

    public BestHeroesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_results, container, false);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        String json = preferences.getString("heroGames","none");
        boolean resultsBool = preferences.getBoolean("resultsCustomization", true);
        int favSize = preferences.getInt("favSelection", 4);

        HERO_ARRAY_SIZE = favSizeArray[favSize];

        // Collect the most played heroes from the stored play counts
        if (!json.equals("none") && resultsBool) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
            // The stored list holds one play count per hero, matched by index to the order of
            // getHeroArray, so it needs at least as many entries as heroArray.
            heroTally = gson.fromJson(json, type);

            for (int i = 0; i < heroArray.size(); i ++) {
                heroData.getHeroArray()[i].setTally(heroTally.get(i));
            }

            // Sorting by descending play count lets the loop below see the most played first. With
            // HERO_ARRAY_SIZE 5 and counts 9, 4, 0, ... only the first two are kept, because
            // heroes with no plays are skipped. heroArray must hold at least HERO_ARRAY_SIZE
            // heroes.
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

        grid.setHasFixedSize(true);
        grid.setItemAnimator(new DefaultItemAnimator());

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

        // Starts with no headers; setData later replaces the pool and adds them.
        bestHeroesAdapter = new BestHeroesAdapter(getActivity().getApplicationContext(), newHeroPool);

        grid.setAdapter(bestHeroesAdapter);

        return rootView;
    }

    public class AdvantageComparator implements Comparator<Hero> {
        @Override
        public int compare(Hero o1, Hero o2) {
            // Arguments are swapped so that a higher advantage sorts first.
            return Float.compare(o2.getAdvantage(),o1.getAdvantage());
        }
    }

    public class TallyComparator implements Comparator<Hero> {
        @Override
        public int compare(Hero o1, Hero o2) {
            return Float.compare(o2.getTally(),o1.getTally());
        }
    }

    public void setData(ArrayList<Hero> heroPool) {
        // A new list is made rather than cleared, so the list the adapter held until now is left
        // as it was.
        newHeroPool = new ArrayList<>();

        for (int j = 0; j < heroPool.size(); j++) {
            if (heroPool.get(j).getAdvantage() > 0) {
                newHeroPool.add(heroPool.get(j));
            }
        }

        Collections.sort(newHeroPool, new AdvantageComparator());

        ArrayList<Hero> tempPool = new ArrayList<Hero>();

        // Walks the pool in advantage order, so tempPool lists the most played heroes with a
        // positive advantage, best first.
        for (int j = 0; j < newHeroPool.size(); j++) {
            for (int i = 0; i < newHeroArray.size(); i++) {
                if (newHeroPool.get(j).getName().equals(newHeroArray.get(i).getName())) {
                    tempPool.add(newHeroPool.get(j));
                }
            }
        }

        int favSize = tempPool.size();
        Log.d(TAG, "" + tempPool.size());

        // Move the most played heroes to the top of the list
        for (int i = 0; i < tempPool.size(); i++) {
            // Hero does not override equals, so remove takes out this exact object, and it is put
            // back at index i. This keeps tempPool's order at the front: A 5, B 3, C 2 with C most
            // played becomes C, A, B.
            newHeroPool.remove(tempPool.get(i));
            newHeroPool.add(i, tempPool.get(i));
        }

        // setHeroPool must come first, because setFavSize inserts the most played header at 0 and
        // the other header at favSize + 1 into this same list. updateData later sees that list
        // with its headers. With favSize 0, no headers are added.
        bestHeroesAdapter.setHeroPool(newHeroPool);
        bestHeroesAdapter.setFavSize(favSize);
        bestHeroesAdapter.notifyDataSetChanged();

    }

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
                    // Uses a substring check on the roles string, so a hero is kept when any
                    // selected role name appears in it. Headers are always kept so that the
                    // sections can be trimmed below.
                    if ((selectedItems[j] && newHeroPool.get(i).getRoles().contains(arrayRoles[j])) || newHeroPool.get(i).isHeader()) {
                        filteredPool.add(newHeroPool.get(i));
                        break;
                    }
                }
            }

            // Two headers at the top mean no most played hero passed the filter, so both are
            // dropped. get(1) always exists here because headers are added in pairs and the filter
            // keeps both.
            if (filteredPool.size() > 0 && filteredPool.get(0).isHeader() && filteredPool.get(1).isHeader()) {
                filteredPool.remove(0);
                filteredPool.remove(0);
            }

            // A header at the end means no hero after the other header passed, so that header is
            // dropped.
            if (filteredPool.size() > 0 && filteredPool.get(filteredPool.size() - 1).isHeader()) {
                    filteredPool.remove(filteredPool.size() - 1);
            }

            bestHeroesAdapter.setHeroPool(filteredPool);
            bestHeroesAdapter.notifyDataSetChanged();

        } else {

            bestHeroesAdapter.setHeroPool(newHeroPool);
            bestHeroesAdapter.notifyDataSetChanged();

        }

    }

}
