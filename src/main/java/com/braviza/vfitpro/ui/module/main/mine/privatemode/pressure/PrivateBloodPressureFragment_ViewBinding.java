/*
 * Connects PrivateBloodPressureFragment to its layout. The constructor finds the two value rows
 * and the save button in the given root view, stores the rows in the fragment's fields, and routes
 * clicks on all three to the fragment's onClick. unbind undoes this by clearing the fragment's
 * fields and the listeners. It may be called only once.
 */
package com.braviza.vfitpro.ui.module.main.mine.privatemode.pressure;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class PrivateBloodPressureFragment_ViewBinding implements Unbinder {
    private PrivateBloodPressureFragment target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View view2131297166;
    private View view2131297165;
    private View view2131296757;

    @UiThread
    public PrivateBloodPressureFragment_ViewBinding(final PrivateBloodPressureFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and its message names the
        // field and method that need the view.
        view = Utils.findRequiredView(source, R.id.lrtv_private_blood_pressure_value, "field 'lrtvPrivateBloodPressureValue' and method 'onClick'");
        target.lrtvPrivateBloodPressureValue = Utils.castView(view, R.id.lrtv_private_blood_pressure_value, "field 'lrtvPrivateBloodPressureValue'", LeftRightTextView.class);
        view2131297166 = view;
        // DebouncingOnClickListener drops a click that follows too closely on another, so a fast
        // double tap does not open two dialogs or send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_private_blood_pressure_state, "field 'lrtvPrivateBloodPressureState' and method 'onClick'");
        target.lrtvPrivateBloodPressureState = Utils.castView(view, R.id.lrtv_private_blood_pressure_state, "field 'lrtvPrivateBloodPressureState'", LeftRightTextView.class);
        view2131297165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The save button has no field in the fragment, so it is looked up only to attach its
        // listener.
        view = Utils.findRequiredView(source, R.id.bt_private_blood_pressure_save, "method 'onClick'");
        view2131296757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateBloodPressureFragment target = this.target;
        // A second unbind fails here rather than touching views whose references were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrtvPrivateBloodPressureValue = null;
        target.lrtvPrivateBloodPressureState = null;

        // Removing the listeners stops clicks from reaching a fragment whose bound fields are now
        // null.
        view2131297166.setOnClickListener(null);
        view2131297166 = null;
        view2131297165.setOnClickListener(null);
        view2131297165 = null;
        view2131296757.setOnClickListener(null);
        view2131296757 = null;
    }
}
