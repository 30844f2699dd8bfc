/*
 * Backs a list of parks; each row shows the park's name and address and an apply button. A tap on
 * the button sends an apply-to-manage request for that row's sellerId through one shared
 * ParkManagerController. Every reply is reported with a short toast, and on success the sellerId
 * is stored in ConfigDao as the managed park.
 */
package com.solreren.didupark.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.ParkManagerController;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.entity.park.ParkManagerEntity;

import java.util.ArrayList;

/**
 * Parks found by name, each with a button to apply to manage it.
 */
public class ApplyAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Stored by reference, so changes the owner makes to this list show once the adapter is
     * notified.
     */
    private final ArrayList<LatlngEntity> list;
    private final ConfigDao configDao;
    private final ParkManagerController controller = new ParkManagerController();

    public ApplyAdapter(Context context, ArrayList<LatlngEntity> list, ConfigDao configDao) {
        this.context = context;
        this.list = list;
        this.configDao = configDao;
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
        // Inflated only when no recycled row is offered; recycled rows are refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_park, parent, false);
        }
        final LatlngEntity entity = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(entity.sellerName);
        ((TextView) convertView.findViewById(R.id.item_address)).setText(entity.addressInfo);
        // A new listener is set on every bind, so a recycled row's button always applies for the
        // entity it now shows, not the one it first held.
        convertView.findViewById(R.id.item_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply(entity.sellerId);
            }
        });
        return convertView;
    }

    // On isSuccess "0" the park becomes the user's managed park.
    private void apply(final String sellerId) {
        controller.operManager(context.getString(R.string.APPLYPARKMANAGER), sellerId, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // Starts as the network-error text, which is kept when the response is null or
                // when success is true but isSuccess is not "0".
                String message = context.getString(R.string.common_neterror);
                if (data != null) {
                    RetEntity<ParkManagerEntity> entity = (RetEntity<ParkManagerEntity>) data;
                    if (!entity.success) {
                        message = entity.exceptions.get(0).message;
                    } else if ("0".equals(entity.result.isSuccess)) {
                        // Saving the sellerId here is the only side effect of a successful
                        // application.
                        configDao.setManagerSid(sellerId);
                        message = context.getString(R.string.views_apply_succeed);
                    }
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
