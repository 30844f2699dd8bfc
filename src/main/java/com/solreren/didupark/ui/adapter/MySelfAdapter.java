/*
 * Binds the entries of the "mine" screen from two parallel arrays: texts for the labels and
 * drawable resource ids for the icons, matched by index.
 */
package com.solreren.didupark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreren.didupark.R;

/**
 * The entries of the "mine" screen: an icon and a text each.
 */
public class MySelfAdapter extends BaseAdapter {
    private final String[] items;
    private final int[] images;

    /**
     * Both arrays are kept as given. images must be at least as long as items, or getView throws
     * ArrayIndexOutOfBoundsException for the rows past the end of images.
     */
    public MySelfAdapter(String[] items, int[] images) {
        this.items = items;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The row count comes from items alone, so any extra entries in images are never shown.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when the ListView has none to recycle, and a recycled row has
            // both its icon and its text overwritten.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myself, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.item_icon)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(items[position]);
        return convertView;
    }
}
