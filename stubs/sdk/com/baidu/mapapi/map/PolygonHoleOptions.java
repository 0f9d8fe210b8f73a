// Stand-in for the Baidu Map SDK's PolygonHoleOptions: a hole cut out of a polygon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonHoleOptions {
    final List<LatLng> points = new ArrayList<>();

    public PolygonHoleOptions addPoints(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }
}
