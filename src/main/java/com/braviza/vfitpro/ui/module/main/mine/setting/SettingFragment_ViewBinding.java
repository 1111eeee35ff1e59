/*
 * Connects SettingFragment to its layout. The constructor finds four rows: account security, user
 * rights, unit setting and permission manager. It assigns the first two to the fragment's fields
 * so initUI can hide them, and routes clicks on all four to onViewClicked. It keeps each view so
 * unbind can remove its listener and release the reference.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class SettingFragment_ViewBinding implements Unbinder {

    private SettingFragment target;

    private View accountSecurityView;

    private View userRightsView;

    private View unitSettingView;

    private View permissionManagerView;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        // The description string appears in the exception findRequiredView throws when the id is
        // missing, naming the field and the method that needed it.
        View view = Utils.findRequiredView(source, R.id.lrtv_account_security, "field 'lrtv_account_security' and method 'onViewClicked'");
        target.lrtv_account_security = Utils.castView(view, R.id.lrtv_account_security, "field 'lrtv_account_security'", LeftRightTextView.class);
        accountSecurityView = view;
        // The debouncing listener drops rapid repeat taps, so one tap adds only one sub-screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.lrtv_user_rights, "field 'lrtv_user_rights' and method 'onViewClicked'");
        target.lrtv_user_rights = Utils.castView(view, R.id.lrtv_user_rights, "field 'lrtv_user_rights'", LeftRightTextView.class);
        userRightsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unit setting and permission manager are not fields of the fragment; only their click
        // handlers are wired.
        unitSettingView = Utils.findRequiredView(source, R.id.lrtv_unit_setting, "method 'onViewClicked'");
        unitSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        permissionManagerView = Utils.findRequiredView(source, R.id.lrtv_permission_manager, "method 'onViewClicked'");
        permissionManagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated unbind throw instead of acting on
        // views that are already null.
        this.target = null;

        target.lrtv_account_security = null;
        target.lrtv_user_rights = null;

        // Removing the listeners stops the row views from keeping a path back to the fragment.
        accountSecurityView.setOnClickListener(null);
        accountSecurityView = null;

        userRightsView.setOnClickListener(null);
        userRightsView = null;

        unitSettingView.setOnClickListener(null);
        unitSettingView = null;
        permissionManagerView.setOnClickListener(null);
        permissionManagerView = null;
    }
}
