/*
 * Binds the ECG measurement fragment's panels, wave view and labels from its inflated layout into
 * the fragment's fields, and connects the remeasure button to onViewClicked. unbind clears those
 * fields and the button's listener, and it throws if it runs a second time.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg.measure;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.WaveByEraseView;

public class EcgMeasureFragment_ViewBinding implements Unbinder {
    private EcgMeasureFragment target;

    private View btEcgRemeasure;

    @UiThread
    public EcgMeasureFragment_ViewBinding(final EcgMeasureFragment target, View view) {
        this.target = target;

        // The hint and start panels are bound as plain View, so any view type in the layout
        // satisfies them; the rest must match their declared classes or binding fails.
        target.viewEcgMeasureHint = Utils.findRequiredView(view, R.id.view_ecg_measure_hint, "field 'viewEcgMeasureHint'");
        target.viewEcgMeasureStart = Utils.findRequiredView(view, R.id.view_ecg_measure_start, "field 'viewEcgMeasureStart'");
        target.wbeEcg = Utils.findRequiredViewAsType(view, R.id.wbe_ecg, "field 'wbeEcg'", WaveByEraseView.class);
        target.linearEcgMeasuring = Utils.findRequiredViewAsType(view, R.id.linear_ecg_measuring, "field 'linearEcgMeasuring'", LinearLayout.class);
        target.tvEcgMeasureStartTime = Utils.findRequiredViewAsType(view, R.id.tv_ecg_measure_start_time, "field 'tvEcgMeasureStartTime'", TextView.class);
        target.tvEcgMeasuringTime = Utils.findRequiredViewAsType(view, R.id.tv_ecg_measuring_time, "field 'tvEcgMeasuringTime'", TextView.class);
        target.tvEcgMeasuringHeartRate = Utils.findRequiredViewAsType(view, R.id.tv_ecg_measuring_heart_rate, "field 'tvEcgMeasuringHeartRate'", TextView.class);
        target.linearEcgMeasureFail = Utils.findRequiredViewAsType(view, R.id.linear_ecg_measure_fail, "field 'linearEcgMeasureFail'", LinearLayout.class);

        // From here on, view refers to the button, not the root.
        view = Utils.findRequiredView(view, R.id.bt_ecg_remeasure, "method 'onViewClicked'");
        btEcgRemeasure = view;
        // Debouncing keeps a rapid double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EcgMeasureFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewEcgMeasureHint = null;
        target.viewEcgMeasureStart = null;
        target.wbeEcg = null;
        target.linearEcgMeasuring = null;
        target.tvEcgMeasureStartTime = null;
        target.tvEcgMeasuringTime = null;
        target.tvEcgMeasuringHeartRate = null;
        target.linearEcgMeasureFail = null;

        // Removing the listener stops later taps from reaching the fragment through the captured
        // target.
        btEcgRemeasure.setOnClickListener(null);
        btEcgRemeasure = null;
    }
}
