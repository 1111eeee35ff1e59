/*
 * Connects DrinkWaterNoticeFragment's annotated fields to views in the inflated layout and routes
 * clicks on the two time rows to onViewClicked. The constructor looks up each view by id and
 * throws if one is missing or has the wrong type. unbind clears the fields and listeners and may
 * run only once.
 */
package com.braviza.vfitpro.ui.module.main.health.habit.drink;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class DrinkWaterNoticeFragment_ViewBinding implements Unbinder {
    private DrinkWaterNoticeFragment target;

    /**
     * These references are kept so unbind can detach the click listeners after the fragment's own
     * fields are nulled.
     */
    private View lrtvDrinkTimeView;
    private View lrtvDrinkNoticeTimeView;

    @UiThread
    public DrinkWaterNoticeFragment_ViewBinding(final DrinkWaterNoticeFragment target, View source) {
        this.target = target;

        View view;
        target.lrtvDrinkNotice = Utils.findRequiredViewAsType(source, R.id.lrtv_drink_notice, "field 'lrtvDrinkNotice'", LeftRightTextView.class);
        view = Utils.findRequiredView(source, R.id.lrtv_drink_time, "field 'lrtvDrinkTime' and method 'onViewClicked'");
        target.lrtvDrinkTime = Utils.castView(view, R.id.lrtv_drink_time, "field 'lrtvDrinkTime'", LeftRightTextView.class);
        lrtvDrinkTimeView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llDrinkTime = Utils.findRequiredViewAsType(source, R.id.ll_drink_time, "field 'llDrinkTime'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lrtv_drink_notice_time, "field 'lrtvDrinkNoticeTime' and method 'onViewClicked'");
        target.lrtvDrinkNoticeTime = Utils.castView(view, R.id.lrtv_drink_notice_time, "field 'lrtvDrinkNoticeTime'", LeftRightTextView.class);
        lrtvDrinkNoticeTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DrinkWaterNoticeFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrtvDrinkNotice = null;
        target.lrtvDrinkTime = null;
        target.llDrinkTime = null;
        target.lrtvDrinkNoticeTime = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listener classes after unbinding.
        lrtvDrinkTimeView.setOnClickListener(null);
        lrtvDrinkTimeView = null;
        lrtvDrinkNoticeTimeView.setOnClickListener(null);
        lrtvDrinkNoticeTimeView = null;
    }
}
