/*
 * Observes ResponseContent emissions and ties each subscription to the optional BaseModel's
 * subscription manager. Code 0 sends the data to saveResult. Any other code, or a stream error,
 * goes through errorCode and is reported to the model's presenter as a failed request.
 */
package com.braviza.vfitpro.api;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.entity.ResponseContent;
import com.braviza.vfitpro.ui.base.model.BaseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiObserver<T> implements Observer<ResponseContent<T>> {

    private BaseModel baseModel;

    /**
     * Built without a BaseModel, subscriptions are not tracked and errorCode reports nothing.
     */
    protected ApiObserver(){

    }

    protected ApiObserver(BaseModel baseModel){
        this.baseModel = baseModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (baseModel != null) {
            baseModel.getSubscriptionManager().add(d);
        }
    }

    @Override
    public void onNext(ResponseContent<T> content) {
        int responseCode = content.getCode();
        if (responseCode == 0) {
            saveResult(content.getData());
        } else {
            errorCode(responseCode);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(e.getMessage());
        // Only a message exactly equal to "Canceled" maps to -2; every other error becomes -1,
        // including one with a null message.
        if ("Canceled".equals(e.getMessage())) {
            errorCode(-2);
        } else {
            errorCode(-1);
        }
    }

    /**
     * Subclasses may override this to handle failure codes themselves instead of notifying the
     * presenter.
     */
    protected void errorCode(int code) {
        if (baseModel != null){
            baseModel.getPresenter().onRequestFail(code, true);
        }
    }

    @Override
    public void onComplete() {

    }

    protected abstract void saveResult(T t);
}
