/*
 * Connects PrivateBloodSugarFragment to its inflated layout. The constructor finds the value row,
 * the state row and the save button, assigns the two rows to the fragment's fields, and routes
 * clicks on all three views to the fragment's onClick. It keeps each view so that unbind can
 * detach its listener and drop every reference.
 */
package com.braviza.vfitpro.ui.module.main.mine.privatemode.sugar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class PrivateBloodSugarFragment_ViewBinding implements Unbinder {

    private PrivateBloodSugarFragment target;

    private View valueView;
    private View stateView;
    private View saveView;

    @UiThread
    public PrivateBloodSugarFragment_ViewBinding(PrivateBloodSugarFragment target, View source) {
        this.target = target;

        // findRequiredView throws with this description when the id is missing from the layout,
        // naming the field and the method that needed it.
        View view = Utils.findRequiredView(source, R.id.lrtv_private_blood_sugar_value, "field 'lrtvPrivateBloodSugarValue' and method 'onClick'");
        target.lrtvPrivateBloodSugarValue = Utils.castView(view, R.id.lrtv_private_blood_sugar_value, "field 'lrtvPrivateBloodSugarValue'", LeftRightTextView.class);
        valueView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not open
        // two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_private_blood_sugar_state, "field 'lrtvPrivateBloodSugarState' and method 'onClick'");
        target.lrtvPrivateBloodSugarState = Utils.castView(view, R.id.lrtv_private_blood_sugar_state, "field 'lrtvPrivateBloodSugarState'", LeftRightTextView.class);
        stateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The save button only has its click handler wired; it is not a field of the fragment.
        saveView = Utils.findRequiredView(source, R.id.bt_private_blood_sugar_save, "method 'onClick'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        PrivateBloodSugarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already released.
        this.target = null;

        target.lrtvPrivateBloodSugarValue = null;
        target.lrtvPrivateBloodSugarState = null;

        valueView.setOnClickListener(null);
        valueView = null;

        stateView.setOnClickListener(null);
        stateView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
