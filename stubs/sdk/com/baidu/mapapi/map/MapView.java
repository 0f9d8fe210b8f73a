// Stand-in for the Baidu Map SDK's MapView, a renderer: a plain view that draws the overlays of its
// BaiduMap (markers as their images, lines, polygons) on a blank ground in a Web Mercator projection
// around the camera, and passes taps to the map. Its children are the drawing surface, the logo and the
// zoom buttons, in that order.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {

    private static final double TILE = 256;

    private final BaiduMap map;
    private final Surface surface;
    private final LinearLayout zoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("Baidu");
        logo.setTextColor(Color.GRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onResume() {
        surface.invalidate();
    }

    /**
     * This stub's onPause does nothing, unlike the SDK's MapView, where it pauses the map's
     * rendering while the host is paused.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
        map.setOnMapClickListener(null);
        map.setOnMapStatusChangeListener(null);
        map.setOnMarkerClickListener(null);
    }

    private TextView zoomButton(Context context, String label, final int step) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(48);
        button.setOnClickListener(v -> map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(map.zoom + step).build())));
        return button;
    }

    void redraw() {
        surface.invalidate();
    }

    private double scale() {
        return TILE * Math.pow(2, map.zoom);
    }

    private static double worldX(double longitude, double scale) {
        return (longitude + 180) / 360 * scale;
    }

    private static double worldY(double latitude, double scale) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    PointF toScreen(LatLng point) {
        double scale = scale();
        float x = (float) (worldX(point.longitude, scale) - worldX(map.target.longitude, scale) + getWidth() / 2.0);
        float y = (float) (worldY(point.latitude, scale) - worldY(map.target.latitude, scale) + getHeight() / 2.0);
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y) {
        double scale = scale();
        double wx = worldX(map.target.longitude, scale) + x - getWidth() / 2.0;
        double wy = worldY(map.target.latitude, scale) + y - getHeight() / 2.0;
        double longitude = wx / scale * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / scale))));
        return new LatLng(latitude, longitude);
    }

    /** The last-added marker whose image covers (x, y); images hang above their point. */
    Marker markerAt(float x, float y) {
        List<Overlay> overlays = map.overlays;
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlays.get(i);
            Bitmap image = marker.icon.getBitmap();
            int w = image == null ? 24 : image.getWidth();
            int h = image == null ? 24 : image.getHeight();
            PointF p = toScreen(marker.position);
            if (x >= p.x - w / 2f && x <= p.x + w / 2f && y >= p.y - h && y <= p.y) {
                return marker;
            }
        }
        return null;
    }

    private Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX;
        private float downY;

        Surface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(242, 239, 233));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Overlay overlay : map.overlays) {
                if (overlay instanceof Polygon) {
                    Polygon polygon = (Polygon) overlay;
                    Path outline = path(polygon.points, true);
                    for (List<LatLng> hole : polygon.holes) {
                        outline.addPath(path(hole, true));
                    }
                    outline.setFillType(Path.FillType.EVEN_ODD);
                    paint.setPathEffect(null);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(polygon.fillColor);
                    canvas.drawPath(outline, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(polygon.stroke.strokeWidth);
                    paint.setColor(polygon.stroke.color);
                    canvas.drawPath(path(polygon.points, true), paint);
                } else if (overlay instanceof Polyline) {
                    Polyline line = (Polyline) overlay;
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(line.width);
                    paint.setColor(line.color);
                    paint.setPathEffect(line.dotted ? new DashPathEffect(new float[]{line.width * 2f, line.width * 2f}, 0) : null);
                    canvas.drawPath(path(line.points, false), paint);
                }
            }
            paint.setPathEffect(null);
            for (Overlay overlay : map.overlays) {
                if (overlay instanceof Marker) {
                    Marker marker = (Marker) overlay;
                    PointF p = toScreen(marker.position);
                    Bitmap image = marker.icon.getBitmap();
                    if (image != null) {
                        canvas.drawBitmap(image, p.x - image.getWidth() / 2f, p.y - image.getHeight(), null);
                    } else {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.RED);
                        canvas.drawCircle(p.x, p.y - 12, 12, paint);
                    }
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only taps, where the finger moves less than 16 px between down and up, reach the map
            // here; dragging or pinching does not move the camera in this stub, unlike the SDK's
            // map view, which pans and zooms with those gestures.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getX() - downX) < 16 && Math.abs(event.getY() - downY) < 16) {
                        map.onTap(event.getX(), event.getY());
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
