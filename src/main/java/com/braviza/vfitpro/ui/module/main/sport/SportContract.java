/*
 * Declares the model, presenter and view roles of the sport screen. The model reports a
 * reverse-geocoded address back through the presenter's onLocationAddress. The view receives
 * location fixes through onLocationChanged.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.braviza.vfitpro.entity.GoogleLocation;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface SportContract {
    interface ISportModel {
        void activeDevice(String area, double lat, double lng, String macAddress, String watchId);

        /**
         * Gives no return value; the result arrives later through
         * ISportPresenter.onLocationAddress.
         */
        void getLocationAddress(Location location);
    }

    interface ISportPresenter extends BaseContract.IBasePresenter {
        void startLocation();

        void onLocationAddress(Location location, GoogleLocation googleLocation);
    }

    interface ISportView extends BaseContract.IBaseView{
        void onLocationChanged(AMapLocation aMapLocation);
    }
}
