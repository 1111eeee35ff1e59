/*
 * Declares the contract for the live workout screen: the view callbacks a presenter drives during
 * a session, a shared presenter API with two map-specific variants, and a model API for device
 * commands and storing results. The view goes through a countdown, then live time, distance, speed
 * and heart-rate updates, pause and continue, and finally receives the finished SportModeInfo. The
 * two presenter variants differ only in the LatLng type of their route list, one from Google Maps
 * and one from com.amap.api.maps.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface StartSportContract
{

    interface IStartSportView extends BaseContract.IBaseView
    {

        void showGpsAccuracyStatus(int accuracy);

        void showCountDownTime(int countDownTime);

        void showSportTiming(int second);

        void showSportData(String distance, String speed);

        void showRealHeartRate(int heartRate);

        void showPauseSport();

        void showContinueMotion();

        void showSportEnd(SportModeInfo sportModeInfo);

        void onLocationChanged(Location location);

        void closeMap();

        void finishPage();

    }

    interface IStartSportGooglePresenter extends IStartSportPresenter
    {

        List<LatLng> getListLatLng();

    }

    interface IStartSportGaoDePresenter extends IStartSportPresenter
    {

        List<com.amap.api.maps.model.LatLng> getListLatLng();

    }

    interface IStartSportPresenter extends BaseContract.IBasePresenter
    {

        Map<Integer, Integer> getPace();

        Map<Integer, Integer> getPaceKilometer();

        Map<Integer, Integer> getPaceMile();

        Map<Integer, Integer> getHeartRate();

        Map<Integer, Integer> getStepRate();

        Map<Integer, Integer> getAltitude();

        void setSportHeartRate(HeartRateInfo realHeartRate);

        void setUnitSetting(UnitSetting unitSetting);

        void setSportState(int sportState);

    }

    /**
     * Storage side of a session: a device command carrying type, state, duration and distance, a
     * data file, an upload and a local save of the finished record.
     */
    interface IStartSportModel
    {

        void sendCmdAppSport(int sportType, int sportState, int duration, int distance);

        File createSportDataFile();

        void uploadMotionRecord(SportModeInfo sportModeInfo);

        void keepSportData(SportModeInfo sportModeInfo);

    }

}
