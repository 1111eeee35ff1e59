/*
 * Binds the fragment's four view fields from its inflated layout, and routes clicks on the repeat
 * row and the delete button to onViewClicked. The constructor looks up each view by id, failing if
 * a required one is missing or of the wrong type. It keeps the two clickable views so that unbind
 * can detach their listeners. unbind clears every field it set and may run only once.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock.alarmnotice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;

public class AddAlarmNoticeFragment_ViewBinding implements Unbinder {
    private AddAlarmNoticeFragment target;

    /**
     * view7f0901dd holds the repeat row and view7f09008f the delete button; they are kept only so
     * unbind can remove their listeners.
     */
    private View view7f0901dd;
    private View view7f09008f;

    @UiThread
    public AddAlarmNoticeFragment_ViewBinding(final AddAlarmNoticeFragment target, View source) {
        this.target = target;

        View view;
        target.wpAlarmHour = Utils.findRequiredViewAsType(source, R.id.wp_alarm_hour, "field 'wpAlarmHour'", WheelPicker.class);
        target.wpAlarmMinute = Utils.findRequiredViewAsType(source, R.id.wp_alarm_minute, "field 'wpAlarmMinute'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.lrtv_alarm_repeat, "field 'lrtvAlarmRepeat' and method 'onViewClicked'");
        target.lrtvAlarmRepeat = Utils.castView(view, R.id.lrtv_alarm_repeat, "field 'lrtvAlarmRepeat'", LeftRightTextView.class);
        view7f0901dd = view;
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap does not open two dialogs or send two deletes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_alarm, "field 'btnDeleteAlarm' and method 'onViewClicked'");
        target.btnDeleteAlarm = Utils.castView(view, R.id.btn_delete_alarm, "field 'btnDeleteAlarm'", MyButton.class);
        view7f09008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAlarmNoticeFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wpAlarmHour = null;
        target.wpAlarmMinute = null;
        target.lrtvAlarmRepeat = null;
        target.btnDeleteAlarm = null;

        view7f0901dd.setOnClickListener(null);
        view7f0901dd = null;
        view7f09008f.setOnClickListener(null);
        view7f09008f = null;
    }
}
