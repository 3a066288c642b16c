package com.brisator.dota.dotadraft;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Adapter to display list of heroes with worst vs advantage
 */
public class WorstHeroesAdapter extends RecyclerView.Adapter<WorstHeroesAdapter.ViewHolder> {

    private static final String TAG = "WorstHeroesAdapter";
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_CONTENT = 0;
    private Context context;
    private ArrayList<Hero> heroPool;

    // Provide a suitable constructor (depends on the kind of dataset)
    public WorstHeroesAdapter(Context context, ArrayList<Hero> heroPool) {
        this.context = context;
        this.heroPool = heroPool;
    }

    public void setHeroPool(ArrayList<Hero> heroPool) {
        this.heroPool = heroPool;
    }

    /**
     * Inserts two header rows into the current pool list itself, so the list handed to setHeroPool
     * is changed too. With favSize 3, "most played" goes to index 0, the three favorites sit at
     * 1-3 and "other" goes to 4. The pool must already hold at least favSize heroes, and every
     * call adds another pair of headers.
     */
    public void setFavSize(int favSize) {
        if (favSize > 0) {
            Hero hero = new Hero(context.getResources().getString(R.string.most_played), "", 0, 0);
            hero.setHeader(true);
            heroPool.add(0, hero);

            Hero hero2 = new Hero(context.getResources().getString(R.string.other), "", 0, 0);
            hero2.setHeader(true);
            heroPool.add(favSize + 1, hero2);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v;
        if (viewType == VIEW_TYPE_HEADER) {
            Log.d(TAG, "header");
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_header, parent, false);
        } else {
            Log.d(TAG, "content");
            // create a new view
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.results_grid, parent, false);
        }
        return new ViewHolder(v, viewType);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final View itemView = viewHolder.itemView;

        final LayoutManager.LayoutParams lp = LayoutManager.LayoutParams.from(itemView.getLayoutParams());
        lp.setSlm(LinearSLM.ID);
        // A row's section starts at the nearest header at or above it, or at 0 when none is
        // there, so the sections follow the headers that a role filter keeps.
        int firstPosition = position;
        while (firstPosition > 0 && !heroPool.get(firstPosition).isHeader()) {
            firstPosition--;
        }
        lp.setFirstPosition(firstPosition);

        viewHolder.textDesc.setText(heroPool.get(position).getName());

        // Header holders bind only textDesc, and their imageView and textAdv are null, so these
        // calls must stay in the non-header branch.
        if (!heroPool.get(position).isHeader()) {

            // Up to two decimals with no padding, so an advantage of -3.456 shows as "-3.46%".
            DecimalFormat df = new DecimalFormat("###.##");

            viewHolder.textDesc.setTextColor(Color.argb(222, 0, 0, 0));
            viewHolder.textAdv.setTextColor(Color.parseColor("#9e1010"));
            viewHolder.textAdv.setText(df.format(heroPool.get(position).getAdvantage()) + "%");
            viewHolder.imageView.setImageResource(heroPool.get(position).getImageId());

        } else {
            lp.isHeader = true;
        }

        viewHolder.itemView.setLayoutParams(lp);
        Log.d(TAG, "" + LayoutManager.LayoutParams.from(viewHolder.itemView.getLayoutParams()).isHeader);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return heroPool.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers get their own view type so onCreateViewHolder inflates text_header for them and
        // the holder looks up headerText.
        return heroPool.get(position).isHeader() ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
    }
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textDesc, textAdv;

        public ViewHolder(View v, int viewType) {
            super(v);
            if (viewType != VIEW_TYPE_HEADER) {
                // define the view
                textDesc = (TextView) v.findViewById(R.id.heroDesc);
                imageView = (ImageView) v.findViewById(R.id.heroImage);
                textAdv = (TextView) v.findViewById(R.id.heroAdvantage);
            } else {
                textDesc = (TextView) v.findViewById(R.id.headerText);
            }
        }
    }

}
