/*
 * Tracks a GPS workout with the fused location provider and turns each fix into route, distance,
 * pace and altitude data for the shared sport presenter. Location updates are requested when
 * timing starts and removed on stop or close. Each callback does three things: it appends a point
 * to the route unless it repeats the last one, widens the route's bounding box, and adds the
 * distance from the last counted point once that reaches 0.009 km. The running distance feeds
 * real-time pace and the per-kilometre and per-mile pace tables. The bounding box later yields the
 * map zoom and centre.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StartSportGooglePresenter extends StartSportPresenter<StartSportGoogleModel> implements StartSportContract.IStartSportGooglePresenter {
    /**
     * Map-span thresholds in metres, largest first; getMapZoom gives index i the zoom 3 + i, so
     * the last entry of 10 m maps to zoom 19.
     */
    private final int[] level = {1000000, 500000, 200000, 100000, 50000, 20000, 10000, 5000, 3000,
            2000, 1000, 500, 200, 100, 50, 25, 10};
    /**
     * Index in listLatLng of the last point counted into currentDistance; each new fix is measured
     * from this anchor, not from the previous fix.
     */
    private int lastGpsIndex;
    /**
     * Route points in arrival order with no two consecutive points equal; getListLatLng hands out
     * this same list.
     */
    private List<LatLng> listLatLng = new ArrayList<>();

    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationManager locationManager;

    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Only the last location of each delivered batch is used.
            Location location = locationResult.getLastLocation();
            if (location != null) {
                // The satellite count comes from the platform LocationManager, separately from the
                // fused fix itself.
                getView().showGpsAccuracyStatus(gpsState());
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // A repeated point would add a zero-length step, so it is dropped before it
                // touches the bounding box, the route or the view.
                if (listLatLng.size() > 0 && latLng.equals(listLatLng.get(listLatLng.size() - 1))) {
                    return;
                }
                // Must run before the add, because an empty list is how calculateMaxAndMinLatLng
                // knows this is the first point.
                calculateMaxAndMinLatLng(latLng);
                listLatLng.add(latLng);
                getView().onLocationChanged(location);

                double distance = getDistance(lastGpsIndex);

                // Segments under 9 m are not counted and lastGpsIndex stays put, so small moves
                // build up against the same anchor until they add up to a countable step.
                if (distance < 0.009) {
                    return;
                }
                // Once a step counts, the new point becomes the anchor for the next measurement.
                lastGpsIndex = listLatLng.size() - 1;
                currentDistance += distance;

                //计算实时配速
                String pace = getRealTimePace(distance);
                String currentSportDistanceStr = ProtocolUtils.getDistance(currentDistance * 1000, getDistanceUnit());
                getView().showSportData(currentSportDistanceStr, pace);
                mapPace.put(sportTime, getRealTimePaceValue(distance));

                //计算配速（公里）
                double paceDistance = currentDistance - paceKilometerLastDistance;
                // Average over the current kilometre segment: time since the segment began divided
                // by kilometres covered since then; e.g. 300 time units over 0.5 km gives 600.
                int paceVal = (int) ((sportTime - paceKilometerLastTime) / paceDistance);
                int distanceRound;
                // Rounds up to the kilometre being run: 2.3 km is filed under key 3, exactly 2.0
                // stays at 2, and the key is overwritten on each fix until that kilometre ends.
                if (currentDistance % 1 == 0) {
                    distanceRound = (int) currentDistance;
                } else {
                    distanceRound = (int) currentDistance + 1;
                }
                mapPaceKilometer.put(distanceRound, paceVal);
                //保存未产生配速的数据
                for (int i = (int) paceKilometerLastDistance; i > 0 && i < currentDistance; i++) {
                    if (!mapPaceKilometer.containsKey(i)) {
                        Logger.d("保存" + i + "公里配速");
                        mapPaceKilometer.put(i, paceVal);
                    }
                }
                //保存当前距离（公里）和上次距离（公里）的整数
                if ((int) currentDistance > (int) paceKilometerLastDistance) {
                    paceKilometerLastTime = sportTime;
                    paceKilometerLastDistance = currentDistance;
                }


                //计算配速（英里）
                double mileDistanceCurrent = currentDistance * 0.621371192237;
                double paceMileDistance = mileDistanceCurrent - paceMileLastDistance;
                int paceMileVal = (int) ((sportTime - paceMileLastTime) / paceMileDistance);
                int mileDistanceRound;
                if (mileDistanceCurrent % 1 == 0) {
                    mileDistanceRound = (int) mileDistanceCurrent;
                } else {
                    mileDistanceRound = (int) mileDistanceCurrent + 1;
                }
                mapPaceMile.put(mileDistanceRound, paceMileVal);
                //保存未产生配速的数据
                for (int i = Math.max(1, (int) paceMileLastDistance); i < mileDistanceCurrent; i++) {
                    if (!mapPaceMile.containsKey(i)) {
                        mapPaceMile.put(i, paceMileVal);
                    }
                }
                //保存当前距离（英里）和上次距离（英里）的整数
                if ((int) mileDistanceCurrent > (int) paceMileLastDistance) {
                    paceMileLastTime = sportTime;
                    paceMileLastDistance = mileDistanceCurrent;
                }


                // Altitude in whole metres, truncated, keyed by the same sportTime as the pace
                // samples.
                mapAltitude.put(sportTime, (int) location.getAltitude());
                lastFixSportTime = sportTime;
            }
        }
    };


    private LocationRequest locationRequest;

    /**
     * Location objects are created only for GPS sport types; otherwise they stay null, and timing,
     * stop and close skip all location work.
     */
    StartSportGooglePresenter(StartSportContract.IStartSportView view, int sportType) {
        super(view, sportType);
        Context context = HaiFitApplication.getAppInstance().getApplicationContext();
        if (isGPSSportData()) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
            locationRequest = LocationRequest.create();
            // Asks for a fix about every 1000 ms.
            locationRequest.setInterval(1000);
        }
    }

    @Override
    protected StartSportGoogleModel initModel() {
        return new StartSportGoogleModel(this);
    }

    @Override
    public List<LatLng> getListLatLng() {
        return listLatLng;
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void startSportTiming() {
        if (fusedLocationProviderClient != null) {
            // Callbacks are posted to the Looper of the thread that starts timing.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }
        super.startSportTiming();
    }

    @Override
    protected void stopSportTiming() {
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        super.stopSportTiming();
    }

    @SuppressLint("MissingPermission")
    private int gpsState() {
        // Counts the satellites marked as used in a fix; a null status or any exception yields 0,
        // so the view shows a zero count instead of failing.
        int satelliteUsedCount = 0;
        try {
            GpsStatus gpsStatus = locationManager.getGpsStatus(null);
            if (gpsStatus == null) {
                return 0;
            }
            Iterable<GpsSatellite> gpsSatileList = gpsStatus.getSatellites();
            for (GpsSatellite satellite : gpsSatileList) {
                if (satellite.usedInFix()) {
                    satelliteUsedCount++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            satelliteUsedCount = 0;
        }
        return satelliteUsedCount;
    }


    /**
     * 计算经纬度的最大值最小值，以便于确定运动轨迹的缩放级数
     */
    private void calculateMaxAndMinLatLng(LatLng latLng) {
        // The first point sets all four bounds and later points only widen them, so the box covers
        // every point added so far.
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
     * 计算运动轨迹缩放级别
     */
    @Override
    protected int getMapZoom() {
        LatLng maxLatLng = new LatLng(maxLatitude, maxLongitude);
        LatLng minLatLng = new LatLng(minLatitude, minLongitude);

        // The span is the diagonal of the bounding box, in metres from calculateDistance.
        double distance = calculateDistance(maxLatLng.longitude, maxLatLng.latitude, minLatLng.longitude, minLatLng.latitude);

        // Zoom 3 is the fallback and applies when the span exceeds 500000 m, which stops the loop
        // at index 0. Otherwise index i wins when level[i] >= span > level[i + 1]; e.g. 1500 m
        // lies between 2000 and 1000 at index 9, giving 12. A span of 10 m or less reaches the
        // last index and gives 19.
        int zoom = 3;
        for (int index = 0; index < level.length; index++) {
            if (index == 0) {
                if (distance > level[index + 1]) {
                    break;
                }
            } else if (index == level.length - 1) {
                if (distance <= level[index]) {
                    zoom = 3 + index;
                }
            } else {
                if (distance <= level[index] && distance > level[index + 1]) {
                    zoom = 3 + index;
                    break;
                }
            }
        }
        Logger.d("zoom：" + zoom);
        return zoom;
    }


    /**
     * 获取轨迹中心点
     */
    LatLng getLocusCenterPoint() {
        Logger.d("getLocusCenterPoint:" + maxLatitude + "---" + maxLongitude + "," + minLatitude + "---" + minLongitude);
        // A plain average of the bounds, so this is the centre of the box rather than the mean of
        // the route points.
        double latitude = (maxLatitude + minLatitude) / 2;
        double longitude = (maxLongitude + minLongitude) / 2;
        return new LatLng(latitude, longitude);
    }

    /**
     * 距离上次距离(km)
     */
    private double getDistance(int lastGpsIndex) {
        double distance;
        // With fewer than two points there is no segment yet.
        if (listLatLng.size() < 2) {
            return 0.0;
        }
        LatLng start = listLatLng.get(lastGpsIndex);
        LatLng endPoint = listLatLng.get(listLatLng.size() - 1);
        distance = calculateDistance(start.longitude, start.latitude, endPoint.longitude, endPoint.latitude) / 1000;
        BigDecimal bigDecimal = new BigDecimal(distance);
        // Rounding half up to 0.001 km means whole metres: an 8.6 m segment becomes 0.009 and
        // already passes the callback's threshold, while 8.4 m gives 0.008 and keeps waiting.
        bigDecimal = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }


    /**
     * 两个经纬度之间的距离
     */
    private double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        // Haversine great-circle formula on a sphere with the WGS84 equatorial radius; inputs are
        // in degrees and the result is in metres.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378137.0;// 取WGS84标准参考椭球中的地球长半径(单位:m)
        // Rounds the result to 0.0001 m.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    @Override
    public void close() {
        super.close();
        // Mirrors stopSportTiming, so updates end even if close runs without a stop first.
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Converts degrees to radians.
     */
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }


}
