/*
 * Butter Knife binding for the screen-on fragment. It finds the switch, the time text and the time
 * row in the inflated layout, stores them into the fragment's fields, and routes clicks on the
 * first two to the fragment's onClick. unbind reverses this by nulling the fields and removing the
 * listeners.
 */
package com.braviza.vfitpro.ui.module.main.device.bright;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

/**
 * 亮屏界面
 */
public class BrightScreenFragment_ViewBinding implements Unbinder {

    private BrightScreenFragment target;

    /**
     * Kept separately because unbind nulls the fragment's fields before it detaches these
     * listeners.
     */
    private View swiBrightScreenView;
    private View tvBrightScreenTimeView;

    @UiThread
    public BrightScreenFragment_ViewBinding(BrightScreenFragment target, View source) {
        this.target = target;

        // If the id is missing, findRequiredView fails and its error names the field and method
        // from this description.
        View view =
                Utils.findRequiredView(source, R.id.swi_bright_screen, "field 'swiBrightScreen' and method 'onClick'");
        target.swiBrightScreen = Utils.castView(view, R.id.swi_bright_screen, "field 'swiBrightScreen'", SwitchCompat.class);
        swiBrightScreenView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which
        // then dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.tv_bright_screen_time, "field 'tvBrightScreenTime' and method 'onClick'");
        target.tvBrightScreenTime = Utils.castView(view1, R.id.tv_bright_screen_time, "field 'tvBrightScreenTime'", TextView.class);
        tvBrightScreenTimeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The row has no click handler, so it only needs a typed lookup.
        target.rlBrightScreenTime = Utils.findRequiredViewAsType(source, R.id.rl_bright_screen_time, "field 'rlBrightScreenTime'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrightScreenFragment target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiBrightScreen = null;
        target.tvBrightScreenTime = null;
        target.rlBrightScreenTime = null;

        swiBrightScreenView.setOnClickListener(null);
        swiBrightScreenView = null;
        tvBrightScreenTimeView.setOnClickListener(null);
        tvBrightScreenTimeView = null;
    }
}
