package com.braviza.vfitpro.ui.base.presenter;

import com.braviza.vfitpro.api.SubscriptionManager;
import com.braviza.vfitpro.ui.base.contract.BaseContract;
import com.braviza.vfitpro.ui.base.model.BaseModel;

/**
 * Links a view to its model. The model is created in the constructor through {@link #initModel()},
 * so a model may already call back while it is being built.
 */
public abstract class BasePresenter<V extends BaseContract.IBaseView, M extends BaseModel>
        implements BaseContract.IBasePresenter {

    private final V view;
    /**
     * Final: close() and initPresenter() detach and reattach this same model.
     */
    private final M model;
    private final SubscriptionManager subscriptionManager = new SubscriptionManager();

    public BasePresenter(V view) {
        this.view = view;
        // Runs in the constructor: the view is already set, so callbacks during model creation
        // reach it. Subclass fields are still unset here.
        this.model = initModel();
    }

    /**
     * @return the model of this screen, or null when it has none
     */
    protected abstract M initModel();

    protected V getView() {
        return view;
    }

    protected M getModel() {
        return model;
    }

    public SubscriptionManager getSubscriptionManager() {
        return subscriptionManager;
    }

    @Override
    public void onRequestFail(int code, boolean show) {
        view.onApiRequestFail(code, show);
    }

    @Override
    public void onRequestSuccess() {
        view.onApiRequestSuccess();
    }

    /**
     * Cancels the requests of the presenter and its model; both stay usable.
     */
    public void cancelRequest() {
        // Unlike close(), the model keeps its presenter and further requests still call back.
        subscriptionManager.cancel();
        if (model != null) {
            model.getSubscriptionManager().cancel();
        }
    }

    /**
     * Opens the presenter again after {@link #close()}, when its view comes back: the model calls
     * back to it again.
     */
    @SuppressWarnings("unchecked")
    public void initPresenter() {
        if (model != null) {
            // Raw model type, so passing this is unchecked. A BluetoothModel also subscribes to
            // EventBus again here.
            model.open(this);
        }
    }

    /**
     * Releases the presenter when its view goes: pending requests are cancelled and the model no
     * longer calls back.
     */
    public void close() {
        subscriptionManager.cancel();
        if (model != null) {
            model.close();
        }
    }
}
