// Stand-in for the Baidu Map SDK's Polygon: a filled area with an outline and optional holes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polygon extends Overlay {
    List<LatLng> points;
    List<List<LatLng>> holes;
    Stroke stroke;
    int fillColor;

    Polygon() {
    }
}
