// Stand-in for the Baidu route SDK's DrivingRouteLine: the points a driving route passes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine {

    private final List<LatLng> wayPoints;

    DrivingRouteLine(List<LatLng> wayPoints) {
        this.wayPoints = wayPoints;
    }

    // From the start point to the end point.
    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
