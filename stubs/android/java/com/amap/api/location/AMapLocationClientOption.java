// Stand-in for the AMap location SDK (com.amap.api:location): the options AMapLocationClient reads.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose locationPurpose;
    private boolean onceLocation;
    private boolean locationCacheEnable = true;
    private long httpTimeOut = 30000;
    private long interval = 2000;

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode locationMode) { this.locationMode = locationMode; }

    public AMapLocationPurpose getLocationPurpose() { return locationPurpose; }

    public void setLocationPurpose(AMapLocationPurpose locationPurpose) { this.locationPurpose = locationPurpose; }

    public boolean isOnceLocation() { return onceLocation; }

    public void setOnceLocation(boolean onceLocation) { this.onceLocation = onceLocation; }

    public boolean isLocationCacheEnable() { return locationCacheEnable; }

    public void setLocationCacheEnable(boolean locationCacheEnable) { this.locationCacheEnable = locationCacheEnable; }

    public long getHttpTimeOut() { return httpTimeOut; }

    public void setHttpTimeOut(long httpTimeOut) { this.httpTimeOut = httpTimeOut; }

    public long getInterval() { return interval; }

    public void setInterval(long interval) { this.interval = interval; }
}
