/*
 * Declares the three roles of the dial-editing screen. The view shows dial info, starts the
 * download step and reacts to a finished sync. The presenter receives the watch list and the sync
 * state. The model runs the dial operations: syncing, restoring, fetching or setting the watch,
 * and deleting a custom background.
 */
package com.braviza.vfitpro.ui.module.main.device.editwatch;

import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.jl.watch.WatchInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.ArrayList;

public interface WatchEditContract {

    interface IWatchEditView extends BaseContract.IBaseView {

        void showDialInfo(DialInfo dialInfo);

        void readyGoDownload();

        void onSyncComplete();
    }

    interface IWatchEditPresenter extends BaseContract.IBasePresenter {

        void setJLWatchList(ArrayList<WatchInfo> list);

        void onSyncState(boolean complete);
    }

    interface IWatchEditModel {

        void deleteCustomBg(String watchData);

        void getJLWatchList();

        void setJLWatch(DialDetails dialDetails);

        void deleteCustomBg(String watchData, DialInfo dialInfo);

        void sendSyncDial(DialInfo dialInfo);

        void sendRecoverDial(DialInfo dialInfo);
    }
}
