package com.braviza.vfitpro.ui.module.main.mine.explain.feedback;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

/**
 * Contract of the feedback screen: the model sends a problem description (with an optional
 * picture) to the server, the presenter hands the outcome to the view.
 */
public interface FeedbackContract {
    interface IFeedbackView extends BaseContract.IBaseView {

        void showFeedbackSuccess();
    }

    /**
     * Loading dialogs and toasts come through IBaseView and IBasePresenter.
     */
    interface IFeedbackPresenter extends BaseContract.IBasePresenter {

        /**
         * The model calls this only after the server has accepted the feedback.
         */
        void onFeedbackSuccess();
    }

    /**
     * Sending is asynchronous, so the call returns before the server answers.
     */
    interface IFeedbackModel {

        /**
         * @param picturePath a picture to send along, or null for none
         */
        void submitFeedback(String appName, String content, String mail, String picturePath);
    }
}
