/*
 * Adapts a list of cities for a ListView, showing each city's name and a letter heading above the
 * first city of each letter. getView asks getPositionForLetter whether its row is the first with
 * that city's letter, and Sidebar calls the same method to jump to a letter. Headings only come
 * out right when cities sharing a letter sit next to each other, as a pinyin sort makes them.
 */
package com.solreren.didupark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.entity.CityEntity;

import java.util.List;

/**
 * Cities sorted by pinyin, with a letter heading above the first city of each letter.
 */
public class CityAdapter extends BaseAdapter {
    private final List<CityEntity> list;

    public CityAdapter(List<CityEntity> list) {
        // The adapter keeps the caller's list itself, so the caller owns it and must call
        // notifyDataSetChanged after changing it.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // The row of the first city of that letter, or -1 when none has it.
    public int getPositionForLetter(String letter) {
        // A linear scan from the top, comparing letters without regard to case, so "a" finds the
        // first "A" row. getView runs this scan for every row it binds, so the cost grows with the
        // list length.
        for (int i = 0; i < list.size(); i++) {
            if (letter.equalsIgnoreCase(list.get(i).sortLetter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        }
        CityEntity city = list.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.item_letter);
        // A row shows the heading only if it is the first row with its letter. For rows "A
        // Anqing", "A Anshan", "B Beijing", the headings appear on rows 0 and 2.
        if (getPositionForLetter(city.sortLetter) == position) {
            letter.setText(city.sortLetter);
            letter.setVisibility(View.VISIBLE);
        } else {
            // A recycled row may still show a heading from an earlier binding, so the heading is
            // hidden explicitly rather than left as it was.
            letter.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(city.name);
        return convertView;
    }
}
