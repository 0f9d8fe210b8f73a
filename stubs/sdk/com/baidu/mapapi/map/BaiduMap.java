// Stand-in for the Baidu Map SDK's BaiduMap: the map model behind a MapView. It keeps the overlays and
// the camera, and calls the listeners the app registers: a camera change reports start, change and
// finish; a tap on the view reports the marker under it or the point tapped; the loaded callback runs
// once the map is up.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<Overlay> overlays = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 12f;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        redraw();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus wanted = update.status;
        if (wanted.target != null) {
            target = wanted.target;
        }
        if (!Float.isNaN(wanted.zoom)) {
            zoom = Math.max(3f, Math.min(21f, wanted.zoom));
        }
        redraw();
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            mainHandler.post(() -> {
                MapStatus status = getMapStatus();
                listener.onMapStatusChangeStart(status);
                listener.onMapStatusChange(status);
                listener.onMapStatusChangeFinish(status);
            });
        }
    }

    private MapStatus getMapStatus() {
        return new MapStatus(target, zoom, currentBounds());
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The map is up as soon as it exists, so the callback runs on the next main-looper turn. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap at view pixel (x, y): the top-most marker under it, else the point itself. */
    void onTap(float x, float y) {
        Marker hit = view.markerAt(x, y);
        if (hit != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(view.fromScreen(x, y));
        }
    }

    void redraw() {
        view.redraw();
    }

    private LatLngBounds currentBounds() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return new LatLngBounds(target, target);
        }
        LatLng northWest = view.fromScreen(0, 0);
        LatLng southEast = view.fromScreen(width, height);
        return new LatLngBounds(new LatLng(northWest.latitude, southEast.longitude),
                new LatLng(southEast.latitude, northWest.longitude));
    }
}
