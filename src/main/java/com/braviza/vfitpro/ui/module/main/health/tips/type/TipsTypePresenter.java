/*
 * Runs paging for the tip-type list: a first request resets both counters to page 0 and shows a
 * loading indicator, and a load-more asks for the page after the last one received. Each result
 * commits that page, dismisses loading and goes to the view.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.type;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.tips.TipsType;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

import java.util.List;

public class TipsTypePresenter extends BasePresenter<TipsTypeContract.ITipsTypeView, TipsTypeModel> implements
        TipsTypeContract.ITipsTypePresenter {

    /**
     * The fragment compares page sizes against this to decide whether more pages may exist.
     */
    final int PAGE_SIZE = 10;
    private int currentPage;
    private int requestedPage;

    public TipsTypePresenter(TipsTypeContract.ITipsTypeView iTipsTypeView) {
        super(iTipsTypeView);
    }

    @Override
    protected TipsTypeModel initModel() {
        return new TipsTypeModel(this);
    }

    public void getTipsTypeList() {
        getView().showLoading(R.string.loading);
        currentPage = 0;
        requestedPage = 0;
        getModel().getTipsTypeList(currentPage, PAGE_SIZE);
    }

    public void getMoreTipsTypeList() {
        // The counter only advances once the requested page has arrived.
        requestedPage = currentPage + 1;
        getModel().getTipsTypeList(requestedPage, PAGE_SIZE);
    }

    @Override
    public void setTipsTypeList(List<TipsType> tipsTypeList) {
        currentPage = requestedPage;
        getView().dismissLoading();
        getView().showTipsTypeList(tipsTypeList);
    }
}
