// Stand-in for the AMap search SDK (com.amap.api:search), whose route planning is a remote service. A walking
// route here is the straight leg between the two points: its great-circle length, and its time at walking
// speed. As the service does, it answers later on the main thread with code 1000 on success, and refuses
// walks longer than 100 km with code 3003.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {
    static final int SUCCESS = 1000;
    static final int OVER_DIRECTION_RANGE = 3003;
    static final float MAX_WALK_METRES = 100_000f;
    static final float WALK_METRES_PER_SECOND = 1.2f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    /**
     * The context is ignored, and no service is contacted.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        // The length is computed at once on the calling thread, and only the answer is posted;
        // AMap's SDK runs its search off the calling thread.
        float metres = AMapUtils.calculateLineDistance(
                new LatLng(from.getLatitude(), from.getLongitude()), new LatLng(to.getLatitude(), to.getLongitude()));
        final WalkRouteResult result;
        final int code;
        if (metres > MAX_WALK_METRES) {
            result = null;
            code = OVER_DIRECTION_RANGE;
        } else {
            // Time comes from the straight-line length, e.g. 1200 m / 1.2 m/s = 1000 s, not from a
            // street route timed by the service.
            long seconds = Math.round(metres / WALK_METRES_PER_SECOND);
            WalkStep step = new WalkStep();
            step.setPolyline(Arrays.asList(from, to));
            step.setDistance(metres);
            step.setDuration(seconds);
            WalkPath path = new WalkPath();
            path.setSteps(Collections.singletonList(step));
            path.setDistance(metres);
            path.setDuration(seconds);
            result = new WalkRouteResult(from, to, Collections.singletonList(path));
            code = SUCCESS;
        }
        handler.post(() -> {
            if (listener != null) listener.onWalkRouteSearched(result, code);
        });
    }
}
