/*
 * Turns a stored GPS track into map points and derives the camera view for it. gpsMotionLocus
 * loads the track through the model, converts each point and keeps the minimum and maximum
 * latitude and longitude in fields. getLocusCenterPoint and getMapZoom read those fields, so they
 * must be called after it.
 */
package com.braviza.vfitpro.ui.module.main.health.sport.details;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.entity.SportLocus;

import java.util.ArrayList;
import java.util.List;

public class SportDetailsGaoDePresenter extends SportDetailsPresenter {
    private double maxLongitude;
    private double minLongitude;
    private double maxLatitude;
    private double minLatitude;

    /**
     * Distance thresholds in metres, from wide to narrow. The band a track's diagonal falls into
     * sets the zoom.
     */
    private final int[] level = {1000000, 500000, 200000, 100000, 50000, 20000, 10000, 5000, 3000, 2000, 1000,
            500, 200, 100, 50, 25, 10};

    SportDetailsGaoDePresenter(SportDetailsContract.ISportDetailsView view) {
        super(view);
    }

    @Override
    protected SportDetailsModel initModel() {
        return new SportDetailsModel(this);
    }

    /**
     * Converts the track into map points and records its bounds
     *
     * @param filePath path of the track file
     */
    List<LatLng> gpsMotionLocus(String filePath) {
        List<SportLocus> locusList = getModel().getSportLocus(filePath);
        List<LatLng> list = new ArrayList<>();
        // An empty track leaves the bounds from any earlier call, or 0, unchanged.
        for (int i = 0; i < locusList.size(); i++) {
            SportLocus locus = locusList.get(i);
            double latitude = locus.latitude;
            double longitude = locus.longitude;
            list.add(new LatLng(latitude, longitude));
            // The first point sets all four bounds so that later comparisons have a starting
            // value.
            if (i == 0) {
                maxLongitude = minLongitude = longitude;
                maxLatitude = minLatitude = latitude;
            } else {
                maxLongitude = longitude > maxLongitude ? longitude : maxLongitude;  // Maximum latitude and longitude value
                maxLatitude = latitude > maxLatitude ? latitude : maxLatitude;

                minLongitude = longitude < minLongitude ? longitude : minLongitude;  // Minimum latitude and longitude value
                minLatitude = latitude < minLatitude ? latitude : minLatitude;
            }
        }
        return list;
    }

    /**
     * Zoom level that fits the whole track, at most 18
     *
     */
    int getMapZoom() {
        float space = AMapUtils.calculateLineDistance(new LatLng(maxLatitude, maxLongitude), new LatLng(minLatitude, minLongitude));  // Diagonal of the track's bounding box
        Logger.d(space);
        int zoom = 3;
        // Diagonals above 500000 m stop at i=0 with zoom 3. Otherwise band i, from level[i] down
        // to just above level[i+1], gives zoom 4+i, so a 3000 m diagonal falls in band 8 and gets
        // zoom 12. A diagonal of 10 m or less gives 20, which is then capped to 18.
        for (int i = 0; i < level.length; i++) {
            if (i == 0) {
                if (space > level[i + 1]) {
                    break;
                }
            } else if (i == level.length - 1) {
                if (space <= level[i]) {
                    zoom = 3 + i + 1;
                }
            } else if (space <= level[i] && space > level[i + 1]) {
                Logger.d(space + "---" + level[i]);
                zoom = 3 + i + 1;
                break;
            }
        }
        zoom = zoom > 18 ? 18 : zoom;
        Logger.d(zoom);
        return zoom;
    }

    /**
     * Get the center point
     *
     */
    LatLng getLocusCenterPoint() {
        // Midpoint of the bounds, so latitudes 30.0 and 30.2 give 30.1.
        double latitude = (maxLatitude + minLatitude) / 2; // Center latitude
        double longitude = (maxLongitude + minLongitude) / 2;
        return new LatLng(latitude, longitude);
    }

}
