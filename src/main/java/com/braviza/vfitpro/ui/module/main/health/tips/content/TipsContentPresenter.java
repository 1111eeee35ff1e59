/*
 * Drives the tips-content list's paging: it starts the first page, asks the model for the next
 * one, and on success records the page and hands the list to the view. Two counters keep the page
 * last received apart from the page in flight.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.content;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.tips.TipsContent;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

import java.util.List;

public class TipsContentPresenter extends BasePresenter<TipsContentContract.ITipsContentView, TipsContentModel> implements
        TipsContentContract.ITipsContentPresenter {

    /**
     * Read by the fragment to decide whether a page is full.
     */
    final int PAGE_SIZE = 20;
    private int currentPage;
    private int requestedPage;

    public TipsContentPresenter(TipsContentContract.ITipsContentView iTipsContentView) {
        super(iTipsContentView);
    }

    @Override
    protected TipsContentModel initModel() {
        return new TipsContentModel(this);
    }

    public void getTipsContentList(int typeId) {
        getView().showLoading(R.string.loading);
        currentPage = 0;
        requestedPage = 0;
        getModel().getTipsContentList(currentPage, PAGE_SIZE, typeId);
    }

    public void getMoreTipsContentList(int typeId) {
        // The counter advances only once the page arrives, so a retry asks for the same page.
        requestedPage = currentPage + 1;
        getModel().getTipsContentList(requestedPage, PAGE_SIZE, typeId);
    }

    @Override
    public void setTipsContentList(List<TipsContent> tipsContentList) {
        // Example: with page 2 received, a load-more sets requestedPage to 3, and only this line
        // moves currentPage to 3.
        currentPage = requestedPage;
        getView().dismissLoading();
        getView().showTipsContentList(tipsContentList);
    }
}
