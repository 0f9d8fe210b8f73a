// Stand-in for the Baidu Map SDK's Marker: an image at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    String title;

    Marker() {
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
