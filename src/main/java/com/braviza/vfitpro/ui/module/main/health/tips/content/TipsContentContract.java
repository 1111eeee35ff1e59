/*
 * Declares the roles of the paged tips-content screen: the model fetches a page by number, size
 * and type id, the presenter receives that list, and the view shows it.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.content;

import com.braviza.vfitpro.entity.health.tips.TipsContent;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.List;

public class TipsContentContract {

    interface ITipsContentView extends BaseContract.IBaseView {

        void showTipsContentList(List<TipsContent> tipsContentList);
    }

    interface ITipsContentPresenter extends BaseContract.IBasePresenter {

        void setTipsContentList(List<TipsContent> tipsContentList);
    }

    interface ITipsContentModel {

        void getTipsContentList(int currentPage, int pageSize, int typeId);
    }
}
