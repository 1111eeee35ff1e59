/*
 * Sits between the person-info screen and PersonInfoModel. It shows and hides the loading
 * indicator and caches the last loaded UserInfo and the unit setting. It also re-sends a picked
 * head image when the loaded record lacks one.
 */
package com.braviza.vfitpro.ui.module.account.verify.personinfo;

import android.text.TextUtils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

public class PersonInfoPresenter extends BasePresenter<PersonInfoContract.IPersonInfoView,
        PersonInfoModel> implements PersonInfoContract.IPersonInfoPresenter {

    private UnitSetting unitSetting;
    private UserInfo userInfo;
    private String headPath;

    PersonInfoPresenter(PersonInfoContract.IPersonInfoView view) {
        super(view);
    }

    @Override
    protected PersonInfoModel initModel() {
        return new PersonInfoModel(this);
    }

    void getUserInfo() {
        getView().showLoading(R.string.loading);
        getModel().getPersonInfo();
    }

    @Override
    public void onGetPersonInfoResult(UserInfo userInfo) {
        getView().dismissLoading();
        // A head image picked earlier but missing from the returned record is uploaded again.
        if (TextUtils.isEmpty(userInfo.getHeadPath()) && !TextUtils.isEmpty(headPath)) {
            //防止上一次修改出现问题
            getModel().upHeadPortrait(headPath);
        }
        this.userInfo = userInfo;
        getView().getPersonInfoSuccess(userInfo);
    }

    void uploadHead(String filePath) {
        headPath = filePath;
        // Before any info has loaded, the upload waits. Loading leads to onGetPersonInfoResult,
        // which uploads headPath when the returned record has no head path.
        if (userInfo == null) {
            getModel().getPersonInfo();
        } else {
            getModel().upHeadPortrait(filePath);
        }
    }

    @Override
    public void uploadImageResult(String url) {
        getView().showUploadImageSuccess(url);
    }

    void keepPersonInfo(UserInfo userInfo) {
        getView().showLoading(R.string.loading);
        getModel().keepPersonInfo(userInfo);
    }

    @Override
    public void onKeepPersonInfoResult() {
        getView().dismissLoading();
        // Re-shows the UserInfo cached by the last onGetPersonInfoResult.
        getView().getPersonInfoSuccess(this.userInfo);
        getView().keepPersonInfoSuccess();
    }

    @Override
    public void onUnitSetting(UnitSetting unitSetting) {
        // A missing setting becomes a default UnitSetting, so once this has run the unit getters
        // never see null.
        this.unitSetting = unitSetting == null ? new UnitSetting() : unitSetting;
    }

    /**
     * Valid only after getPersonInfo has delivered onUnitSetting; before that, unitSetting is
     * null.
     */
    int getDistanceUnit() {
        return unitSetting.getDistanceUnit();
    }

    int getWeightUnit() {
        return unitSetting.getWeightUnit();
    }

}
