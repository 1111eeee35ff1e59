/*
 * Ties the album view to PhoneAlbumModel through BasePresenter, adding no behavior of its own.
 */
package com.braviza.vfitpro.ui.module.main.device.picture.album;

import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

public class PhoneAlbumPresenter extends BasePresenter<PhoneAlbumContract.IPhoneAlbumView, PhoneAlbumModel> implements PhoneAlbumContract.IPhoneAlbumPresenter {
    public PhoneAlbumPresenter(PhoneAlbumContract.IPhoneAlbumView view) {
        super(view);
    }

    /**
     * Gives the new model this presenter as its back-reference.
     */
    @Override
    protected PhoneAlbumModel initModel() {
        return new PhoneAlbumModel(this);
    }
}
