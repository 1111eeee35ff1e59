/*
 * Records GPS tracks for the AMap variant of the start-sport screen. For GPS sports it creates a
 * high-accuracy AMapLocationClient; the sport timer starts and stops it, and close destroys it.
 * Each successful fix that differs from the last point widens the track's bounding box, is
 * appended to listLatLng and is passed to the view. Once it lies at least 9 m from the last
 * counted point, it also updates the total distance, live pace, per-kilometre and per-mile pace
 * maps and altitude map held by the base presenter. The bounding box feeds getMapZoom and
 * getLocusCenterPoint, and the model and fragment read listLatLng.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StartSportGaoDePresenter extends StartSportPresenter<StartSportGaoDeModel> implements StartSportContract.IStartSportGaoDePresenter, AMapLocationListener {
    private AMapLocationClient mapLocationClient;
    /**
     * 地图缩放层级
     **/
    private final int[] level = new int[]{1000000, 500000, 200000, 100000, 50000, 20000, 10000, 5000, 3000, 2000, 1000, 500, 200, 100, 50, 25, 10};
    /**
     * Every accepted fix in arrival order, with no two equal points in a row. The list itself is
     * returned to the fragment and model, so both see new points as they are added.
     */
    private List<LatLng> listLatLng = new ArrayList<>();
    /**
     * Index in listLatLng of the last point that was counted into the distance; it starts at 0,
     * the first point.
     */
    private int lastGpsIndex;

    StartSportGaoDePresenter(StartSportContract.IStartSportView iStartSportView, int sportType) {
        super(iStartSportView, sportType);
        Context context = HaiFitApplication.getAppInstance().getApplicationContext();
        // For non-GPS sports the client stays null, and the start, stop and close paths skip it.
        if (isGPSSportData()) {
            mapLocationClient = new AMapLocationClient(context);
            //设置定位监听
            mapLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClientOption.setNeedAddress(true);
            mapLocationClient.setLocationOption(locationClientOption);
        }
    }


    @Override
    protected StartSportGaoDeModel initModel() {
        return new StartSportGaoDeModel(this);
    }

    @Override
    public List<LatLng> getListLatLng() {
        return listLatLng;
    }

    @Override
    protected void startSportTiming() {
        //高德地图开启定位
        if (mapLocationClient != null) {
            // Location updates begin before the base timer starts.
            mapLocationClient.startLocation();
        }
        super.startSportTiming();
    }

    @Override
    protected void stopSportTiming() {
        //高德地图关闭定位
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
        }
        super.stopSportTiming();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            int errorCode = aMapLocation.getErrorCode();
            if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                int gpsAccuracyStatus = aMapLocation.getGpsAccuracyStatus();
                getView().showGpsAccuracyStatus(gpsAccuracyStatus);
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                int size = listLatLng.size();
                if (size > 0) {
                    // A fix with exactly the same coordinates as the previous point is dropped
                    // before anything else, so it changes neither the track nor the view.
                    if (latLng.equals(listLatLng.get(size - 1))) {
                        return;
                    }
                }
                // Has to run before the add: calculateMaxAndMinLatLng uses an empty list to spot
                // the first point.
                calculateMaxAndMinLatLng(latLng);
                listLatLng.add(latLng);
                getView().onLocationChanged(aMapLocation);
                // Straight-line distance in km from the last counted point to this fix. With one
                // point it is 0, so the first fix is never counted.
                double distance = getDistance(lastGpsIndex);
                // Steps under 0.009 km (9 m) are not counted, and lastGpsIndex stays put, so short
                // steps add up until the total from lastGpsIndex passes the limit.
                if (distance < 0.009) {//距离太短忽略
                    return;
                }
                lastGpsIndex = listLatLng.size() - 1;
                // currentDistance is kept in km.
                currentDistance += distance;
                String realTimePace = getRealTimePace(distance);
                // The local variable shadows the field; the field holds km, so it is multiplied by
                // 1000 to give metres.
                String currentDistance = ProtocolUtils.getDistance(this.currentDistance * 1000, getDistanceUnit());
                getView().showSportData(currentDistance, realTimePace);
                mapPace.put(sportTime, getRealTimePaceValue(distance));
                double kmSinceLastPace = this.currentDistance - paceKilometerLastDistance;
                // Time since the last whole-kilometre mark divided by km covered since then. For
                // example, mark at time 300 and 1.0 km, now time 660 at 2.2 km: 360 / 1.2 = 300.
                int kilometerPace = (int) ((sportTime - paceKilometerLastTime) / kmSinceLastPace);
                int kilometerIndex;
                // 1-based number of the kilometre being run: 2.2 km gives 3, and exactly 2.0 km
                // gives 2.
                if (this.currentDistance % 1f == 0) {
                    kilometerIndex = (int) this.currentDistance;
                } else {
                    kilometerIndex = (int) this.currentDistance + 1;
                }
                mapPaceKilometer.put(kilometerIndex, kilometerPace);
                // Fills in any kilometres passed without an entry, from the last mark's whole km
                // (at least 1) up to the current one, using the current pace. Existing entries are
                // kept. For example, last mark 0.8 and now 3.1 fills 1, 2 and 3 if they are
                // missing.
                for (int i = Math.max(1, (int) paceKilometerLastDistance); i < this.currentDistance; i++) {
                    if (!mapPaceKilometer.containsKey(i)) {
                        mapPaceKilometer.put(i, kilometerPace);
                    }
                }
                // The mark only moves when a whole-kilometre boundary is crossed, such as 1.95 to
                // 2.02.
                if ((int) this.currentDistance > (int) paceKilometerLastDistance) {
                    paceKilometerLastTime = sportTime;
                    paceKilometerLastDistance = this.currentDistance;
                }
                // Converts km to miles; the mile block below follows the same steps as the
                // kilometre block.
                double miles = this.currentDistance * 0.621371192237;
                double milesSinceLastPace = miles - paceMileLastDistance;
                int milePace = (int) ((sportTime - paceMileLastTime) / milesSinceLastPace);
                int mileIndex;
                if (miles % 1f == 0) {
                    mileIndex = (int) miles;
                } else {
                    mileIndex = (int) miles + 1;
                }
                mapPaceMile.put(mileIndex, milePace);
                for (int i = Math.max(1, (int) paceMileLastDistance); i < miles; i++) {
                    if (!mapPaceMile.containsKey(i)) {
                        mapPaceMile.put(i, milePace);
                    }
                }
                if ((int) miles > (int) paceMileLastDistance) {
                    paceMileLastTime = sportTime;
                    paceMileLastDistance = miles;
                }
                // Altitude is truncated to a whole number and stored under the current sportTime.
                mapAltitude.put(sportTime, (int) aMapLocation.getAltitude());
                lastFixSportTime = sportTime;
            } else {
                Logger.d("AmapError---location Error, ErrCode:" + errorCode + ", errInfo:" + aMapLocation.getErrorInfo());
                // Error codes other than 4 and 12 are only logged.
                if (errorCode == 4) {
                    onRequestFail(-1, true);
                    setSportState(2);
                }
                if (errorCode == 12) {
                    getView().closeMap();
                }
            }
        }
    }

    /**
     * Keeps the bounding box of the track. The first point sets all four bounds; later points only
     * push them outward.
     */
    private void calculateMaxAndMinLatLng(LatLng latLng) {
        double longitude = latLng.longitude;
        double latitude = latLng.latitude;
        if (listLatLng.isEmpty()) {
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

    /**
     * distance is the box's diagonal in metres. level holds falling thresholds, and the bucket
     * level[i] >= d > level[i+1] gives zoom i+3. For example, 4000 m falls between 5000 and 3000
     * at i=7, giving zoom 10. Over 500000 m stays at 3, and 10 m or less (a single point gives 0)
     * reaches 19.
     */
    @Override
    protected int getMapZoom() {
        int mapZoom = 3;
        float distance = AMapUtils.calculateLineDistance(new LatLng(maxLatitude, maxLongitude), new LatLng(minLatitude, minLongitude));
        for (int i = 0; i < level.length; i++) {
            if (i == 0) {
                if (distance > level[i + 1]) {
                    break;
                }
            } else if (i == level.length - 1) {
                if (distance > level[i]) {
                    break;
                } else {
                    mapZoom = i + 3;
                }
            } else {
                if (distance <= level[i] && distance > level[i + 1]) {
                    mapZoom = i + 3;
                    break;
                }
            }
        }
        return mapZoom;
    }

    /**
     * Midpoint of the bounding box's latitudes and longitudes.
     */
    LatLng getLocusCenterPoint() {
        double lat = (maxLatitude + minLatitude) / 2;
        double lon = (maxLongitude + minLongitude) / 2;
        return new LatLng(lat, lon);
    }

    private double getDistance(int lastGpsIndex) {
        if (listLatLng.size() < 2) {
            return 0;
        }
        // calculateLineDistance returns metres, so dividing by 1000 gives km. The result is
        // rounded half up to three decimals, so 8.4 m becomes 0.008 and is ignored, while 8.6 m
        // becomes 0.009 and is counted.
        double distance = AMapUtils.calculateLineDistance(listLatLng.get(lastGpsIndex), listLatLng.get(listLatLng.size() - 1)) / 1000.0;
        BigDecimal bd_distance = new BigDecimal(distance);
        bd_distance = bd_distance.setScale(3, BigDecimal.ROUND_HALF_UP);
        return bd_distance.doubleValue();
    }

    @Override
    public void close() {
        super.close();
        //高德地图停止并释放资源
        if (mapLocationClient != null) {
            // Location is stopped only if it was running, and the client is destroyed either way.
            if (mapLocationClient.isStarted()) {
                mapLocationClient.stopLocation();
            }
            mapLocationClient.onDestroy();
        }
    }
}
