/*
 * Connects AlarmClockFragment's annotated fields to views in its layout and routes add-button
 * clicks to onViewClicked through a debouncing listener. unbind nulls those fields and detaches
 * the click listener, and a second unbind throws IllegalStateException.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class AlarmClockFragment_ViewBinding implements Unbinder {
    private AlarmClockFragment target;

    /**
     * Keeps the add button so unbind can still remove its click listener after the fragment's
     * field is cleared.
     */
    private View view7f090085;

    @UiThread
    public AlarmClockFragment_ViewBinding(final AlarmClockFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the layout lacks the id, and the quoted text names the
        // field in that error.
        target.rv_alarm_list = Utils.findRequiredViewAsType(source, R.id.rv_alarm_list, "field 'rv_alarm_list'", RecyclerView.class);
        target.tvNoAlarm = Utils.findRequiredViewAsType(source, R.id.tv_no_alarm, "field 'tvNoAlarm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_alarm, "field 'btnAddAlarm' and method 'onViewClicked'");
        target.btnAddAlarm = Utils.castView(view, R.id.btn_add_alarm, "field 'btnAddAlarm'", Button.class);
        view7f090085 = view;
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
        AlarmClockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target here is what makes a repeated unbind hit the check above.
        this.target = null;

        target.rv_alarm_list = null;
        target.tvNoAlarm = null;
        target.btnAddAlarm = null;

        view7f090085.setOnClickListener(null);
        view7f090085 = null;
    }
}
