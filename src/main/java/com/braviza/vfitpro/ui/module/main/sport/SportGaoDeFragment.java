/*
 * Sport tab that draws the current location on an AMap map. MapView needs its lifecycle forwarded
 * by hand: it is created after the base view is inflated, resumed and paused with the fragment and
 * when the tab is shown or hidden, has its state saved, and is destroyed with the view. Each
 * location update clears the map, drops a marker at the new position and moves the camera there.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.braviza.vfitpro.R;

/**
 * Sport tab drawn on a Gao De (AMap) map; the MapView lifecycle is forwarded by hand from the
 * fragment callbacks, as in SportGoogleFragment.
 */
public class SportGaoDeFragment extends SportFragment {
    @BindView(R.id.mv_sport_gaode)
    MapView mapView;
    private AMap aMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super so that mapView is already bound; the saved bundle restores the map's
        // own state.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The shared layout also holds a Google map view, which this variant hides.
        mv_sport_google.setVisibility(View.GONE);
    }

    @Override
    protected void initMap() {
        aMap = mapView.getMap();
        UiSettings settings = aMap.getUiSettings();
        // The built-in location button and zoom controls are turned off.
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment gets no onPause, so the map is paused here while another tab is
        // showing and resumed when this one returns.
        if (hidden) {
            mapView.onPause();
        } else {
            mapView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        super.onLocationChanged(aMapLocation);
        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // Clearing first keeps one marker on the map: the latest position.
        aMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_locate_point));
        aMap.addMarker(markerOptions);
        // Jumps straight to zoom 15 centred on the position, with no animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().close();
        // The presenter is closed before the map is destroyed with the view.
        mapView.onDestroy();
    }
}
