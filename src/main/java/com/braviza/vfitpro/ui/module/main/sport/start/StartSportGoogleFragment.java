/*
 * Shows the live workout route on a Google map inside the shared start-sport screen. For GPS
 * sports it forwards the fragment's create, resume, pause, save-state and destroy events to the
 * MapView. The map is requested asynchronously and stored in onMapReady. On each fix that the
 * presenter passes to onLocationChanged, it clears the map, places a marker at the fix, centres
 * the camera there at zoom 15 and redraws the recorded track.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.braviza.vfitpro.R;

import java.util.List;

public class StartSportGoogleFragment extends StartSportFragment<StartSportGooglePresenter> implements OnMapReadyCallback {
    /**
     * Stays null until onMapReady delivers the map.
     */
    private GoogleMap googleMap;
    @BindView(R.id.mv_start_sport_google)
    MapView mv_start_sport;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (isGPSSportData) {
            // Sports without GPS data never forward lifecycle calls to the map view; every other
            // lifecycle method here uses the same check.
            mv_start_sport.onCreate(savedInstanceState);
        }
        return root;
    }

    @Override
    protected StartSportGooglePresenter initPresenter() {
        return new StartSportGooglePresenter(this, sportType);
    }

    @Override
    protected void initMap() {
        // googleMap stays null until onMapReady runs; onLocationChanged skips fixes until then.
        mv_start_sport.getMapAsync(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isGPSSportData) {
            if (hidden) {
                mv_start_sport.onPause();
            } else {
                mv_start_sport.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGPSSportData) {
            mv_start_sport.onResume();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive before the map is ready are not drawn. The presenter's list still
        // holds them, so the first polyline after the map is ready includes them.
        if (googleMap == null) {
            return;
        }
        googleMap.getCameraPosition();
        // Clearing drops the previous marker and polyline, so each fix shows one marker and one
        // up-to-date track.
        googleMap.clear();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_locate_point));
        googleMap.addMarker(markerOptions);
        // The zoom is reset to 15 on every fix, unlike the AMap fragment, which keeps the user's
        // zoom.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));//直接移动地图到点上
        List<LatLng> listLatLng = getPresenter().getListLatLng();
        // Builds the line from the presenter's full list of accepted points, so the drawn route
        // always matches what is recorded.
        googleMap.addPolyline((new PolylineOptions()).addAll(listLatLng).width(10).geodesic(true).color(getResources().getColor(R.color.color_FF674D)));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isGPSSportData) {
            mv_start_sport.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isGPSSportData) {
            mv_start_sport.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isGPSSportData) {
            if (mv_start_sport != null) {
                // Guards against the bound map view field already being null when the view is torn
                // down.
                mv_start_sport.onDestroy();
            }
        }
    }
}
