// Stand-in for the AMap search SDK (com.amap.api:search): one leg of a walking route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * AMap's WalkStep also carries instruction and road text; here a step holds only its points,
 * length and time.
 */
public class WalkStep {
    private List<LatLonPoint> polyline;
    private float distance;
    private float duration;

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
