// Stand-in for the AMap location SDK (com.amap.api:location), whose positioning needs a device. It reports
// the position given by the system property rider.location ("latitude,longitude", e.g. 34.7466,113.6253) on
// the main thread: once, or every interval until stopLocation(). With no position set there is no fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = currentLocation();
            // With no position set, the listener is never called. The AMap client instead reports
            // a failed fix through onLocationChanged, with an AMapLocation that carries a nonzero
            // error code.
            if (location != null && listener != null) listener.onLocationChanged(location);
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    static AMapLocation currentLocation() {
        String setting = System.getProperty("rider.location");
        if (setting == null || !setting.contains(",")) return null;
        String[] parts = setting.split(",");
        AMapLocation location = new AMapLocation("rider.location");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
