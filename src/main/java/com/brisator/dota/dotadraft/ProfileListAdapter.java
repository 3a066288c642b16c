/*
 * Adapts a list of Hero objects to grid cells inflated from profile_grid, showing each hero's
 * image and name and its tally as a pluralized game count. Every call reads the current list, so
 * setHeroPool changes what the grid shows. setHeroPool does not notify observers, so the caller
 * triggers the redraw.
 */
package com.brisator.dota.dotadraft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of the user's most played heroes: image, name and games played.
 */
public class ProfileListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The reference is stored as given, so changes the caller makes to the list show on the next
     * redraw.
     */
    private ArrayList<Hero> heroPool;

    public ProfileListAdapter(Context context, ArrayList<Hero> heroPool) {
        this.context = context;
        this.heroPool = heroPool;
    }

    public void setHeroPool(ArrayList<Hero> heroPool) {
        this.heroPool = heroPool;
    }

    @Override
    public int getCount() {
        return heroPool.size();
    }

    @Override
    public Object getItem(int position) {
        return heroPool.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // attachToRoot is false because the grid adds the returned row itself.
            v = LayoutInflater.from(context).inflate(R.layout.profile_grid, parent, false);
        }
        Hero hero = heroPool.get(position);
        ((ImageView) v.findViewById(R.id.heroImage)).setImageResource(hero.getImageId());
        ((TextView) v.findViewById(R.id.heroDesc)).setText(hero.getName());
        ((TextView) v.findViewById(R.id.heroGames)).setText(context.getResources()
                .getQuantityString(R.plurals.games, hero.getTally(), hero.getTally()));
        return v;
    }
}
