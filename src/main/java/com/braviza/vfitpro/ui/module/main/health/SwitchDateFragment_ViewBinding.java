/*
 * Connects SwitchDateFragment's view fields and click handler to its layout. The constructor looks
 * up each required view under source, assigns it to the target, and routes clicks on the label and
 * both arrows to target.onClick through debouncing listeners. unbind undoes this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class SwitchDateFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private SwitchDateFragment target;

    /**
     * Kept so unbind can detach the click listeners from these views.
     */
    private View view7f090484;
    private View view7f09017f;
    private View view7f090180;

    @UiThread
    public SwitchDateFragment_ViewBinding(final SwitchDateFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout; the description names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.tv_switch_date_time, "field 'tv_time' and method 'onClick'");
        target.tv_time  = Utils.castView(view, R.id.tv_switch_date_time, "field 'tv_time'", TextView.class);
        view7f090484  = view;
        // The debouncing listener drops repeat clicks arriving in quick succession, so a fast
        // double tap on an arrow should not step twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rg_day_week_month  = Utils.findRequiredViewAsType(source, R.id.rg_day_week_month, "field 'rg_day_week_month'", RadioGroup.class);
        target.rb_day  = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rb_day'", RadioButton.class);
        target.rb_week  = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rb_week'", RadioButton.class);
        target.rb_month  = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'rb_month'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.iv_switch_date_left_day, "method 'onClick'");
        view7f09017f  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_date_right_day, "method 'onClick'");
        view7f090180  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchDateFragment target = this.target;
        // A second call throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_time = null;
        target.rg_day_week_month = null;
        target.rb_day = null;
        target.rb_week = null;
        target.rb_month = null;

        // Detaching the listeners keeps these views from holding on to the fragment after unbind.
        view7f090484.setOnClickListener(null);
        view7f090484 = null;
        view7f09017f.setOnClickListener(null);
        view7f09017f = null;
        view7f090180.setOnClickListener(null);
        view7f090180 = null;
    }
}
