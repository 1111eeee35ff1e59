/*
 * Binds SportFragment's map view and sport-type list by id and wires the start and settings icons
 * to its onClick. It keeps the icon views so that unbind can detach their listeners. Subclass
 * bindings extend it and call this unbind last.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.braviza.vfitpro.R;

public class SportFragment_ViewBinding implements Unbinder {
    private SportFragment target;

    /**
     * These views are held only so that unbind can remove their click listeners.
     */
    private View startView;
    private View settingView;

    @UiThread
    public SportFragment_ViewBinding(SportFragment target, View source) {
        this.target = target;
        target.mv_sport_google = Utils.findRequiredViewAsType(source, R.id.mv_sport_google, "field 'mv_sport_google'", MapView.class);
        target.rvSportType = Utils.findRequiredViewAsType(source, R.id.rv_sport_type, "field 'rvSportType'", RecyclerView.class);
        // The message string names the bound method in the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.iv_sport_start, "method 'onClick'");
        startView = view;
        // DebouncingOnClickListener ignores a tap that follows too quickly after the previous one,
        // so a double tap does not act twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Both icons route to the same onClick, which switches on the clicked view's id.
        view = Utils.findRequiredView(source, R.id.iv_sport_setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SportFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mv_sport_google = null;
        target.rvSportType = null;
        // Each listener is removed before its view is released, so the icons no longer reach the
        // fragment.
        startView.setOnClickListener(null);
        startView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
