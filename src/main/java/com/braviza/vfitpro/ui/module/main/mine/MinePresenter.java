/*
 * Loads the user's name and avatar path and checks for a newer app version for the profile screen.
 * It hands the work to a MineModel, which reports back through the two result callbacks.
 * getUserInfo either goes straight to the network or serves the locally stored user first. Both
 * routes end in onGetPersonInfoResult, which passes the fields on to the view.
 */
package com.braviza.vfitpro.ui.module.main.mine;

import android.content.Context;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.AppVersionInfo;
import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.utils.Utils;

/**
 * @ClassName MinePresenter
 * @Description 我的Presenter
 */
public class MinePresenter extends BluetoothPresenter<MineContract.IMineView, MineModel>
        implements MineContract.IMinePresenter {

    private PrivateBloodPressure privateBloodPressure;
    private PrivateBloodSugar privateBloodSugar;

    MinePresenter(MineContract.IMineView view) {
        super(view);
    }

    @Override
    protected MineModel initModel() {
        return new MineModel(this);
    }

    /**
     * With isNetWork false, a stored user is shown at once, and the network is asked only when
     * nothing is stored.
     */
    void getUserInfo(boolean isNetWork) {
        if (isNetWork) {
            //请求网络
            getModel().getPersonInfo();
        } else {
            UserInfo userInfo = getModel().queryUserInfo();
            if (userInfo == null) {
                //请求网络
                getModel().getPersonInfo();
            } else {
                onGetPersonInfoResult(userInfo);
            }
        }
    }



    @Override
    public void onGetPersonInfoResult(UserInfo userInfo) {
        // A null user leaves the view unchanged.
        if (userInfo == null) {
            return;
        }
        getView().getPersonInfoSuccess(userInfo.getName(), userInfo.getHeadPath());
    }

    void checkAppVersion(Context context) {
        String appName = context.getString(R.string.app_name);
        String localVersion = Utils.getVersionName(context);
        getModel().checkAppVersion(appName, localVersion);
    }

    @Override
    public void onAppVersionInfoResult(AppVersionInfo versionInfo) {
        getView().dismissLoading();
        getView().showAppVersionInfo(versionInfo);
    }

}
