package com.brisator.dota.dotadraft;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows one hero image per grid cell, in the order of the given drawable ids, so a grid position
 * indexes straight back into thumbIds.
 */
public class HeroSelectImageAdapter extends BaseAdapter {

    private Context context;
    private Integer[] thumbIds;

    public HeroSelectImageAdapter(Context context, Integer[] thumbIds) {
        this.context = context;
        this.thumbIds = thumbIds;
    }

    public int getCount() {
        return thumbIds.length;
    }

    public Object getItem(int position) {
        return thumbIds[position];
    }

    public long getItemId(int position) {
        return position;
    }

    // One ImageView per item, reused when the grid hands one back
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * context.getResources().getDisplayMetrics().density)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(4, 4, 4, 4);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(thumbIds[position]);
        return imageView;
    }
}
