/*
 * Adds an AMap route map to the sport details screen for sports with a GPS track. When
 * isGPSSportData is set, the map view follows the fragment's create, resume, pause, hide,
 * save-state and destroy steps. initData draws the track read by the presenter, then centres and
 * zooms the camera from the bounds the presenter recorded. When the map is shown, sharing adds a
 * map snapshot to the screenshot.
 */
package com.braviza.vfitpro.ui.module.main.health.sport.details;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.views.MyMapViewGaoDe;

import java.util.List;

public class SportDetailsGaoDeFragment extends SportDetailsFragment<SportDetailsGaoDePresenter> {

    /**
     * Map view. It is touched only when isGPSSportData is set.
     */
    @BindView(R.id.mv_sport_details_gaode)
    MyMapViewGaoDe mv_sport_details;

    /**
     * Taken from the map view in initData. It stays null for sports without GPS, and then sharing
     * skips the map snapshot.
     */
    private AMap aMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The map view receives the saved state so that its own state is restored along with the
        // fragment's.
        if (isGPSSportData) {
            mv_sport_details.onCreate(savedInstanceState);
        }
        return view;
    }

    @Override
    protected SportDetailsGaoDePresenter initPresenter() {
        return new SportDetailsGaoDePresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();

        if (isGPSSportData) {
            // The map is taken before the track check, so aMap is set even when no track is drawn.
            aMap = mv_sport_details.getMap();

            if (sportModeInfo == null || TextUtils.isEmpty(sportModeInfo.getTrack())) {
                return;
            } else {
                mv_sport_details.setVisibility(View.VISIBLE);
            }

            // gpsMotionLocus must run before getLocusCenterPoint and getMapZoom, because it
            // records the bounds they read.
            List<LatLng> list = getPresenter().gpsMotionLocus(sportModeInfo.getTrack());
            if (list == null || list.isEmpty()) {
                return;
            }
            // set polyline
            aMap.addPolyline(new PolylineOptions().addAll(list).width(10).geodesic(true).color(getResources().getColor(R.color.color_FF674D)));
            // Centre and zoom come from the bounds of the points just drawn.
            LatLng latLng = getPresenter().getLocusCenterPoint();
            int zoom = getPresenter().getMapZoom();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    @Override
    protected void shotShare(NestedScrollView nsv_sport_details) {
        // Without a map, or with the map view GONE, only the scroll view is captured. Otherwise
        // the map snapshot arrives asynchronously and is shared together with the scroll view.
        if (aMap == null || mv_sport_details.getVisibility() == View.GONE) {
            ScreenShot.shotShare(baseImmersiveActivity, nsv_sport_details);
        } else {
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {

                @Override
                public void onMapScreenShot(Bitmap bitmap, int i) {
                    ScreenShot.shotShare(baseImmersiveActivity, nsv_sport_details, bitmap);
                }

                // This overload is left empty, so sharing happens only in the two-argument
                // callback.
                @Override
                public void onMapScreenShot(Bitmap bitmap) {

                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isGPSSportData) {
            // A hidden fragment pauses the map and a shown one resumes it, as onPause and onResume
            // do.
            if (hidden) {
                mv_sport_details.onPause();
            } else {
                mv_sport_details.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGPSSportData) {
            mv_sport_details.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isGPSSportData) {
            mv_sport_details.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isGPSSportData) {
            mv_sport_details.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isGPSSportData) {
            // The map is released in onDestroyView, matching its onCreate in onCreateView.
            mv_sport_details.onDestroy();
        }
    }

}
