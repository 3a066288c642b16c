/*
 * Shows the agility hero portraits in a grid and, when one is tapped, sends the pick back to
 * HomeActivity. newInstance stores the target button number in the fragment arguments. The click
 * listener reads that number back and sends it, with the drawable id of the tapped portrait, as
 * Intent extras under EXTRA_BUTTON and EXTRA_HERO.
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
 * Shows a grid of agility heroes to pick from.
 */
public class AgilityFragment extends Fragment {

    public static final String EXTRA_BUTTON = "Button";
    public static final String EXTRA_HERO = "Hero";

    /**
     * Portrait drawable ids in grid order. The click handler indexes this array by grid position,
     * so HomeActivity identifies a hero by its drawable id.
     */
    private static Integer[] thumbIds = {
            R.drawable.hero_anti_mage, R.drawable.hero_drow_ranger,
            R.drawable.hero_juggernaut, R.drawable.hero_mirana,
            R.drawable.hero_morphling, R.drawable.hero_phantom_lancer,
            R.drawable.hero_vengeful_spirit, R.drawable.hero_riki,
            R.drawable.hero_sniper, R.drawable.hero_templar_assassin,
            R.drawable.hero_luna, R.drawable.hero_bounty_hunter,
            R.drawable.hero_ursa, R.drawable.hero_gyrocopter,
            R.drawable.hero_lone_druid, R.drawable.hero_naga_siren,
            R.drawable.hero_troll_warlord, R.drawable.hero_ember_spirit,
            R.drawable.hero_arc_warden, R.drawable.hero_bloodseeker,
            R.drawable.hero_shadow_fiend, R.drawable.hero_razor,
            R.drawable.hero_venomancer, R.drawable.hero_faceless_void,
            R.drawable.hero_phantom_assassin, R.drawable.hero_viper,
            R.drawable.hero_clinkz, R.drawable.hero_broodmother,
            R.drawable.hero_weaver, R.drawable.hero_spectre,
            R.drawable.hero_meepo, R.drawable.hero_nyx_assassin,
            R.drawable.hero_slark, R.drawable.hero_medusa,
            R.drawable.hero_terrorblade,
    };

    //Creates the fragment with the button the picked hero should be assigned to.
    public static AgilityFragment newInstance(int button) {
        AgilityFragment fragment = new AgilityFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_BUTTON, button);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept empty because the framework recreates fragments through a public no-argument
     * constructor. The button number survives through the arguments set in newInstance.
     */
    public AgilityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hero_select, container, false);

        GridView grid = (GridView) rootView.findViewById(R.id.heroGrid);
        grid.setAdapter(new HeroSelectImageAdapter(getActivity().getApplicationContext(), thumbIds));

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent();
                i.setClass(getActivity().getApplicationContext(), HomeActivity.class);
                // Precondition: the fragment must come from newInstance, since getArguments is
                // null for one built with the bare constructor.
                i.putExtra(AgilityFragment.EXTRA_BUTTON, getArguments().getInt(AgilityFragment.EXTRA_BUTTON));
                i.putExtra(AgilityFragment.EXTRA_HERO, thumbIds[position]);
                // With CLEAR_TOP, an existing HomeActivity in the task is brought back and the
                // activities above it, this picker included, are closed rather than a second
                // HomeActivity being stacked on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        return rootView;
    }


}
