/*
 * Shows search results, one row per LatlngEntity with its seller name, address and distance. The
 * distance text comes from MyDistanceUtil.getDistance, applied to each entity's distance field
 * when its row is bound.
 */
package com.solreren.didupark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.util.MyDistanceUtil;

import java.util.ArrayList;

/**
 * Search results: name, address and distance of each place.
 */
public class SearchListAdapter extends BaseAdapter {
    private final ArrayList<LatlngEntity> list;

    // No caller shows what the flag is for; it changes nothing.
    public SearchListAdapter(ArrayList<LatlngEntity> list, boolean flag) {
        // Only the list is kept, as the caller's own instance, so the caller must call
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the ListView offers no recycled view. All three text
            // fields are overwritten on every bind, so no value carries over from a recycled row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_park, parent, false);
        }
        // The address comes from sellerAddressInfo, not addressInfo as in PayByParkingListAdapter.
        LatlngEntity entity = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(entity.sellerName);
        ((TextView) convertView.findViewById(R.id.item_address)).setText(entity.sellerAddressInfo);
        ((TextView) convertView.findViewById(R.id.item_distance)).setText(MyDistanceUtil.getDistance(entity.distance));
        return convertView;
    }
}
