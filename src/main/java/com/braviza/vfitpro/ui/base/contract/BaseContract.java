package com.braviza.vfitpro.ui.base.contract;

import androidx.annotation.StringRes;

/**
 * Members every view and presenter contract shares: loading and toast feedback, and the outcome
 * of a server request as the model reports it to its presenter and the presenter to its view.
 */
public interface BaseContract {

    interface IBaseView {

        void showLoading(@StringRes int resId);

        void dismissLoading();

        void showShortToast(@StringRes int resId);

        void showLongToast(@StringRes int resId);

        /**
         * @param code server or local error code (-1 network failure, -2 cancelled)
         * @param show whether the failure is told to the user
         */
        void onApiRequestFail(int code, boolean show);

        void onApiRequestSuccess();
    }

    interface IBasePresenter {

        /**
         * Failure as the model reports it, with the same codes as IBaseView.onApiRequestFail;
         * BasePresenter hands code and show to the view unchanged.
         */
        void onRequestFail(int code, boolean show);

        void onRequestSuccess();
    }
}
