package com.braviza.vfitpro.ui.base.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braviza.vfitpro.ui.base.contract.BaseContract;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

/**
 * Base of the pages hosted in a {@link BaseActivity}: the presenter is created in onCreate (after
 * onAttach has read the arguments), the layout from {@link #initLayout} is bound through
 * ButterKnife, and {@link #initUI()} and {@link #initData()} run once the view exists. Pages
 * stacked with {@link #readyGoAdd} sit on the back stack under their fragment name.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment
        implements BaseContract.IBaseView, ActivityResultCallback<ActivityResult> {

    private P presenter;
    private Unbinder unbinder;
    /**
     * The dialog the page has open, closed with the page's view.
     */
    protected Dialog baseDialog;
    /**
     * Registered as a field, during construction, which is before the fragment starts, as the
     * Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);

    @NonNull
    public abstract String getFragmentName();

    @NonNull
    protected abstract View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    /**
     * @return the presenter of this page, or null when it has none
     */
    protected abstract P initPresenter();

    protected abstract void initUI();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = initLayout(inflater, container);
        // Bound here so initUI() in onViewCreated() finds the views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        // Made once the page is set up: a presenter or its model may show data while it is built.
        getPresenter();
        initData();
    }

    @Override
    public void onDestroyView() {
        // A dialog is closed with the page's view so its window does not outlive it.
        super.onDestroyView();
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroyView() does not unbind again.
            unbinder = null;
        }
    }

    public P getPresenter() {
        // Made on first use and kept when the view is destroyed, so the same presenter serves the
        // page when its view is built again.
        if (presenter == null) {
            presenter = initPresenter();
        }
        return presenter;
    }

    /**
     * Key release routed here by the host activity; returns whether it was consumed.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Leaves this page: back to the page beneath it, or closes the host when none is left.
     */
    public void onBackPressed() {
        FragmentManager fragmentManager = getParentFragmentManager();
        // Only pages added with addToBackStack have entries. The first page from
        // loadDefaultFragment has none, so back there finishes the host.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    /**
     * Hides {@code from} and shows {@code to} above it in the container; back returns to
     * {@code from}.
     */
    public void readyGoAdd(@IdRes int containerId, Fragment from, BaseFragment to) {
        // Hiding keeps from's view and state; popping the entry undoes both the hide and the add.
        getParentFragmentManager().beginTransaction()
                .hide(from)
                .add(containerId, to, to.getFragmentName())
                .addToBackStack(to.getFragmentName())
                .commit();
    }

    /**
     * Replace removes the pages in the container; without a back stack entry, back cannot return
     * to them.
     */
    public void readyGoReplace(@IdRes int containerId, BaseFragment to, boolean addToBackStack) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction()
                .replace(containerId, to, to.getFragmentName());
        if (addToBackStack) {
            transaction.addToBackStack(to.getFragmentName());
        }
        transaction.commit();
    }

    /**
     * Starts an activity whose result comes back to {@link #onActivityResult(ActivityResult)}.
     */
    public void readyGoResult(Class<?> clazz, Bundle bundle) {
        // Throws when the page is not attached.
        Intent intent = new Intent(requireContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        resultLauncher.launch(intent);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }

    @Override
    public void showLoading(@StringRes int resId) {
        showLoading(getString(resId));
    }

    public void showLoading(String message) {
        // Nothing is shown when the host is not a BaseActivity or the page is detached.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).showLoading(message);
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).dismissLoading();
        }
    }

    @Override
    public void showShortToast(@StringRes int resId) {
        HaiFitApplication.getAppInstance().getToastHelper().showShortToast(resId);
    }

    public void showShortToast(String text) {
        HaiFitApplication.getAppInstance().getToastHelper().showShortToast(text);
    }

    @Override
    public void showLongToast(@StringRes int resId) {
        HaiFitApplication.getAppInstance().getToastHelper().showLongToast(resId);
    }

    /**
     * Handled by the host activity, which can act for all its pages.
     */
    @Override
    public void onApiRequestFail(int code, boolean show) {
        // A failure reaching a detached page, or one outside a BaseActivity, is dropped.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).onApiRequestFail(code, show);
        }
    }

    @Override
    public void onApiRequestSuccess() {
        // Ends the host's loading dialog, which the page shares.
        dismissLoading();
    }
}
