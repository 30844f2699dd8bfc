/*
 * Launcher screen that inherits location tracking from BaseLocActivity and hosts the home pager
 * fragment ShuntActivity in entrance_container.
 */
package com.solreren.didupark.ui.activity.entrance;

import android.os.Bundle;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.base.loc.BaseLocActivity;

/**
 * The launcher: locates the device (BaseLocActivity) and shows the home pager ShuntActivity.
 */
public class EntranceActivity extends BaseLocActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.entrance_container, new ShuntActivity()).commit();
        }
    }
}
