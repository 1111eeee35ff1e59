package com.braviza.vfitpro.ui.module.main.mine;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The base view members of a mine-tab screen for its presenter in a test: keeps the toasts and the
 * last request failure.
 */
public class RecordingView implements BaseContract.IBaseView {
    /**
     * Resource ids are kept in the order they were shown, with short and long toasts in the same
     * list.
     */
    public final List<Integer> toasts = new ArrayList<>();
    /**
     * This keeps the last failure code only and stays 0 until onApiRequestFail is called.
     */
    public int failure;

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
        failure = code;
    }

    @Override
    public void onApiRequestSuccess() {
    }
}
