/*
 * Splash presenter with no model. It only answers whether the user counts as logged in, using
 * UserManager's skip-login flag and stored access token.
 */
package com.braviza.vfitpro.ui.module.account;

import android.text.TextUtils;

import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashContract.ISplashView,BaseModel> implements SplashContract.ISplashPresenter {

    SplashPresenter(SplashContract.ISplashView iSplashView){
        super(iSplashView);
    }

    @Override
    protected BaseModel initModel() {
        return null;
    }
    //检查登录状态
    public boolean checkLoginState(){
        String accessToken = UserManager.getInstance().getAccessToken();
        // The skip flag wins regardless of the token; otherwise a null or empty token means not
        // logged in.
        if(UserManager.getInstance().getIsSkipLogin()){
            return true;
        }
        return !TextUtils.isEmpty(accessToken);
    }

}
