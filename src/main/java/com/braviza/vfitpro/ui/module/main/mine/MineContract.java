/*
 * Defines the three roles of the mine screen: the model fetches profile and version data and
 * reports back through the presenter's result callbacks, and the view receives the values to
 * display.
 */
package com.braviza.vfitpro.ui.module.main.mine;

import com.braviza.vfitpro.entity.AppVersionInfo;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface MineContract {
    interface IMineView extends BaseContract.IBaseView{
       void getPersonInfoSuccess(String userName, String imgUrl);

       void showAppVersionInfo(AppVersionInfo appVersionInfo);
    }

    interface IMinePresenter extends BaseContract.IBasePresenter{
        void onGetPersonInfoResult(UserInfo userInfo);

        void onAppVersionInfoResult(AppVersionInfo appVersionInfo);
    }

    interface IMineModel{
        void getPersonInfo();

        void checkAppVersion(String appName, String versionName);
    }
}
