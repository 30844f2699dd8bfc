// Stand-in for the Baidu map SDK's MapPoi: a base-map place; this map draws none, so none is ever tapped.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
