/*
 * Shows the parks returned by a name search, one row per LatlngEntity with its seller name and
 * address. The caller owns the list, and getView reads from it each time a row is bound.
 */
package com.solreren.didupark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreren.didupark.R;
import com.solreren.didupark.entity.park.LatlngEntity;

import java.util.ArrayList;

/**
 * Partner parks found by name: name and address of each.
 */
public class PayByParkingListAdapter extends BaseAdapter {
    private final ArrayList<LatlngEntity> list;

    public PayByParkingListAdapter(ArrayList<LatlngEntity> list) {
        // The caller's list is kept, not copied, so adding or removing entries needs
        // notifyDataSetChanged before the ListView sees them.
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
            // A new row is inflated only when there is no recycled view to reuse. Passing false
            // attaches the row to no parent, and the ListView adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payby_park, parent, false);
        }
        // Rows read sellerName and addressInfo from the entity. Null values reach setText
        // unchanged.
        LatlngEntity entity = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(entity.sellerName);
        ((TextView) convertView.findViewById(R.id.item_address)).setText(entity.addressInfo);
        return convertView;
    }
}
