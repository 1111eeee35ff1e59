/*
 * Binds the habit fragment's views. The constructor finds both rows in the source view, stores the
 * drink row in the fragment's field, and routes clicks on either row through debouncing listeners
 * to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.braviza.vfitpro.ui.module.main.health.habit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class HealthHabitFragment_ViewBinding implements Unbinder {
    private HealthHabitFragment target;

    private View drinkHabitClickView;
    private View sitHabitClickView;

    @UiThread
    public HealthHabitFragment_ViewBinding(final HealthHabitFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id. The message names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.ll_drink_habit, "field 'll_drink_habit' and method 'onViewClicked'");
        target.ll_drink_habit = Utils.castView(view, R.id.ll_drink_habit, "field 'll_drink_habit'", LinearLayout.class);
        drinkHabitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sit_habit, "method 'onViewClicked'");
        sitHabitClickView = view;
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
        HealthHabitFragment target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_drink_habit = null;

        // Removing the listeners stops the views from calling back into a fragment that is no
        // longer bound.
        drinkHabitClickView.setOnClickListener(null);
        drinkHabitClickView = null;
        sitHabitClickView.setOnClickListener(null);
        sitHabitClickView = null;
    }
}
