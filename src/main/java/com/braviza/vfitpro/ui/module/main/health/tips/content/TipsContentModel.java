/*
 * Fetches one page of tips for a type from the remote API and reports the outcome to the
 * presenter. The request carries the user's access token, the device language code and the page
 * number and size as strings. It runs on a new thread and its callbacks run on the Android main
 * thread, so the presenter can update views directly.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.content;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.entity.health.tips.TipsContent;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class TipsContentModel extends BaseModel<TipsContentContract.ITipsContentPresenter> implements
        TipsContentContract.ITipsContentModel {

    public TipsContentModel(TipsContentContract.ITipsContentPresenter iTipsContentPresenter) {
        super(iTipsContentPresenter);
    }

    @Override
    public void getTipsContentList(int currentPage, int pageSize, int typeId) {
        String language = Locale.getDefault().getLanguage();
        baseApi.getTipsContentList(UserManager.getInstance().getAccessToken(),
                language, String.valueOf(currentPage), String.valueOf(pageSize), typeId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<TipsContent>>() {
                    @Override
                    protected void saveResult(List<TipsContent> tipsContentList) {
                        getPresenter().setTipsContentList(tipsContentList);
                    }

                    @Override
                    protected void errorCode(int statusCode) {
                        // The flag is true only for page 0, telling the presenter whether the
                        // failed request was the first load or a further page.
                        getPresenter().onRequestFail(statusCode, currentPage == 0);
                    }
                });
    }
}
