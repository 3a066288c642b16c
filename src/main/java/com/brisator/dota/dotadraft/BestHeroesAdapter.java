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
 * Lists heroes in SuperSLiM sections; section titles are Hero objects with the header flag set,
 * stored in the same list as real heroes.
 */
public class BestHeroesAdapter extends RecyclerView.Adapter<BestHeroesAdapter.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_CONTENT = 0;
    private static final String TAG = "BestHeroesAdapter";

    private ArrayList<Hero> heroPool;
    private Context context;

    // Provide a suitable constructor (depends on the kind of dataset)
    public BestHeroesAdapter(Context context, ArrayList<Hero> heroPool) {
        this.context = context;
        this.heroPool = heroPool;
    }

    public void setHeroPool(ArrayList<Hero> heroPool) {
        this.heroPool = heroPool;
    }

    /**
     * Mutates the list it was given: with favSize 3 it inserts "most played" at 0 and "other" at
     * 4, leaving favorites at 1 to 3. Each call with favSize above 0 inserts two more headers, so
     * call it once per freshly built pool.
     */
    public void setFavSize(int favSize) {
        if (favSize > 0) {
            Hero hero = new Hero(context.getResources().getString(R.string.most_played),"",0,0);
            hero.setHeader(true);
            heroPool.add(0,hero);
            Hero hero2 = new Hero(context.getResources().getString(R.string.other),"",0,0);
            hero2.setHeader(true);
            // favSize + 1 because the first header already pushed every favorite down one slot.
            heroPool.add(favSize + 1, hero2);
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textDesc;
        public ImageView imageView;
        public TextView textAdv;

        public ViewHolder(View v, int viewType) {
            super(v);
            // A header holder only has its title, so imageView and textAdv stay null for it.
            if (viewType != VIEW_TYPE_HEADER) {
                textDesc = (TextView) v.findViewById(R.id.heroDesc);
                imageView = (ImageView) v.findViewById(R.id.heroImage);
                textAdv = (TextView) v.findViewById(R.id.heroAdvantage);
            } else {
                textDesc = (TextView) v.findViewById(R.id.headerText);
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == VIEW_TYPE_HEADER) {
            Log.d(TAG,"header");
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_header, parent, false);
            // Inflate a layout with a header for a section.
        } else {
            Log.d(TAG,"content");
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.results_grid, parent, false);
            // Inflate your layout.
        }
        return new ViewHolder(v, viewType);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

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

        // Get element
        // Replace contents of the views with that element

        viewHolder.textDesc.setText(heroPool.get(position).getName());

        // Headers skip image and advantage binding since those views are null on a header holder.
        if (!heroPool.get(position).isHeader()) {
            // "###.##" keeps at most two decimals and drops trailing zeros: 12.5 shows "12.5",
            // 3.456 shows "3.46".
            DecimalFormat df = new DecimalFormat("###.##");
            viewHolder.textDesc.setTextColor(Color.argb(222, 0, 0, 0));
            viewHolder.textAdv.setTextColor(Color.parseColor("#24761e"));
            viewHolder.textAdv.setText(df.format(heroPool.get(position).getAdvantage()) + "%");
            viewHolder.imageView.setImageResource(heroPool.get(position).getImageId());
        } else {
            // Marks the row as a section header for the SuperSLiM layout manager.
            lp.isHeader = true;
        }

        viewHolder.itemView.setLayoutParams(lp);

        Log.d(TAG,LayoutManager.LayoutParams.from(viewHolder.itemView.getLayoutParams()).isHeader + "");
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return heroPool.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the viewType check in ViewHolder, or a header gets a content layout or
        // the reverse.
        return heroPool.get(position).isHeader() ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
    }
}
