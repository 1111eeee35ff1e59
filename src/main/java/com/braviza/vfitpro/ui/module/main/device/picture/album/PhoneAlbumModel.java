/*
 * Holds no data or logic of its own; its constructor only passes the owning presenter to
 * BaseModel.
 */
package com.braviza.vfitpro.ui.module.main.device.picture.album;

import com.braviza.vfitpro.ui.base.model.BaseModel;

public class PhoneAlbumModel extends BaseModel<PhoneAlbumContract.IPhoneAlbumPresenter> implements PhoneAlbumContract.IPhoneAlbumModel {
    public PhoneAlbumModel(PhoneAlbumContract.IPhoneAlbumPresenter pr) {
        super(pr);
    }
}
