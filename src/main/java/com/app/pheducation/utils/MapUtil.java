/*
 * Converts between the Baidu BD-09 and GCJ-02 coordinate systems and hands a driving route to an
 * installed third-party map app. show asks Installed which app to use, checking AMap, then Tencent
 * Maps, then Baidu Maps. It then opens a confirm dialog whose positive button calls the matching
 * open method. Each open method builds that app's route URI, leaves out the start point when
 * startLat is 0, and starts a VIEW intent limited to that app's package. Only the Baidu path
 * converts coordinates, through GCJ2BD, before building its URI.
 */
package com.app.pheducation.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.caltezo.widget.MyAlertDialog;

import java.util.List;

/**
 * 根据经纬度使用第三方地图进行导航
 */
public class MapUtil {
    /**
     * Package names checked by Installed. The Tencent and Baidu open methods also pass theirs to
     * setPackage.
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";// 百度地图的包名
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";// 高德地图的包名
    public static final String PN_TENCENT_MAP = "com.tencent.map";// 腾讯地图的包名

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换
     * 即 百度 转 谷歌、高德
     * @param position 百度坐标
     * @return 火星坐标
     */
    public static LatLng BD2GCJ(LatLng position) {
        // Removes Baidu's fixed offsets of 0.0065 in longitude and 0.006 in latitude. It then
        // treats the point as polar, with radius z and angle theta, and subtracts the small sine
        // and cosine terms that GCJ2BD adds.
        double x = position.longitude - 0.0065, y = position.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换
     * 即谷歌、高德 转 百度
     * @param position 火星坐标
     * @return 百度坐标
     */
    public static LatLng GCJ2BD(LatLng position) {
        double x = position.longitude, y = position.latitude;
        // Mirror of BD2GCJ: the radius and angle corrections are added instead of subtracted. The
        // fixed offsets are added at the end rather than removed at the start.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // Scans every installed package and returns on the first exact name match. A null list
        // counts as not installed.
        List<PackageInfo> packageInfoList = manager.getInstalledPackages(0);
        if (packageInfoList != null) {
            for (PackageInfo packageInfo : packageInfoList) {
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns 1, 2 or 3 for the first app found in the order AMap, Tencent, Baidu, or 0 if none is
     * found. With both AMap and Baidu installed the result is 1, so show offers only AMap.
     */
    public static int Installed(Context context) {
        if (isInstalled(context, PN_GAODE_MAP)) {
            return 1;
        } else if (isInstalled(context, PN_TENCENT_MAP)) {
            return 2;
        } else if (isInstalled(context, PN_BAIDU_MAP)) {
            return 3;
        }
        return 0;
    }

    public static void show(Context context, final double startLat, final double startLon, final String startName, final double endLat, final double endLon, final String endName) {
        // The switch has no default case. Installed returns only 0 to 3, so every result gets a
        // dialog, and only the nonzero cases offer navigation.
        switch (Installed(context)) {
            case 0:
                new MyAlertDialog(context).builder().setMsg("未检测到第三方地图APP?").setPositiveButton("我知道了", null).show();
                break;
            case 1:
                new MyAlertDialog(context).builder().setMsg("是否跳转到高德地图进行导航?").setNegativeButton("取消", null).setPositiveButton("去导航", view -> openGaoDeNavi(context, startLat, startLon, startName, endLat, endLon, endName)).show();
                break;
            case 2:
                new MyAlertDialog(context).builder().setMsg("是否跳转到腾讯地图进行导航?").setNegativeButton("取消", null).setPositiveButton("去导航", view -> openTencentMap(context, startLat, startLon, startName, endLat, endLon, endName)).show();
                break;
            case 3:
                new MyAlertDialog(context).builder().setMsg("是否跳转到百度地图进行导航?").setNegativeButton("取消", null).setPositiveButton("去导航", view -> openBaiDuNavi(context, startLat, startLon, startName, endLat, endLon, endName)).show();
                break;
        }
    }

    //导航   (startLat,startLon：起点的地理坐标)   (startName：起点的地理坐标的描述)
    //       (endLat,endLon：终点的地理坐标)   (endName：终点的地理坐标的描述)
    //       startLat 为 0 时不传起点
    public static void openGaoDeNavi(Context context, double startLat, double startLon, String startName, double endLat, double endLon, String endName) {
        StringBuilder builder = new StringBuilder("amapuri://route/plan?sourceApplication=sampleapp");
        // A startLat of exactly 0 means no start point is sent. startLon is not checked.
        if (startLat != 0) {
            builder.append("&sname=").append(startName).append("&slat=").append(startLat).append("&slon=").append(startLon);
        }
        builder.append("&dlat=").append(endLat).append("&dlon=").append(endLon).append("&dname=").append(endName).append("&dev=0").append("&t=0");
        Intent intent = new Intent("android.intent.action.VIEW");
        // Same package string as PN_GAODE_MAP. No install check is made here, so callers rely on
        // show's isInstalled test having passed.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(builder.toString()));
        context.startActivity(intent);
    }

    public static void openTencentMap(Context context, double startLat, double startLon, String startName, double endLat, double endLon, String endName) {
        StringBuilder builder = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=demoref");
        if (startLat != 0) {
            // Tencent takes each point as a single "lat,lon" pair, unlike AMap's separate slat and
            // slon.
            builder.append("&from=").append(startName).append("&fromcoord=").append(startLat).append(",").append(startLon);
        }
        builder.append("&to=").append(endName).append("&tocoord=").append(endLat).append(",").append(endLon);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(builder.toString()));
        context.startActivity(intent);
    }

    public static void openBaiDuNavi(Context context, double startLat, double startLon, String startName, double endLat, double endLon, String endName) {
        // 经度的转换使用已转换后的纬度
        endLat = MapUtil.GCJ2BD(new LatLng(endLat, endLon)).latitude;
        endLon = MapUtil.GCJ2BD(new LatLng(endLat, endLon)).longitude;

        // The Baidu URI is built from values passed through GCJ2BD. The end point is converted
        // above, and the start point is converted inside the check below only when one is sent.
        StringBuilder builder = new StringBuilder("baidumap://map/direction?mode=driving&");
        if (startLat != 0) {
            startLat = MapUtil.GCJ2BD(new LatLng(startLat, startLon)).latitude;
            startLon = MapUtil.GCJ2BD(new LatLng(startLat, startLon)).longitude;

            // Each point is written as latlng:lat,lon|name:label.
            builder.append("origin=latlng:").append(startLat).append(",").append(startLon).append("|name:").append(startName);
        }
        builder.append("&destination=latlng:").append(endLat).append(",").append(endLon).append("|name:").append(endName);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(builder.toString()));
        context.startActivity(intent);
    }
}
