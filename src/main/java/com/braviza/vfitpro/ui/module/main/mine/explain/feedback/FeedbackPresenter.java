/*
 * Passes the feedback from the view to FeedbackModel and the server's success back to the view,
 * with a loading dialog showing in between.
 */
package com.braviza.vfitpro.ui.module.main.mine.explain.feedback;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

/**
 * Presenter of the feedback screen.
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContract.IFeedbackView, FeedbackModel>
        implements FeedbackContract.IFeedbackPresenter {

    FeedbackPresenter(FeedbackContract.IFeedbackView view) {
        super(view);
    }

    @Override
    protected FeedbackModel initModel() {
        return new FeedbackModel(this);
    }

    void submitFeedback(String appName, String content, String mail, String picturePath) {
        // Shown before the request starts and dismissed in onFeedbackSuccess.
        getView().showLoading(R.string.loading);
        getModel().submitFeedback(appName, content, mail, picturePath);
    }

    @Override
    public void onFeedbackSuccess() {
        getView().dismissLoading();
        getView().showFeedbackSuccess();
    }
}
