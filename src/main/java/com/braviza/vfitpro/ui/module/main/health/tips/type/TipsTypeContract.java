/*
 * Declares the roles of the paged tip-type screen: the model fetches a page by number and size,
 * the presenter receives that list, and the view shows it.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.type;

import com.braviza.vfitpro.entity.health.tips.TipsType;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.List;

public class TipsTypeContract {

    interface ITipsTypeView extends BaseContract.IBaseView {

        void showTipsTypeList(List<TipsType> tipsTypeList);
    }

    interface ITipsTypePresenter extends BaseContract.IBasePresenter {

        void setTipsTypeList(List<TipsType> tipsTypeList);
    }

    interface ITipsTypeModel {

        void getTipsTypeList(int currentPage, int pageSize);
    }
}
