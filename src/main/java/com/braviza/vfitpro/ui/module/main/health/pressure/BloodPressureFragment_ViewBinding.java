/*
 * Looks up the blood pressure screen's views in an inflated layout, stores them in the fragment's
 * fields, and wires both measurement buttons to the fragment's single onViewClicked handler. The
 * parent binding runs first, so the date-switching views it handles are bound before these. unbind
 * reverses the work: it clears every field set here, detaches the two click listeners, then lets
 * the parent clear its own. The constructor must run before unbind, and unbind may run only once.
 */
package com.braviza.vfitpro.ui.module.main.health.pressure;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.braviza.vfitpro.views.histogram.BloodPressureHistogramView;

public class BloodPressureFragment_ViewBinding extends SwitchDateFragment_ViewBinding
{
    /**
     * Held only so unbind can reach the fragment; it becomes null in unbind, which is how a second
     * unbind is detected.
     */
    private BloodPressureFragment target;

    /**
     * Kept so unbind can still remove the listener after the fragment's button field has been
     * cleared.
     */
    private View testClickView;

    private View privateClickView;

    @UiThread
    public BloodPressureFragment_ViewBinding(BloodPressureFragment target, View source)
    {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type; the quoted text only names the field in that error message.
        target.nsv_blood_pressure = Utils.findRequiredViewAsType(source, R.id.nsv_blood_pressure, "field 'nsv_blood_pressure'", NestedScrollView.class);
        target.view_blood_pressure_histogram = Utils.findRequiredViewAsType(source, R.id.view_blood_pressure_histogram, "field 'view_blood_pressure_histogram'", BloodPressureHistogramView.class);
        target.linear_blood_pressure_state = Utils.findRequiredViewAsType(source, R.id.linear_blood_pressure_state, "field 'linear_blood_pressure_state'", LinearLayout.class);
        target.tvSwitchDateTime = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTime'", TextView.class);
        target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
        target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
        target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
        target.tvPressureLow = Utils.findRequiredViewAsType(source, R.id.tv_pressure_low, "field 'tvPressureLow'", TextView.class);
        target.tvPressureHigh = Utils.findRequiredViewAsType(source, R.id.tv_pressure_high, "field 'tvPressureHigh'", TextView.class);
        target.tvPressureGone = Utils.findRequiredViewAsType(source, R.id.tv_pressure_gone, "field 'tvPressureGone'", TextView.class);

        View view;
        // Fetched as a plain View first so the same reference can be cast into the fragment field,
        // stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_blood_pressure_test, "field 'btnBloodPressureTest' and method 'onViewClicked'");

        target.btnBloodPressureTest = Utils.castView(view, R.id.btn_blood_pressure_test, "field 'btnBloodPressureTest'", Button.class);
        testClickView = view;
        // Debouncing drops a click that arrives right after another accepted click, so a double
        // tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                // Both buttons call the same handler, which receives the clicked view; its id is
                // what tells the two buttons apart.
                target.onViewClicked(source);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_blood_pressure_private, "field 'btnBloodPressurePrivate' and method 'onViewClicked'");

        target.btnBloodPressurePrivate = Utils.castView(view, R.id.btn_blood_pressure_private, "field 'btnBloodPressurePrivate'", Button.class);
        privateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.onViewClicked(source);
            }
        });

        target.tvLeftPressure = Utils.findRequiredViewAsType(source, R.id.tv_left_pressure, "field 'tvLeftPressure'", TextView.class);
        target.tvRightPressure = Utils.findRequiredViewAsType(source, R.id.tv_right_pressure, "field 'tvRightPressure'", TextView.class);
        target.rvPressureList = Utils.findRequiredViewAsType(source, R.id.rv_pressure_list, "field 'rvPressureList'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        BloodPressureFragment target = this.target;

        // A second call finds target already null and fails here instead of touching views that
        // are already cleared.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.nsv_blood_pressure = null;
        target.view_blood_pressure_histogram = null;
        target.linear_blood_pressure_state = null;
        target.tvSwitchDateTime = null;
        target.tvTotalData = null;
        target.tvCommonUnit = null;
        target.tvCommonContent = null;
        target.tvPressureLow = null;
        target.tvPressureHigh = null;
        target.tvPressureGone = null;
        target.btnBloodPressureTest = null;
        target.btnBloodPressurePrivate = null;
        target.tvLeftPressure = null;
        target.tvRightPressure = null;
        target.rvPressureList = null;

        // The anonymous listeners capture the fragment, so removing them stops views that outlive
        // the fragment from keeping it reachable.
        testClickView.setOnClickListener(null);

        testClickView = null;

        privateClickView.setOnClickListener(null);

        privateClickView = null;

        // Parent cleanup runs last, mirroring the constructor, where the parent binding ran first.
        super.unbind();
    }
}
