package com.dramevik.rider.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts turn-by-turn navigation in an installed third-party map app through its URI scheme.
 */
public class NavDialog {

    /** 高德地图app的包名 */
    private static final String PN_GAODE_MAP = "com.autonavi.minimap";
    /** 百度地图app的包名 */
    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    /** 腾讯地图app的包名 */
    private static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * getPackageInfo throws NameNotFoundException for a missing package. Any exception here counts
     * as "not installed".
     */
    private static boolean isInstallPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isGdMapInstalled(Context context) {
        return isInstallPackage(context, PN_GAODE_MAP);
    }

    /**
     * 打开腾讯地图导航
     * @param context       上下文
     * @param startLat      起点纬度
     * @param startLon      起点经度
     * @param startName     起点名称
     * @param endLat        终点纬度
     * @param endLon        终点经度
     * @param endName       终点名称
     */
    public static void openTencentMap(Context context, double startLat, double startLon, String startName, double endLat, double endLon, String endName) {
        StringBuilder url = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=sampleref");
        // A start latitude of exactly 0 means "no start point", and the app then routes from the
        // phone's current location. A real start on the equator would be dropped the same way.
        if(startLat != 0) {
            url.append("&from=").append(startName).append("&fromcoord=").append(startLat).append(",").append(startLon);
        }
        url.append("&to=").append(endName).append("&tocoord=").append(endLat).append(",").append(endLon);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(url.toString()));
        // setPackage limits resolution to that one app, so startActivity throws
        // ActivityNotFoundException when it isn't installed.
        context.startActivity(intent);
    }

    /**
     *  打开百度地图导航
     *  起点不传值时从手机当前位置开始导航
     * @param context       上下文
     * @param startLat      起点纬度
     * @param startLon      起点经度
     * @param startName     起点名称
     * @param endLat        终点纬度
     * @param endLon        终点经度
     * @param endName       终点名称
     */
    public static void openBaiDuNavi(Context context, double startLat, double startLon, String startName, double endLat, double endLon, String endName) {
        // Both ends pass through gaoDeToBaidu before going into the baidumap URI. Tencent and
        // Gaode receive the raw coordinates.
        double[] endBaiDu = gaoDeToBaidu(endLat, endLon);
        double eLat = endBaiDu[0];
        double eLon = endBaiDu[1];
        //驾车
        String  url = "baidumap://map/direction?mode=driving&";
        // 传入参数 起点为空时自动获取当前手机位置
        if(startLat != 0) {
            double[] sBaiDu = gaoDeToBaidu(startLat, startLon);
            double sLat = sBaiDu[0];
            double sLon = sBaiDu[1];
            // Each point is written as latlng:lat,lon|name:label. The "&" before destination
            // follows the trailing "&" of the base URL.
            url = url + "origin=latlng:" + sLat + "," + sLon + "|name:" + startName;
        }
        url = url + "&destination=latlng:" + eLat + "," + eLon + "|name:" + endName;

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 打开高德地图导航
     * 起点不传值时从手机当前位置开始导航
     * @param context       上下文
     * @param startLat      起点纬度
     * @param startLon      起点经度
     * @param startName     起点名称
     * @param endLat        终点纬度
     * @param endLon        终点经度
     * @param endName       终点名称
     */
    public static void openGaoDeNavi(Context context, double startLat, double startLon, String startName, double endLat, double endLon, String endName) {
        StringBuilder url = new StringBuilder("amapuri://route/plan?sourceApplication=sampleapp");
        // 传入参数 起点为空时自动获取当前手机位置
        if(startLat != 0) {
            url.append("&sname=").append(startName)
                    .append("&slat=").append(startLat)
                    .append("&slon=").append(startLon);
        }
        url.append("&dlat=").append(endLat).append("&dlon=").append(endLon)
                .append("&dname=").append(endName)
                //dev=1表示坐标系采用GPS坐标系，t=0表示驾车
                .append("&dev=0").append("&t=0");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(url.toString()));
        context.startActivity(intent);
    }

    /**
     * 坐标转换（源坐标系为高德GCJ-02，目标为百度BD-09）
     * @param LAT     纬度
     * @param LON     经度
     * @return        [纬度,经度]
     */
    public static double[] gaoDeToBaidu(double LAT, double LON) {
        // The AMap converter only turns other systems into Gaode's, so Baidu's published offset of
        // GCJ-02 is applied here.
        double z = Math.sqrt(LON * LON + LAT * LAT) + 0.00002 * Math.sin(LAT * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(LAT, LON) + 0.000003 * Math.cos(LON * Math.PI * 3000.0 / 180.0);
        // Order is always [latitude, longitude].
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
