/*
 * Shows one grid of hero portraits and returns the tapped hero to HomeActivity. newInstance stores
 * the slot number in the fragment arguments. A tap sends that number and the drawable id at the
 * tapped grid position as Button and Hero extras. FLAG_ACTIVITY_CLEAR_TOP removes the activities
 * above HomeActivity, and with the default launch mode HomeActivity is recreated, so its onCreate
 * reads these extras.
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

public class IntelligenceFragment extends Fragment {

    /**
     * Both key strings must match what HomeActivity.onCreate reads from its intent.
     */
    public static final String EXTRA_BUTTON = "Button";
    public static final String EXTRA_HERO = "Hero";

    /**
     * Fragments need a public no-argument constructor to be recreated; the slot number lives in
     * the arguments Bundle, so it survives recreation.
     */
    public IntelligenceFragment() {

    }

    public static IntelligenceFragment newInstance(int button) {
        IntelligenceFragment fragment = new IntelligenceFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_BUTTON, button);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_hero_select, container, false);

        GridView grid = (GridView)rootView.findViewById(R.id.heroGrid);
        // The adapter and the click handler both index thumbIds, so a grid position always maps to
        // the same drawable id.
        grid.setAdapter(new HeroSelectImageAdapter(getActivity().getApplicationContext(),thumbIds));

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent();
                i.setClass(getActivity().getApplicationContext(), HomeActivity.class);
                i.putExtra(EXTRA_BUTTON, getArguments().getInt(EXTRA_BUTTON));
                i.putExtra(EXTRA_HERO, thumbIds[position]);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });


        return rootView;
    }

    // references to our images
    private static Integer[] thumbIds = {
            R.drawable.hero_crystal_maiden, R.drawable.hero_puck,
            R.drawable.hero_storm_spirit, R.drawable.hero_windranger,
            R.drawable.hero_zeus, R.drawable.hero_lina,
            R.drawable.hero_shadow_shaman, R.drawable.hero_tinker,
            R.drawable.hero_natures_prophet, R.drawable.hero_enchantress,
            R.drawable.hero_jakiro, R.drawable.hero_chen,
            R.drawable.hero_silencer, R.drawable.hero_ogre_magi,
            R.drawable.hero_rubick, R.drawable.hero_disruptor,
            R.drawable.hero_keeper_of_the_light, R.drawable.hero_skywrath_mage,
            R.drawable.hero_oracle, R.drawable.hero_techies,
            R.drawable.hero_bane, R.drawable.hero_lich,
            R.drawable.hero_lion, R.drawable.hero_witch_doctor,
            R.drawable.hero_enigma, R.drawable.hero_necrophos,
            R.drawable.hero_warlock, R.drawable.hero_queen_of_pain,
            R.drawable.hero_death_prophet, R.drawable.hero_pugna,
            R.drawable.hero_dazzle, R.drawable.hero_leshrac,
            R.drawable.hero_dark_seer, R.drawable.hero_batrider,
            R.drawable.hero_ancient_apparition, R.drawable.hero_invoker,
            R.drawable.hero_outworld_devourer, R.drawable.hero_shadow_demon,
            R.drawable.hero_visage, R.drawable.hero_winter_wyvern
    };
}
