// Stand-in for the Baidu route SDK's TransitRouteResult; transit routes are never searched.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
