/*
 * Model for the music-control screen; it only passes the presenter to BluetoothModel and adds no
 * behaviour of its own.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol;

import com.braviza.vfitpro.ui.base.model.BluetoothModel;

public class MusicControlModel extends BluetoothModel<MusicControlContract.IMusicControlPresenter> implements MusicControlContract.IMusicControlModel {
    public MusicControlModel(MusicControlContract.IMusicControlPresenter presenter) {
        super(presenter);
    }
}
