/*
 * Declares the view, presenter and model roles of the album screen; all three interfaces declare
 * no members of their own.
 */
package com.braviza.vfitpro.ui.module.main.device.picture.album;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface PhoneAlbumContract {
    interface IPhoneAlbumView extends BaseContract.IBaseView {

    }

    interface IPhoneAlbumPresenter extends BaseContract.IBasePresenter {

    }

    interface IPhoneAlbumModel {

    }
}
