/*
 * Binds the temperature screen's views into TemperatureFragment's fields on construction and
 * releases them in unbind. The constructor first lets the SwitchDateFragment_ViewBinding parent
 * bind its own views. It then looks up each view by id in the source tree and assigns it to the
 * fragment, and gives the measure button a click listener that calls the fragment's onViewClicked.
 * unbind reverses this: it nulls each field, detaches the listener and hands off to the parent
 * last.
 */
package com.braviza.vfitpro.ui.module.main.health.temperature;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.braviza.vfitpro.views.histogram.TempHistogramView;

public class TemperatureFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
    /**
     * Holds the bound fragment; unbind sets it to null and uses that to detect a second call.
     */
    private TemperatureFragment target;

    /**
     * Kept apart from the fragment's typed button field so unbind can still detach the click
     * listener after that field has been cleared.
     */
    private View btnTemperatureTestView;

    @UiThread
    public TemperatureFragment_ViewBinding(final TemperatureFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required. If the id is missing from the layout or the view is not of the
        // given class, the library fails with an error naming the quoted field, so the layout and
        // the fragment's fields must stay in step.
        target.nsv_temperature = Utils.findRequiredViewAsType(source, R.id.nsv_temperature, "field 'nsv_temperature'", NestedScrollView.class);
        target.view_temp_histogram = Utils.findRequiredViewAsType(source, R.id.view_temp_histogram, "field 'view_temp_histogram'", TempHistogramView.class);
        target.rg_parent = Utils.findRequiredViewAsType(source, R.id.rg_parent, "field 'rg_parent'", RadioGroup.class);
        target.tvSwitchDateTime = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTime'", TextView.class);
        target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
        target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
        target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
        target.tvLess35 = Utils.findRequiredViewAsType(source, R.id.tv_less_35, "field 'tvLess35'", TextView.class);
        target.tvBetween35 = Utils.findRequiredViewAsType(source, R.id.tv_between_35, "field 'tvBetween35'", TextView.class);
        target.tvMore37 = Utils.findRequiredViewAsType(source, R.id.tv_more_37, "field 'tvMore37'", TextView.class);
        target.tvTemperatureLow = Utils.findRequiredViewAsType(source, R.id.tv_temperature_low, "field 'tvTemperatureLow'", TextView.class);
        target.tvTemperatureHigh = Utils.findRequiredViewAsType(source, R.id.tv_temperature_high, "field 'tvTemperatureHigh'", TextView.class);
        View v;
        // The button is first found as a plain View so that one reference can both carry the click
        // listener and be cast for the typed field.
        v = Utils.findRequiredView(source, R.id.btn_temperature_test, "field 'btnTemperatureTest' and method 'onViewClicked'");
        target.btnTemperatureTest = Utils.castView(v, R.id.btn_temperature_test, "field 'btnTemperatureTest'", Button.class);
        btnTemperatureTestView = v;
        // The debouncing listener drops rapid repeat taps, so a fast double tap reaches
        // onViewClicked only once.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTemperatureGone = Utils.findRequiredViewAsType(source, R.id.tv_temperature_gone, "field 'tvTemperatureGone'", TextView.class);
        target.rvTemperatureList = Utils.findRequiredViewAsType(source, R.id.rv_temperature_list, "field 'rvTemperatureList'", RecyclerView.class);
        target.tvTemper = Utils.findRequiredViewAsType(source, R.id.tv_temper, "field 'tvTemper'", TextView.class);
    }

    @Override
    public void unbind() {
        TemperatureFragment target = this.target;
        // A second unbind throws rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsv_temperature = null;
        target.view_temp_histogram = null;
        target.rg_parent = null;
        target.tvSwitchDateTime = null;
        target.tvTotalData = null;
        target.tvCommonUnit = null;
        target.tvCommonContent = null;
        target.tvLess35 = null;
        target.tvBetween35 = null;
        target.tvMore37 = null;
        target.tvTemperatureLow = null;
        target.tvTemperatureHigh = null;
        target.btnTemperatureTest = null;
        target.tvTemperatureGone = null;
        target.rvTemperatureList = null;
        target.tvTemper = null;

        // Removing the listener stops a late click from calling into a fragment whose views have
        // been released.
        btnTemperatureTestView.setOnClickListener(null);
        btnTemperatureTestView = null;

        // The parent's bindings are released last, after this class's own.
        super.unbind();
    }
}
