/*
 * A ListView that reports when it has reached its top or bottom edge, so PullToRefreshLayout can
 * decide when a drag may become a pull.
 */
package com.solreren.didupark.ui.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a PullToRefreshLayout; it tells when it is at its top or shows its last row.
 */
public class PullableListView extends ListView {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canPullDown() {
        // True when the list cannot scroll further up. A list shorter than its view is at both
        // edges, so both methods return true.
        return !canScrollList(-1);
    }

    public boolean canPullUp() {
        return !canScrollList(1);
    }
}
