package com.braviza.vfitpro.ui.module.main.device;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The base view members of a settings screen, for its presenter in a test: keeps the toasts and
 * counts the requests the presenter reports done.
 */
public class ScreenView implements BaseContract.IBaseView {
    public final List<Integer> toasts = new ArrayList<>();
    public int done;

    @Override
    public void showLoading(int resId) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showShortToast(int resId) {
        toasts.add(resId);
    }

    @Override
    public void showLongToast(int resId) {
        toasts.add(resId);
    }

    @Override
    public void onApiRequestFail(int code, boolean show) {
    }

    @Override
    public void onApiRequestSuccess() {
        done++;
    }
}
