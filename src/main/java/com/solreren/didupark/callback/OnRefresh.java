/*
 * Callbacks a pull-to-refresh view fires on refresh and on load-more, passing itself.
 */
package com.solreren.didupark.callback;

import com.solreren.didupark.ui.gui.PullToRefreshLayout;

public interface OnRefresh {
    void onRefresh(PullToRefreshLayout pullView);

    void onLoadMore(PullToRefreshLayout pullView);
}
