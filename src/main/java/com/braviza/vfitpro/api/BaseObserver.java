/*
 * Generic RxJava Observer that registers each subscription with the BasePresenter or BaseModel it
 * was built with and forwards every emitted item to accept. Errors and completion are ignored.
 */
package com.braviza.vfitpro.api;

import com.braviza.vfitpro.ui.base.model.BaseModel;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    private BasePresenter basePresenter;
    private BaseModel baseModel;

    protected BaseObserver(BasePresenter basePresenter){
        this.basePresenter = basePresenter;
    }

    protected BaseObserver(BaseModel baseModel){
        this.baseModel = baseModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Each constructor sets only one owner, so the Disposable goes to at most one subscription
        // manager.
        if (basePresenter != null) {
            basePresenter.getSubscriptionManager().add(d);
        }
        if (baseModel != null){
            baseModel.getSubscriptionManager().add(d);
        }
    }

    @Override
    public void onNext(T t) {
        accept(t);
    }

    public abstract void accept(T t);

    /**
     * Errors are swallowed here, so a subclass that needs failure handling must override this
     * method.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }
}
