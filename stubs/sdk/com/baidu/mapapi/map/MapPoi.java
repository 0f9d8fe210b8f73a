// Stand-in for the Baidu Map SDK's MapPoi: a named place tapped on the base map. The stand-in map has no
// base-map places, so none is ever reported.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    private final LatLng position;

    MapPoi(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
