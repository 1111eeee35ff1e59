/*
 * Declares the view, presenter and model interfaces for the personal-info screen. The model saves,
 * loads or uploads data and hands results to the presenter callbacks, and those callbacks drive
 * the view's success methods.
 */
package com.braviza.vfitpro.ui.module.account.verify.personinfo;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface PersonInfoContract {

    interface IPersonInfoView extends BaseContract.IBaseView {

        void keepPersonInfoSuccess();

        void getPersonInfoSuccess(UserInfo userInfo);

        void showUploadImageSuccess(String remoteImagePath);
    }

    interface IPersonInfoPresenter extends BaseContract.IBasePresenter {
        
        void onKeepPersonInfoResult();

        void onGetPersonInfoResult(UserInfo userInfo);

        void uploadImageResult(String remotePath);


        void onUnitSetting(UnitSetting unitSetting);
    }


    interface IPersonInfoModel {

        void keepPersonInfo(UserInfo userInfo);

        void getPersonInfo();

        void upHeadPortrait(String image);

    }
}
