package com.braviza.vfitpro.ui.module.main.health.tips.type;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.tips.TipsType;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

import java.util.List;

/**
 * Keeps the page counter for the category list and forwards results to the view.
 */
public class TipsTypePresenter extends BasePresenter<TipsTypeContract.ITipsTypeView, TipsTypeModel> implements
        TipsTypeContract.ITipsTypePresenter {

    /**
     * The fragment compares page sizes against this to decide if more pages exist.
     */
    final int PAGE_SIZE = 10;
    private int currentPage;

    public TipsTypePresenter(TipsTypeContract.ITipsTypeView iTipsTypeView) {
        super(iTipsTypeView);
    }

    @Override
    protected TipsTypeModel initModel() {
        return new TipsTypeModel(this);
    }

    public void getTipsTypeList() {
        getView().showLoading(R.string.loading);
        // A full reload always restarts at page 0 with the loading dialog shown.
        currentPage = 0;
        getModel().getTipsTypeList(currentPage, PAGE_SIZE);
    }

    public void getMoreTipsTypeList() {
        // Incremented before the request and never undone, so a failed page is skipped on the next
        // load-more.
        currentPage++;
        getModel().getTipsTypeList(currentPage, PAGE_SIZE);
    }

    @Override
    public void setTipsTypeList(List<TipsType> tipsTypeList) {
        getView().dismissLoading();
        getView().showTipsTypeList(tipsTypeList);
    }
}
