// Stand-in for the AMap map SDK (com.amap.api:3dmap): the map's state as the app sets it (markers, lines,
// camera, my-location display). Markers appear as icon views in the MapView; tapping one reports it to the
// marker-click listener. The camera fits a box into the view with the web-mercator zoom scale (256 px tiles).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private OnMarkerClickListener markerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    AMap(MapView view) {
        this.view = view;
    }

    /**
     * The icon view is added to the MapView's top-left corner and the marker's position plays no
     * part in placing it, unlike AMap, which draws each marker at its LatLng on the map.
     */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options, view.getContext());
        marker.getView().setOnClickListener(v -> {
            // The listener's boolean result is ignored, so returning false triggers none of the
            // default marker-tap behaviour that AMap would run.
            if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
        });
        view.addView(marker.getView());
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Every marker not yet removed is returned, whether or not it lies inside the camera's
        // view, unlike AMap, which returns only the markers on screen.
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) if (!marker.isRemoved()) shown.add(marker);
        return shown;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** The lines on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        for (Marker marker : markers) marker.remove();
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
        LatLng target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        double width = Math.max(1, view.getWidth() - update.left - update.right);
        double height = Math.max(1, view.getHeight() - update.top - update.bottom);
        double spanX = (ne.longitude - sw.longitude) / 360;
        double spanY = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
        double zoom = Math.log(Math.min(width / (256 * spanX), height / (256 * spanY))) / Math.log(2);
        camera = new CameraPosition(target, (float) Math.max(3, Math.min(20, zoom)));
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is stored; no location layer or position dot appears, unlike AMap.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
