/*
 * Ties UricAcidFragment's fields to views in the inflated layout and routes test-button clicks to
 * onViewClicked. The constructor runs the parent binding first and then looks up each view by id.
 * Each required lookup throws if the view is missing or has a different type. unbind clears the
 * fields, detaches the click listener and then lets the parent unbind, after which the fragment's
 * view fields are null.
 */
package com.braviza.vfitpro.ui.module.main.health.uricacid;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.braviza.vfitpro.views.histogram.UricAcidHistogramView;

public class UricAcidFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
    /**
     * Set in the constructor and nulled in unbind. A null value marks the bindings as already
     * cleared.
     */
    private UricAcidFragment target;

    /**
     * Kept apart from the field so unbind can still remove the listener after
     * target.btnUricAcidTest is nulled.
     */
    private View btnUricAcidTestView;

    @UiThread
    public UricAcidFragment_ViewBinding(UricAcidFragment target, View source) {
        super(target, source);

        this.target = target;

        target.nsv_uric_acid = Utils.findRequiredViewAsType(source, R.id.nsv_uric_acid, "field 'nsv_uric_acid'", NestedScrollView.class);
        target.view_uric_acid_histogram = Utils.findRequiredViewAsType(source, R.id.view_uric_acid_histogram, "field 'view_uric_acid_histogram'", UricAcidHistogramView.class);
        target.tvSwitchDateTime = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTime'", TextView.class);
        target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
        target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
        target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
        target.tvSugarLow = Utils.findRequiredViewAsType(source, R.id.tv_uricacid_low, "field 'tvSugarLow'", TextView.class);
        target.tvSugarHigh = Utils.findRequiredViewAsType(source, R.id.tv_uricacid_high, "field 'tvSugarHigh'", TextView.class);
        View view;
        // Fetched as a plain View first because it serves both the field and the click listener.
        // The description names both for the error message.
        view = Utils.findRequiredView(source, R.id.btn_uric_acid_test, "field 'btnUricAcidTest' and method 'onViewClicked'");
        target.btnUricAcidTest = Utils.castView(view, R.id.btn_uric_acid_test, "field 'btnUricAcidTest'", Button.class);
        btnUricAcidTestView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a
        // double tap does not start and stop a measurement at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSugarGone = Utils.findRequiredViewAsType(source, R.id.tv_uricacid_gone, "field 'tvSugarGone'", TextView.class);
        target.rvSugarList = Utils.findRequiredViewAsType(source, R.id.rv_uricacid_list, "field 'rvSugarList'", RecyclerView.class);
        target.tvDescEmptyStomach = Utils.findRequiredViewAsType(source, R.id.tv_uric_acid_desc_empty_stomach, "field 'tvDescEmptyStomach'", TextView.class);
    }

    @Override
    public void unbind() {
        UricAcidFragment target = this.target;
        // A second unbind call throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsv_uric_acid = null;
        target.view_uric_acid_histogram = null;
        target.tvSwitchDateTime = null;
        target.tvTotalData = null;
        target.tvCommonUnit = null;
        target.tvCommonContent = null;
        target.tvSugarLow = null;
        target.tvSugarHigh = null;
        target.btnUricAcidTest = null;
        target.tvSugarGone = null;
        target.rvSugarList = null;
        target.tvDescEmptyStomach = null;

        // Removing the listener drops the button's reference back to the fragment.
        btnUricAcidTestView.setOnClickListener(null);
        btnUricAcidTestView = null;

        // The parent unbinds last and clears the inherited bindings.
        super.unbind();
    }
}
