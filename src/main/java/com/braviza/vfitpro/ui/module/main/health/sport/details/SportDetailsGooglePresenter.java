/*
 * Turns a stored track file into map points and derives the map's centre and zoom from them.
 * gpsMotionLocus must run first, because it fills the four bound fields that getMapZoom and
 * getLocusCenterPoint read. Until then those fields hold zero or the bounds of the previous track.
 */
package com.braviza.vfitpro.ui.module.main.health.sport.details;

import com.google.android.gms.maps.model.LatLng;
import com.braviza.vfitpro.entity.SportLocus;

import java.util.ArrayList;
import java.util.List;

public class SportDetailsGooglePresenter extends SportDetailsPresenter {
    /**
     * Diagonal distance thresholds in metres, largest first. A distance up to level[i] and above
     * level[i+1] gives zoom 4 + i.
     */
    private final int[] level = {1000000, 500000, 200000, 100000, 50000, 20000, 10000, 5000, 3000, 2000, 1000, 500, 200, 100, 50, 25, 10};
    private double maxLongitude;
    private double maxLatitude;
    private double minLongitude;
    private double minLatitude;

    SportDetailsGooglePresenter(SportDetailsContract.ISportDetailsView iView) {
        super(iView);
    }

    /**
     * 解析运动轨迹数据
     */
    List<LatLng> gpsMotionLocus(String filePath) {
        // Returns null when the model finds no file. An empty list leaves the bounds unchanged.
        List<SportLocus> sportLocusList = getModel().getSportLocus(filePath);
        if (sportLocusList == null) {
            return null;
        } else {
            List<LatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < sportLocusList.size(); i++) {
                SportLocus sportLocus = sportLocusList.get(i);
                double latitude = sportLocus.getLatitude();
                double longitude = sportLocus.getLongitude();
                LatLng latLng = new LatLng(latitude, longitude);
                latLngList.add(latLng);
                // The first point seeds all four bounds, so later points are compared against real
                // coordinates instead of zero.
                if (i == 0) {
                    maxLongitude = longitude;
                    maxLatitude = latitude;
                    minLongitude = longitude;
                    minLatitude = latitude;
                } else {
                    if (longitude > maxLongitude) {
                        maxLongitude = longitude;
                    }
                    if (latitude > maxLatitude) {
                        maxLatitude = latitude;
                    }
                    if (longitude < minLongitude) {
                        minLongitude = longitude;
                    }
                    if (latitude < minLatitude) {
                        minLatitude = latitude;
                    }
                }
            }
            return latLngList;
        }
    }

    /**
     * 获取地图缩放等级
     */
    int getMapZoom() {
        //1.求解轨迹范围对角距离
        LatLng leftTopPoint = new LatLng(maxLatitude, maxLongitude);
        LatLng rightBottomPoint = new LatLng(minLatitude, minLongitude);
        // Distance across the bounding box, from its corner of maximum latitude and longitude to
        // its corner of minimum latitude and longitude.
        double distance = calculateDistance(leftTopPoint.longitude, leftTopPoint.latitude, rightBottomPoint.longitude,
                rightBottomPoint.latitude);
        //2.计算缩放比例
        int mapLevel = 3;//最小为3
        // Example: a 3500 m diagonal passes i = 0, fails i = 1 to 6, and matches at i = 7 (5000 ≥
        // 3500 > 3000), giving 3 + 7 + 1 = 11. A diagonal over 500000 m breaks at i = 0 and stays
        // at 3.
        for (int i = 0; i < level.length; i++) {
            if (i == 0) {
                if (distance > level[i + 1]) {
                    break;
                }
            } else if (i == level.length - 1) {
                // Only a diagonal of 10 m or less reaches this assignment. It yields 20, which the
                // cap below turns into 18.
                if (distance <= level[i]) {
                    mapLevel = 3 + i + 1;//大于3时候 level从3开始
                }
            } else {
                if (distance <= level[i] && distance > level[i + 1]) {
                    mapLevel = 3 + i + 1;//大于3时候 level从3开始,那么就加上循环的下标+1
                    break;
                }
            }
        }
        // Caps zoom at 18. A single-point track, for example, gives distance 0 and zoom 20, and 18
        // is returned.
        return mapLevel > 18 ? 18 : mapLevel;
    }

    /**
     * 获取中心点
     */
    LatLng getLocusCenterPoint() {
        // Midpoint of the bounding box, so the camera centres on the route's whole extent.
        return new LatLng((maxLatitude + minLatitude) / 2, (maxLongitude + minLongitude) / 2);
    }

    /**
     * 计算地图距离
     * Lng1、Lat1:第一个点的经纬度
     * Lng2、Lat2:第二个点的经纬度
     * 返回值：单位（米）
     */
    private double calculateDistance(double Lng1, double Lat1, double Lng2, double Lat2) {
        double radLat1 = rad(Lat1);
        double radLat2 = rad(Lat2);
        double a = radLat1 - radLat2;
        double b = rad(Lng1) - rad(Lng2);
        // Haversine great-circle angle between the two points, in radians, scaled below by an
        // Earth radius of 6378137 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math
                .sin(b / 2), 2)));
        s = s * 6378137.0;
        // Math.round gives a long, and dividing it by the int 10000 is integer division, so the
        // result is a whole number of metres.
        s = Math.round(s * 10000d) / 10000;
        return s;
    }

    private double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
