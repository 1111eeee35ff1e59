/*
 * Groups the view, model and presenter interfaces for the music-control screen; none of the three
 * adds anything to its base contract.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface MusicControlContract {
    interface IMusicControlView extends BaseContract.IBaseView {

    }

    interface IMusicControlModel {

    }

    interface IMusicControlPresenter extends BaseContract.IBasePresenter {

    }
}
