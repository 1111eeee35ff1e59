package com.braviza.vfitpro.ui.base.model;

import com.braviza.vfitpro.api.BaseApi;
import com.braviza.vfitpro.api.SubscriptionManager;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.ui.base.contract.BaseContract;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Data side of a screen: server calls through {@link #baseApi}, local data through
 * {@link #daoSession}; results go back to the presenter until {@link #close()} detaches it.
 */
public class BaseModel<P extends BaseContract.IBasePresenter> {

    /**
     * Parsed once and shared by every body that getBody() builds.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected BaseApi baseApi;
    protected DaoSession daoSession;
    private P presenter;
    private final SubscriptionManager subscriptionManager = new SubscriptionManager();

    public BaseModel(P presenter) {
        this.presenter = presenter;
        // Each model creates its own BaseApi proxy from the application's Retrofit instance.
        baseApi = HaiFitApplication.getAppInstance().getRetrofit().create(BaseApi.class);
        daoSession = GreenDaoManager.getInstance().getDaoSession();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * False once the model has been closed.
     */
    protected boolean isPresenterExisted() {
        return presenter != null;
    }

    public SubscriptionManager getSubscriptionManager() {
        return subscriptionManager;
    }

    /**
     * Wraps a JSON string as a request body.
     */
    protected RequestBody getBody(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * Attaches the presenter again after {@link #close()}.
     */
    public void open(P presenter) {
        // Only the presenter is set again; the subscription manager is the same one close()
        // cancelled.
        this.presenter = presenter;
    }

    /**
     * Cancels the model's requests and detaches the presenter.
     */
    public void close() {
        // Requests are cancelled first, then the presenter is cleared. From here on getPresenter()
        // returns null, so a late result must check isPresenterExisted() before calling back.
        subscriptionManager.cancel();
        presenter = null;
    }
}
