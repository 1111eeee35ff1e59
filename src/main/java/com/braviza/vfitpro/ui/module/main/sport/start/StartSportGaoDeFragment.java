/*
 * Shows the live workout route on an AMap (GaoDe) map inside the shared start-sport screen, and
 * hides the Google map view that the shared layout also holds. For GPS sports (isGPSSportData) it
 * forwards the fragment's create, resume, pause, save-state and destroy events to the MapView,
 * because the map view only runs when it gets them. initMap sets up a my-location layer with a
 * custom icon and no accuracy circle. The presenter calls onLocationChanged for each accepted fix;
 * it then recentres the camera and draws the presenter's whole recorded track as a polyline.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.braviza.vfitpro.R;

import java.util.List;

public class StartSportGaoDeFragment extends StartSportFragment<StartSportGaoDePresenter> {
    private AMap aMap;
    /**
     * -1 means no fix has been drawn yet; the first fix sets this to 15, and from then on the
     * camera's current zoom is kept.
     */
    private float zoom = -1;
    @BindView(R.id.mv_start_sport_gaode)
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
    protected void initUI() {
        super.initUI();
        // This screen draws with AMap, so the Google map view from the shared layout stays hidden.
        mv_start_sport_google.setVisibility(View.GONE);
    }

    @Override
    protected StartSportGaoDePresenter initPresenter() {
        return new StartSportGaoDePresenter(this, sportType);
    }

    @Override
    protected void initMap() {
        aMap = mv_start_sport.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_locate_point));
        myLocationStyle.myLocationType(2);
        // Alpha 0 makes the stroke and fill fully transparent, so only the icon is shown and the
        // accuracy circle around it is not.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.interval(5000);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        UiSettings settings = aMap.getUiSettings();//控制地图的样式和手势交互
        // The SDK's own locate button and zoom buttons are turned off.
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);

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
        // On the first fix zoom is still -1, so the camera goes to zoom 15. After that it reuses
        // the camera's current zoom, so if the user pinches to 17, the next fix recentres at 17.
        float cameraZoom = aMap.getCameraPosition().zoom;
        if (this.zoom == -1) {
            cameraZoom = 15;
            this.zoom = 15;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, cameraZoom));//直接移动地图到点上
        List<LatLng> listLatLng = getPresenter().getListLatLng();
        // Builds the line from the presenter's full list of accepted points, not just the new one,
        // so the drawn route always matches what is recorded.
        aMap.addPolyline((new PolylineOptions()).addAll(listLatLng).width(10).geodesic(true).color(getResources().getColor(R.color.color_FF674D)));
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
            // Guards against the bound map view field already being null when the view is torn
            // down.
            if (mv_start_sport != null) {
                mv_start_sport.onDestroy();
            }
        }
    }
}
