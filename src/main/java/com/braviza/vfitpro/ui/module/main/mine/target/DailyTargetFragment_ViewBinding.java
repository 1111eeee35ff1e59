/*
 * Connects the five target rows of a DailyTargetFragment layout to the fragment's fields and sends
 * their clicks to onViewClicked. The constructor finds each required view, casts it to
 * LeftRightTextView and assigns the fragment field. It also keeps the raw view and attaches a
 * debouncing click listener to it. unbind reverses all of this and may succeed only once per
 * binding.
 */
package com.braviza.vfitpro.ui.module.main.mine.target;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class DailyTargetFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; unbind sets it back to null, which marks the bindings as
     * cleared.
     */
    private DailyTargetFragment target;

    /**
     * The raw views are kept here so unbind can still remove their listeners after the fragment's
     * fields have been set to null.
     */
    private View sleepTargetView;
    private View dailyStepsTargetView;
    private View sportDistanceTargetView;
    private View sportTimeTargetView;
    private View calorieTargetView;

    @UiThread
    public DailyTargetFragment_ViewBinding(DailyTargetFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.lrtv_daily_sleep_target, "field 'lrtvDailySleepTarget' and method 'onViewClicked'");
        target.lrtvDailySleepTarget = Utils.castView(view, R.id.lrtv_daily_sleep_target, "field 'lrtvDailySleepTarget'", LeftRightTextView.class);
        sleepTargetView = view;
        // ButterKnife's debouncing listener drops a click that follows another too quickly, so a
        // double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the clicked view itself so that onViewClicked can switch on its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_daily_daily_steps_target, "field 'lrtvDailyDailyStepsTarget' and method 'onViewClicked'");
        target.lrtvDailyDailyStepsTarget = Utils.castView(view, R.id.lrtv_daily_daily_steps_target, "field 'lrtvDailyDailyStepsTarget'", LeftRightTextView.class);
        dailyStepsTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_daily_sport_distance_target, "field 'lrtvDailySportDistanceTarget' and method 'onViewClicked'");
        target.lrtvDailySportDistanceTarget = Utils.castView(view, R.id.lrtv_daily_sport_distance_target, "field 'lrtvDailySportDistanceTarget'", LeftRightTextView.class);
        sportDistanceTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_daily_sport_time_target, "field 'lrtvDailySportTimeTarget' and method 'onViewClicked'");
        target.lrtvDailySportTimeTarget = Utils.castView(view, R.id.lrtv_daily_sport_time_target, "field 'lrtvDailySportTimeTarget'", LeftRightTextView.class);
        sportTimeTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_daily_calorie_target, "field 'lrtvDailyCalorieTarget' and method 'onViewClicked'");
        target.lrtvDailyCalorieTarget = Utils.castView(view, R.id.lrtv_daily_calorie_target, "field 'lrtvDailyCalorieTarget'", LeftRightTextView.class);
        calorieTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DailyTargetFragment target = this.target;
        // A second call to unbind fails here instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrtvDailySleepTarget = null;
        target.lrtvDailyDailyStepsTarget = null;
        target.lrtvDailySportDistanceTarget = null;
        target.lrtvDailySportTimeTarget = null;
        target.lrtvDailyCalorieTarget = null;

        // Each listener captures the fragment, so removing it lets the views drop their reference
        // to the fragment.
        sleepTargetView.setOnClickListener(null);
        sleepTargetView = null;
        dailyStepsTargetView.setOnClickListener(null);
        dailyStepsTargetView = null;
        sportDistanceTargetView.setOnClickListener(null);
        sportDistanceTargetView = null;
        sportTimeTargetView.setOnClickListener(null);
        sportTimeTargetView = null;
        calorieTargetView.setOnClickListener(null);
        calorieTargetView = null;
    }
}
