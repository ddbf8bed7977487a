// Plain stand-in for the Baidu map SDK's MapView (a map renderer, not rebuilt): a plain placeholder of one colour
// with the word "地图", on which the map's markers, own position and info window are drawn where they lie around
// the map's centre at its zoom; a tap tells the map's click listener the point under the finger.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Points sit on a flat grid of 256·2^zoom/360 pixels per degree in both directions around the
 * centre, so at zoom 12 a degree spans about 2913 pixels, unlike the Baidu SDK's Mercator map.
 * Dragging or pinching moves nothing here, because every touch is consumed and a finger lift
 * reports a click. The lifecycle calls do nothing except onDestroy, which clears the markers and
 * the info window.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> icons = new SparseArray<>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE3EBD9);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.zoom) / 360;
    }

    private float x(LatLng point) {
        return (float) (getWidth() / 2.0 + (point.longitude - map.target.longitude) * pixelsPerDegree());
    }

    private float y(LatLng point) {
        return (float) (getHeight() / 2.0 - (point.latitude - map.target.latitude) * pixelsPerDegree());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xFF8A9A7B);
        canvas.drawText("地图", getWidth() / 2f, getHeight() / 2f, paint);
        if (map.myLocationEnabled && map.myLocation != null) {
            LatLng own = new LatLng(map.myLocation.latitude, map.myLocation.longitude);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(x(own), y(own), 8 * getResources().getDisplayMetrics().density, paint);
        }
        for (MarkerOptions marker : map.markers) {
            if (marker.position == null || marker.icon == null) {
                continue;
            }
            Bitmap icon = icons.get(marker.icon.resourceId);
            if (icon == null) {
                icon = BitmapFactory.decodeResource(getResources(), marker.icon.resourceId);
                icons.put(marker.icon.resourceId, icon);
            }
            if (icon != null) {
                canvas.drawBitmap(icon, x(marker.position) - icon.getWidth() / 2f, y(marker.position) - icon.getHeight(), null);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this) {
            View v = window.view;
            int l = (int) x(window.position) - v.getMeasuredWidth() / 2;
            int t = (int) y(window.position) + window.yOffset - v.getMeasuredHeight() / 2;
            v.layout(l, t, l + v.getMeasuredWidth(), t + v.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map.clickListener != null) {
            double degrees = pixelsPerDegree();
            map.clickListener.onMapClick(new LatLng(map.target.latitude - (event.getY() - getHeight() / 2.0) / degrees,
                    map.target.longitude + (event.getX() - getWidth() / 2.0) / degrees));
        }
        return true;
    }
}
