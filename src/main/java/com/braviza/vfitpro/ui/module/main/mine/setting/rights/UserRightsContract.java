/*
 * Groups the view, presenter and model interfaces of the data and account clearing screen. The
 * model takes the user's password, the presenter receives success or wrong-password outcomes, and
 * the view shows the matching success state.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.rights;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface UserRightsContract {
    interface IUserRightsView extends BaseContract.IBaseView{

        //清除数据成功
        void showClearDataSuccess();

        //清除账户成功
        void showClearAccountSuccess();

    }
    interface IUserRightsPresenter extends BaseContract.IBasePresenter {

        //清除数据成功
        void onClearDataSuccess();

        //清除账户成功
        void onClearAccountSuccess();

        //密码错误
        void onPasswordError();
    }
    interface IUserRightsModel{

        //清除数据
        void clearData(String passWord);

        //清除账户
        void clearAccount(String passWord);
    }
}
