// Stand-in for Google Maps' SupportMapFragment, a renderer: its view draws the GoogleMap's lines and
// markers on a blank ground in a Web Mercator projection around the camera, and reports taps on markers.
// getMapAsync hands the map over on the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class SupportMapFragment extends Fragment {

    private MapSurface surface;
    private final GoogleMap map = new GoogleMap(() -> {
        if (surface != null) {
            surface.invalidate();
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /**
     * Posts the map at once, with or without a view; the real fragment must be called on the main
     * thread and answers only once its map is ready.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(map));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surface = new MapSurface(inflater.getContext());
        return surface;
    }

    @Override
    public void onDestroyView() {
        surface = null;
        super.onDestroyView();
    }

    private final class MapSurface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX;
        private float downY;

        MapSurface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(232, 234, 237));
        }

        private double scale() {
            return 256 * Math.pow(2, map.zoom);
        }

        private double worldX(double longitude, double scale) {
            return (longitude + 180) / 360 * scale;
        }

        private double worldY(double latitude, double scale) {
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
            return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
        }

        private PointF toScreen(LatLng point) {
            double scale = scale();
            return new PointF(
                    (float) (worldX(point.longitude, scale) - worldX(map.target.longitude, scale) + getWidth() / 2.0),
                    (float) (worldY(point.latitude, scale) - worldY(map.target.latitude, scale) + getHeight() / 2.0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.STROKE);
            for (Polyline line : map.polylines) {
                List<LatLng> points = line.getPoints();
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                for (int i = 1; i < points.size(); i++) {
                    PointF a = toScreen(points.get(i - 1));
                    PointF b = toScreen(points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            for (Marker marker : map.markers) {
                PointF p = toScreen(marker.getPosition());
                Bitmap image = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
                if (image != null) {
                    canvas.drawBitmap(image, p.x - image.getWidth() * marker.getAnchorU(),
                            p.y - image.getHeight() * marker.getAnchorV(), null);
                } else {
                    // A marker without an icon shows as a red dot here, not the real default pin.
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p.x, p.y - 12, 12, paint);
                }
            }
        }

        private Marker markerAt(float x, float y) {
            for (int i = map.markers.size() - 1; i >= 0; i--) {
                Marker marker = map.markers.get(i);
                Bitmap image = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
                int w = image == null ? 24 : image.getWidth();
                int h = image == null ? 24 : image.getHeight();
                PointF p = toScreen(marker.getPosition());
                float left = p.x - w * marker.getAnchorU();
                float top = p.y - h * marker.getAnchorV();
                if (x >= left && x <= left + w && y >= top && y <= top + h) {
                    return marker;
                }
            }
            return null;
        }

        /**
         * Only marker taps are handled: drags and pinches do not pan or zoom the camera as on the
         * real map, and taps off markers report nothing.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getX() - downX) < 16 && Math.abs(event.getY() - downY) < 16) {
                        Marker hit = markerAt(event.getX(), event.getY());
                        if (hit != null) {
                            map.onMarkerTapped(hit);
                        }
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
