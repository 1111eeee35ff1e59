/*
 * Shows the sport tab's Google map and marks the latest location fix on it. Each fragment
 * lifecycle step is forwarded to the MapView, as the Maps SDK requires. initMap requests the map,
 * and the GoogleMap handle is filled in later by onMapReady.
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.braviza.vfitpro.R;

public class SportGoogleFragment extends SportFragment implements OnMapReadyCallback {
    @BindView(R.id.mv_sport_google)
    MapView mapView;
    private GoogleMap googleMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // mapView is used right after super.onCreateView, so the base call has to inflate and bind
        // the views first. The saved state lets the map restore itself.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    protected void initMap() {
        mapView.getMapAsync(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding and showing the tab pause and resume the map, just as the fragment's own
            // onPause and onResume do.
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
        // googleMap is null until onMapReady runs, so a location that arrives earlier is skipped.
        if (googleMap == null) {
            return;
        }
        // Clearing first leaves exactly one marker on the map, the one for the latest fix.
        googleMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_locate_point));
        googleMap.addMarker(markerOptions);
        // moveCamera jumps without animation, centred on the fix at a fixed zoom of 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        googleMap = map;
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
        // The presenter is closed before the map is destroyed.
        getPresenter().close();
        mapView.onDestroy();
    }
}
