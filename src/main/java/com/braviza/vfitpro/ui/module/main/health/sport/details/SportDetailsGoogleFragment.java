/*
 * Shows a GPS workout's route on a Google map inside the shared sport details screen, and adds the
 * map image to share screenshots. Map view lifecycle calls are forwarded to mv_sport_details only
 * when isGPSSportData is set, so records without GPS never touch the map. initData requests the
 * map asynchronously. onMapReady then asks the presenter to parse the track file, draws the result
 * as a polyline, and moves the camera using bounds the presenter collected while parsing.
 */
package com.braviza.vfitpro.ui.module.main.health.sport.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.views.MyMapViewGoogle;

import java.util.List;

public class SportDetailsGoogleFragment extends SportDetailsFragment<SportDetailsGooglePresenter> implements OnMapReadyCallback {
    private GoogleMap googleMap;
    @BindView(R.id.mv_sport_details_google)
    MyMapViewGoogle mv_sport_details;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super call must come first because mv_sport_details is used right after it and has
        // to be bound by then. The saved state is handed to the map view so it can restore itself.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (isGPSSportData) {
            mv_sport_details.onCreate(savedInstanceState);
        }
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        if (isGPSSportData) {
            mv_sport_details.getMapAsync(this);
        }
    }

    @Override
    protected void shotShare(NestedScrollView nsv_sport_details) {
        // With no ready map, or while the map is hidden, only the scroll view is captured.
        // Otherwise GoogleMap.snapshot delivers the map bitmap asynchronously, and that bitmap is
        // passed to ScreenShot together with the scroll view.
        if (googleMap == null || mv_sport_details.getVisibility() == View.GONE) {
            ScreenShot.shotShare(baseImmersiveActivity, nsv_sport_details);
        } else {
            googleMap.snapshot(bitmap -> ScreenShot.shotShare(baseImmersiveActivity, nsv_sport_details, bitmap));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isGPSSportData) {
            if (hidden) {
                mv_sport_details.onPause();
            } else {
                mv_sport_details.onResume();
            }
        }
    }

    @Override
    protected SportDetailsGooglePresenter initPresenter() {
        return new SportDetailsGooglePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGPSSportData) {
            mv_sport_details.onResume();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        SportDetailsGoogleFragment.this.googleMap = googleMap;
        // The map reference is stored before this check, so sharing can still snapshot the map
        // when there is no track. With no track, the map view keeps the visibility the layout
        // gives it.
        if (sportModeInfo == null || TextUtils.isEmpty(sportModeInfo.getTrack())) {
            return;
        }
        mv_sport_details.setVisibility(View.VISIBLE);
        // Parsing refreshes the presenter's bounding box, which getMapZoom and getLocusCenterPoint
        // read below, so it must run before them. Through the model it also sends the heart rate,
        // pace, step rate and altitude maps to the view.
        List<LatLng> latLngList = getPresenter().gpsMotionLocus(sportModeInfo.getTrack());
        if (latLngList == null || latLngList.isEmpty()) {
            return;
        }
        // Removes anything already drawn so that only this route remains on the map.
        googleMap.clear();
        PolylineOptions options = new PolylineOptions();
        options.addAll(latLngList)
                .width(10)
                .geodesic(true)
                .color(getResources().getColor(R.color.color_FF674D));
        googleMap.addPolyline(options);
        // Zoom comes from the diagonal of the parsed bounds: a 3500 m route, for example, gives
        // zoom 11.
        int zoom = getPresenter().getMapZoom();

        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(getPresenter().getLocusCenterPoint(), zoom);
        googleMap.animateCamera(update);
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
            mv_sport_details.onDestroy();
        }
    }
}
