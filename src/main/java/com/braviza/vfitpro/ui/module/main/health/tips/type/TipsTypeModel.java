/*
 * Fetches one page of tip types from the remote API and reports the outcome to the presenter. The
 * request sends the access token, the device language code and the page number and size as
 * strings. Work runs on a new thread and callbacks return on the Android main thread, so the
 * presenter may touch views.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.type;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.entity.health.tips.TipsType;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class TipsTypeModel extends BaseModel<TipsTypeContract.ITipsTypePresenter> implements
        TipsTypeContract.ITipsTypeModel {

    public TipsTypeModel(TipsTypeContract.ITipsTypePresenter iTipsTypePresenter) {
        super(iTipsTypePresenter);
    }

    @Override
    public void getTipsTypeList(int currentPage, int pageSize) {
        String language = Locale.getDefault().getLanguage();
        baseApi.getTipsTypeList(UserManager.getInstance().getAccessToken(), language,
                String.valueOf(currentPage), String.valueOf(pageSize))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<TipsType>>() {
                    @Override
                    protected void saveResult(List<TipsType> tipsTypeList) {
                        getPresenter().setTipsTypeList(tipsTypeList);
                    }

                    @Override
                    protected void errorCode(int statusCode) {
                        // True only when page 0 failed, letting the presenter tell a first load
                        // from a failed further page.
                        getPresenter().onRequestFail(statusCode, currentPage == 0);
                    }
                });
    }
}
