/*
 * Shows a grid of strength hero images and, on a tap, sends the tapped hero's drawable id and the
 * button number from the fragment's arguments to HomeActivity. Create it through newInstance so
 * that the arguments hold the button; the click handler reads them and would fail without them.
 */
package com.brisator.dota.dotadraft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Shows a grid of strength heroes to pick from.
 */
public class StrengthFragment extends Fragment {

    /**
     * The button key names both the fragment argument and the intent extra, so the same value
     * passes straight through.
     */
    public static final String EXTRA_BUTTON = "Button";
    public static final String EXTRA_HERO = "Hero";

    /**
     * The grid shows these in array order, so a tapped position indexes this array directly; the
     * hero is sent as its drawable id.
     */
    private static Integer[] thumbIds = {
            R.drawable.hero_abaddon, R.drawable.hero_alchemist,
            R.drawable.hero_axe, R.drawable.hero_beastmaster,
            R.drawable.hero_brewmaster, R.drawable.hero_bristleback,
            R.drawable.hero_centaur_warrunner, R.drawable.hero_chaos_knight,
            R.drawable.hero_clockwerk, R.drawable.hero_doom,
            R.drawable.hero_dragon_knight, R.drawable.hero_earth_spirit,
            R.drawable.hero_earthshaker, R.drawable.hero_elder_titan,
            R.drawable.hero_huskar, R.drawable.hero_io,
            R.drawable.hero_kunkka, R.drawable.hero_legion_commander,
            R.drawable.hero_lifestealer, R.drawable.hero_lycan,
            R.drawable.hero_magnus, R.drawable.hero_night_stalker,
            R.drawable.hero_omniknight, R.drawable.hero_phoenix,
            R.drawable.hero_pudge, R.drawable.hero_sand_king,
            R.drawable.hero_slardar, R.drawable.hero_spirit_breaker,
            R.drawable.hero_sven, R.drawable.hero_tidehunter,
            R.drawable.hero_timbersaw, R.drawable.hero_tiny,
            R.drawable.hero_treant_protector, R.drawable.hero_tusk,
            R.drawable.hero_undying, R.drawable.hero_wraith_king,
    };

    //Creates the fragment with the button the picked hero should be assigned to.
    public static StrengthFragment newInstance(int button) {
        StrengthFragment fragment = new StrengthFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_BUTTON, button);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this empty public constructor and restores the arguments
     * bundle, so the button number outlives recreation.
     */
    public StrengthFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hero_select, container, false);

        GridView grid = (GridView) rootView.findViewById(R.id.heroGrid);
        // The adapter holds the same static array as the click handler, which keeps grid positions
        // and hero ids aligned.
        grid.setAdapter(new HeroSelectImageAdapter(getActivity().getApplicationContext(), thumbIds));

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent();
                i.setClass(getActivity().getApplicationContext(), HomeActivity.class);
                i.putExtra(StrengthFragment.EXTRA_BUTTON, getArguments().getInt(StrengthFragment.EXTRA_BUTTON));
                i.putExtra(StrengthFragment.EXTRA_HERO, thumbIds[position]);
                // If HomeActivity is already in the task, the activities above it are finished, so
                // repeated picks don't stack more screens.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        return rootView;
    }


}
