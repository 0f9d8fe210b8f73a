// Stand-in for the Baidu Map SDK's PolygonOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points;
    private final List<List<LatLng>> holes = new ArrayList<>();
    private Stroke stroke = new Stroke(5, 0xFF000000);
    private int fillColor = 0x40000000;

    public PolygonOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolygonOptions addHoleOption(PolygonHoleOptions hole) {
        holes.add(new ArrayList<>(hole.points));
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points == null || points.size() < 3) {
            throw new IllegalArgumentException("a polygon needs at least 3 points");
        }
        Polygon polygon = new Polygon();
        polygon.points = new ArrayList<>(points);
        polygon.holes = new ArrayList<>(holes);
        polygon.stroke = stroke;
        polygon.fillColor = fillColor;
        return polygon;
    }
}
