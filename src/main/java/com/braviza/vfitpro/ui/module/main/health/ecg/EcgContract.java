/*
 * Groups the view, presenter and model roles of the ECG screen, each extending the matching
 * Bluetooth connection-state contract. setData feeds the date picker from all records, while
 * setEcgInfo carries one day's query result to the view.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg;

import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateContract;

import java.util.List;

public interface EcgContract {
    interface IEcgView extends BleConnectStateContract.IBleConnectStateView {
        void showEcgInfo(List<EcgInfo> list);
    }
    interface IEcgPresenter extends BleConnectStateContract.IBleConnectStatePresenter {
        void setData(List<EcgInfo> list);
        void setEcgInfo(List<EcgInfo> list);
    }
    interface IEcgModel {
        void queryEcgData(String date);
    }
}
