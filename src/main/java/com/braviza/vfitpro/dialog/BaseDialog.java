/*
 * Builds and shows the app's modal dialogs. These are a loading indicator, confirm and hint
 * alerts, wheel-picker selectors for single values, distances and start/end ranges, a weekday
 * checklist, app and device update prompts, a settings shortcut for permissions and a two-field
 * blood pressure calibration form. Each static method inflates a layout, wires its buttons, calls
 * show() and then sizes and centres the window. It returns the Dialog only where the caller is
 * expected to close it later. Wheel contents come from initWheelPicker or an inline loop, and on
 * confirm the selected text goes to one of the nested listener interfaces together with the
 * dialog. The static mDialog field is shared by the single-wheel pickers built through
 * showSelectTimePickerDialog, and each new one overwrites it.
 */
package com.braviza.vfitpro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.module.main.device.bloodpressure.BloodPressureCalibrateModel;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All members are static, and mDialog is the only state. Every public method shows its dialog
 * immediately, so the Context passed in must be able to host a window.
 */
public class BaseDialog {

    /**
     * Holds the most recent dialog created by showSelectTimePickerDialog. The cancel and confirm
     * lambdas of the single-wheel pickers read this field when clicked, not when built, so they
     * act on whichever such dialog was created last.
     */
    private static Dialog mDialog;

    /**
     * Shows a centred, wrap-content loading dialog with the given message and returns it, so the
     * caller can dismiss it when its work ends. A back press cancels it, but a touch outside does
     * not.
     */
    public static Dialog showLoadingDialog(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView tvLoading = view.findViewById(R.id.tv_dialog_loading_content);
        tvLoading.setText(message);
        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_96));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        // Window attributes are read and written only after show(). getWindow() can return null,
        // and in that case the dialog keeps the sizes given by its style.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * Confirm/cancel alert with hard-coded button labels. Only the positive button reports to the
     * caller; the negative one just closes the alert because its listener is null. With
     * setCancelable(false), back press and outside touches are ignored, so one of the two buttons
     * must be pressed. A null or empty title leaves the alert without a title.
     */
    public static void secondLevelConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确认", onClickListener);
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Same as the four-argument form, but it takes string resources for the labels and a separate
     * listener for each button, and it returns the shown AlertDialog. Either listener may be null,
     * and that button then only closes the alert. showPermissionsHintDialog builds on this
     * overload.
     */
    public static Dialog secondLevelConfirmDialog(Context context, String title, String message, @StringRes int confirmString,
                                                  @StringRes int cancelString, DialogInterface.OnClickListener onClickListener,
                                                  DialogInterface.OnClickListener onClickListener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(confirmString), onClickListener);
        builder.setNegativeButton(context.getString(cancelString), onClickListener2);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Single-button hint whose only button is registered as the negative button. The builder's
     * default cancelability is kept, so a back press also closes it without calling the listener.
     */
    public static void secondLevelHintDialog(Context context, String hint, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(hint);
        builder.setNegativeButton("确定", onClickListener);
        builder.create().show();
    }

    /**
     * Like the short hint, but the title and message are optional: each is set only when
     * non-empty. The shown dialog is returned so the caller can close it programmatically.
     */
    public static AlertDialog secondLevelHintDialog(Context context, String title, String message, String confirmText, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setNegativeButton(confirmText, onClickListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Fills a wheel with the labels start, start+interval, and so on up to end inclusive, each
     * followed by unitString, then preselects defaultValue by exact string match. A null unit
     * means no suffix, and a minuteInterval of zero or less means a step of 1. With needZero,
     * values below 10 get a leading "0", so start 0 and end 59 gives "00".."09" followed by
     * "10".."59". For example, start 1, end 8, interval 3 gives "1", "4", "7"; 8 never appears
     * because the step skips it.
     */
    private static void initWheelPicker(WheelPicker pick, int start, int end, int minuteInterval, String unitString, String defaultValue, boolean needZero) {
        String callString = "";
        int interval = 1;
        if (unitString != null) {
            callString = unitString;
        }
        if (minuteInterval > 0) {
            interval = minuteInterval;
        }
        List<String> minuteList = new ArrayList<>();
        for (int i = start; i <= end; i += interval) {
            if (needZero && i < 10) {
                minuteList.add("0" + i + callString);
            } else {
                minuteList.add(i + callString);
            }
        }
        pick.setData(minuteList);
        // A null or empty default leaves the wheel's own selection untouched. A default not found
        // in the list selects the last label, not the first. For example, "7" on a padded wheel
        // holding "07" misses, so "59" on a 0..59 wheel is selected.
        if (!TextUtils.isEmpty(defaultValue)) {
            int defaultPosition = minuteList.indexOf(defaultValue);
            if (defaultPosition == -1) {
                pick.setSelectedItemPosition(minuteList.size() - 1, false);
            } else {
                pick.setSelectedItemPosition(defaultPosition, false);
            }
        }
    }

    /**
     * Shared builder for the single-wheel dialogs. It inflates the person-info layout, stores the
     * new Dialog in mDialog, sets the title and unit text and wires cancel to dismiss mDialog. It
     * then shows the dialog at the fixed dp_302 width and returns the layout, so the caller can
     * fill wp_content and wire tv_confirm itself. The listener argument is not attached here; each
     * caller attaches its own.
     */
    private static View showSelectTimePickerDialog(Context context, @StringRes int titleId, @StringRes int unitId,
                                                   final OnConfirmListener onConfirmListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_person_info, null);
        mDialog = new Dialog(context, R.style.LoadingDialog);
        TextView title = layout.findViewById(R.id.tv_dialog_title);
        TextView unit = layout.findViewById(R.id.tv_unit);
        TextView cancel = layout.findViewById(R.id.tv_cancel);
        title.setText(titleId);
        unit.setText(unitId);
        // Dismisses through the static field, so this closes the newest single-wheel dialog, which
        // is normally this one.
        cancel.setOnClickListener(v ->
                mDialog.dismiss());
        layout.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.setContentView(layout);
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) context.getResources().getDimension(R.dimen.dp_302);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return layout;
    }


    /**
     * Single wheel of unpadded integers from start to end, stepped by minuteInterval, with
     * contentId shown as the unit label. On confirm the selected label is sent as the only string,
     * and the dialog stays open until the listener closes it. Example: start 30, end 200, interval
     * 10 and default "75" find no match, so "200" is preselected.
     */
    public static void showPersonInfoDialog(Context context, @StringRes int titleId, @StringRes int contentId, int minuteInterval, String defaultValue, int start, int end,
                                            final OnConfirmListener onConfirmListener) {
        View layout = showSelectTimePickerDialog(context, titleId, contentId, onConfirmListener);
        WheelPicker wp_hour = layout.findViewById(R.id.wp_content);
        TextView confirm = layout.findViewById(R.id.tv_confirm);

        initWheelPicker(wp_hour, start, end, minuteInterval, "", defaultValue, false);

        // Reads the label at the wheel's current position. The dialog handed to the listener is
        // mDialog as it stands at click time.
        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                List<String> data = wp_hour.getData();
                String s = data.get(wp_hour.getCurrentItemPosition());
                onConfirmListener.confirmTime(mDialog, s);
            }
        });
    }

    /**
     * Distance wheel. dataList keeps the raw integers, and stringList holds the text
     * ProtocolUtils.getDistance makes for each one. A unit of 0 shows the kilometre label, and any
     * other value shows the mile label. Both lists grow in the same loop and share indices, so the
     * wheel position maps straight back to a raw value. step must be positive: a zero or negative
     * step with start <= end never leaves the loop.
     */
    public static void showDistanceDialog(Context context, @StringRes int titleId, int unit, int step, int defaultValue, int start, int end,
                                          final OnConfirmListener onConfirmListener) {

        View layout = showSelectTimePickerDialog(context, titleId, unit == 0 ? R.string.kilometer_unit : R.string.mile, onConfirmListener);
        WheelPicker wp_hour = layout.findViewById(R.id.wp_content);
        TextView confirm = layout.findViewById(R.id.tv_confirm);
        List<Integer> dataList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        for (int i = start; i <= end; i += step) {
            dataList.add(i);
            stringList.add(ProtocolUtils.getDistance(i, unit));
        }
        wp_hour.setData(stringList);
        // The default is matched against raw values, not labels. A value off the step grid, such
        // as 25 with start 0 and step 10, preselects the last entry.
        int defaultPosition = dataList.indexOf(defaultValue);
        if (defaultPosition == -1) {
            wp_hour.setSelectedItemPosition(stringList.size() - 1, false);
        } else {
            wp_hour.setSelectedItemPosition(defaultPosition, false);
        }

        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                // Sends the raw integer as text, not the displayed label, so the listener never
                // has to parse unit formatting.
                String s = String.valueOf(dataList.get(wp_hour.getCurrentItemPosition()));
                onConfirmListener.confirmTime(mDialog, s);
            }
        });
    }

    /**
     * Two-wheel picker on its own local Dialog, not mDialog. The first wheel runs 1..8 and the
     * second 0..11, both unpadded. On confirm the listener gets the dialog and the two selected
     * labels, first wheel then second. The dialog stays open unless the listener closes it.
     */
    public static void showPersonInfo2Dialog(Context context, @StringRes int titleId, int contentId, String hour, String minute, final OnConfirmListener onConfirmListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_select_time_picker2, null);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView title = layout.findViewById(R.id.tv_title);
        TextView cancel = layout.findViewById(R.id.tv_cancel);
        TextView confirm = layout.findViewById(R.id.tv_confirm);
        WheelPicker wp_hour = layout.findViewById(R.id.wp_select_hour);
        WheelPicker wp_minute = layout.findViewById(R.id.wp_select_minute);

        title.setText(titleId);
        initWheelPicker(wp_hour, 1, 8, 1, "", hour, false);
        initWheelPicker(wp_minute, 0, 11, 1, "", minute, false);

        cancel.setOnClickListener(v ->
                dialog.dismiss());

        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                List<String> hourData = wp_hour.getData();
                List<String> minuteData = wp_minute.getData();
                String s = hourData.get(wp_hour.getCurrentItemPosition());
                String s1 = minuteData.get(wp_minute.getCurrentItemPosition());
                onConfirmListener.confirmTime(dialog, s, s1);
            }
        });
        layout.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) context.getResources().getDimension(R.dimen.dp_302);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Offers the fixed choices 30, 60, 120 and 180 with the caller's unit label. A defaultValue
     * outside these four, such as 45, preselects 180.
     */
    public static void showSelectTimeDialog(Context context, @StringRes int titleId, @StringRes int contentId, int defaultValue,
                                            final OnConfirmListener onConfirmListener) {
        View layout = showSelectTimePickerDialog(context, titleId, contentId, onConfirmListener);
        WheelPicker wp_hour = layout.findViewById(R.id.wp_content);
        TextView confirm = layout.findViewById(R.id.tv_confirm);

        List<Integer> integers = Arrays.asList(30, 60, 120, 180);
        // This wheel holds Integers, unlike the others, which hold Strings. The confirm handler
        // therefore reports the selected position as text, not the value: choosing 120 sends "2"
        // and choosing 30 sends "0".
        wp_hour.setData(integers);
        int defaultPosition = integers.indexOf(defaultValue);
        if (defaultPosition == -1) {
            wp_hour.setSelectedItemPosition(integers.size() - 1, false);
        } else {
            wp_hour.setSelectedItemPosition(defaultPosition, false);
        }

        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.confirmTime(mDialog, String.valueOf(wp_hour.getCurrentItemPosition()));
            }
        });
    }

    /**
     * Hour/minute picker with the first wheel at 1..23 and the second at 0..59, both unpadded.
     * Defaults must be written like "5", not "05", to be matched. Confirm passes the first wheel's
     * label, then the second's.
     */
    public static void showSelectTimePicker2Dialog(Context context, @StringRes int titleId, String hour, String minute, OnConfirmListener onConfirmListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_select_time_picker2, null);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView title = layout.findViewById(R.id.tv_title);
        TextView cancel = layout.findViewById(R.id.tv_cancel);
        TextView confirm = layout.findViewById(R.id.tv_confirm);
        WheelPicker wp_hour = layout.findViewById(R.id.wp_select_hour);
        WheelPicker wp_minute = layout.findViewById(R.id.wp_select_minute);

        title.setText(titleId);
        initWheelPicker(wp_hour, 1, 23, 1, "", hour, false);
        initWheelPicker(wp_minute, 0, 59, 1, "", minute, false);

        cancel.setOnClickListener(v ->
                dialog.dismiss());

        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                List<String> hourData = wp_hour.getData();
                List<String> minuteData = wp_minute.getData();
                String s = hourData.get(wp_hour.getCurrentItemPosition());
                String s1 = minuteData.get(wp_minute.getCurrentItemPosition());
                onConfirmListener.confirmTime(dialog, s, s1);
            }
        });
        layout.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) context.getResources().getDimension(R.dimen.dp_302);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Start/end range picker with four zero-padded wheels: hours 0..23 and minutes 0..59. Defaults
     * must be padded text such as "07"; an unpadded "7" falls back to the last label, "23" or
     * "59". Confirm passes start hour, start minute, end hour and end minute in that order, as
     * selected, with no ordering between start and end applied here.
     */
    public static void showSelectTimePicker4Dialog(Context context, String startHour, String startMinute, String endHour, String endMinute, OnConfirmListener onConfirmListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_select_time_picker4, null);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView cancel = layout.findViewById(R.id.tv_cancel);
        TextView confirm = layout.findViewById(R.id.tv_confirm);
        WheelPicker wp_start_hour = layout.findViewById(R.id.wp_start_hour);
        WheelPicker wp_start_minute = layout.findViewById(R.id.wp_start_minute);
        WheelPicker wp_end_hour = layout.findViewById(R.id.wp_end_hour);
        WheelPicker wp_end_minute = layout.findViewById(R.id.wp_end_minute);

        initWheelPicker(wp_start_hour, 0, 23, 1, "", startHour, true);
        initWheelPicker(wp_start_minute, 0, 59, 1, "", startMinute, true);
        initWheelPicker(wp_end_hour, 0, 23, 1, "", endHour, true);
        initWheelPicker(wp_end_minute, 0, 59, 1, "", endMinute, true);

        cancel.setOnClickListener(v ->
                dialog.dismiss());

        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                List<String> hourData1 = wp_start_hour.getData();
                List<String> minuteData1 = wp_start_minute.getData();
                List<String> hourData2 = wp_end_hour.getData();
                List<String> minuteData2 = wp_end_minute.getData();
                String s1 = hourData1.get(wp_start_hour.getCurrentItemPosition());
                String s2 = minuteData1.get(wp_start_minute.getCurrentItemPosition());
                String e1 = hourData2.get(wp_end_hour.getCurrentItemPosition());
                String e2 = minuteData2.get(wp_end_minute.getCurrentItemPosition());
                onConfirmListener.confirmTime(dialog, s1, s2, e1, e2);
            }
        });
        layout.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) context.getResources().getDimension(R.dimen.dp_302);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Same as the six-argument range picker, except both hour wheels run from minHour to maxHour.
     * Example: minHour 8 and maxHour 20 gives "08", "09", "10" .. "20". If minHour exceeds
     * maxHour, the hour wheels receive empty lists.
     */
    public static void showSelectTimePicker4Dialog(Context context, String startHour, String startMinute, String endHour,
                                                   String endMinute, int minHour, int maxHour, OnConfirmListener onConfirmListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_select_time_picker4, null);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView cancel = layout.findViewById(R.id.tv_cancel);
        TextView confirm = layout.findViewById(R.id.tv_confirm);
        WheelPicker wp_start_hour = layout.findViewById(R.id.wp_start_hour);
        WheelPicker wp_start_minute = layout.findViewById(R.id.wp_start_minute);
        WheelPicker wp_end_hour = layout.findViewById(R.id.wp_end_hour);
        WheelPicker wp_end_minute = layout.findViewById(R.id.wp_end_minute);

        initWheelPicker(wp_start_hour, minHour, maxHour, 1, "", startHour, true);
        initWheelPicker(wp_start_minute, 0, 59, 1, "", startMinute, true);
        initWheelPicker(wp_end_hour, minHour, maxHour, 1, "", endHour, true);
        initWheelPicker(wp_end_minute, 0, 59, 1, "", endMinute, true);

        cancel.setOnClickListener(v ->
                dialog.dismiss());

        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                List<String> hourData1 = wp_start_hour.getData();
                List<String> minuteData1 = wp_start_minute.getData();
                List<String> hourData2 = wp_end_hour.getData();
                List<String> minuteData2 = wp_end_minute.getData();
                String s1 = hourData1.get(wp_start_hour.getCurrentItemPosition());
                String s2 = minuteData1.get(wp_start_minute.getCurrentItemPosition());
                String e1 = hourData2.get(wp_end_hour.getCurrentItemPosition());
                String e2 = minuteData2.get(wp_end_minute.getCurrentItemPosition());
                onConfirmListener.confirmTime(dialog, s1, s2, e1, e2);
            }
        });
        layout.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) context.getResources().getDimension(R.dimen.dp_302);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Single wheel over the caller's list of strings, passed to the wheel as it is. A list shorter
     * than five items sets the visible item count to the list size. The default index is passed
     * unchanged, so a value missing from the list passes -1 instead of falling back to the last
     * item as the other pickers do.
     */
    public static void showPersonSexDialog(Context context, List<String> data, @StringRes int titleId, String defaultValue,
                                           final OnConfirmListener onConfirmListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_person_info, null);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView title = layout.findViewById(R.id.tv_dialog_title);
        TextView cancel = layout.findViewById(R.id.tv_cancel);
        TextView confirm = layout.findViewById(R.id.tv_confirm);
        WheelPicker wp_content = layout.findViewById(R.id.wp_content);
        title.setText(titleId);

        wp_content.setData(data);
        if (data.size() < 5) {
            wp_content.setVisibleItemCount(data.size());
        }
        int defaultPosition = data.indexOf(defaultValue);
        wp_content.setSelectedItemPosition(defaultPosition, false);

        cancel.setOnClickListener(v ->
                dialog.dismiss());

        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                // The cast relies on the wheel holding the same List<String> passed in as data.
                String s = (String) wp_content.getData().get(wp_content.getCurrentItemPosition());
                onConfirmListener.confirmTime(dialog, s);
            }
        });
        layout.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) context.getResources().getDimension(R.dimen.dp_302);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

    }

    /**
     * Weekday checklist. Each defaultWeekData entry is compared with single flags, so a combined
     * value such as 3 matches no box and is ignored. defaultWeekData must not be null, because it
     * is iterated directly. Boxes not listed start in the layout's default state.
     */
    public static void showWeekDialog(Context context, List<Integer> defaultWeekData, OnSelectWeekListener onSelectWeekListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_week, null);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        CheckBox cb_sunday = layout.findViewById(R.id.cb_sunday);
        CheckBox cb_monday = layout.findViewById(R.id.cb_monday);
        CheckBox cb_tuesday = layout.findViewById(R.id.cb_tuesday);
        CheckBox cb_wednesday = layout.findViewById(R.id.cb_wednesday);
        CheckBox cb_thursday = layout.findViewById(R.id.cb_thursday);
        CheckBox cb_friday = layout.findViewById(R.id.cb_friday);
        CheckBox cb_saturday = layout.findViewById(R.id.cb_saturday);
        TextView cancel = layout.findViewById(R.id.tv_cancel);
        TextView confirm = layout.findViewById(R.id.tv_confirm);

        // Each day is a bit flag: Sunday = 1, Monday = 2, ... Saturday = 64
        for (Integer item : defaultWeekData) {
            if (1 == item) {
                cb_sunday.setChecked(true);
            } else if (2 == item) {
                cb_monday.setChecked(true);
            } else if (4 == item) {
                cb_tuesday.setChecked(true);
            } else if (8 == item) {
                cb_wednesday.setChecked(true);
            } else if (16 == item) {
                cb_thursday.setChecked(true);
            } else if (32 == item) {
                cb_friday.setChecked(true);
            } else if (64 == item) {
                cb_saturday.setChecked(true);
            }
        }

        cancel.setOnClickListener(v ->
                dialog.dismiss());

        // Dismisses before checking the listener, so confirm always closes the dialog, even with
        // no listener.
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (onSelectWeekListener == null) {
                return;
            }
            // Checked days are reported in Sunday-to-Saturday order as separate flags. Ticking
            // Monday and Friday yields [2, 32], which a caller can sum to the mask 34; nothing
            // ticked yields an empty list.
            List<Integer> weekNumList = new ArrayList<>();
            if (cb_sunday.isChecked()) {
                weekNumList.add(1);
            }
            if (cb_monday.isChecked()) {
                weekNumList.add(2);
            }
            if (cb_tuesday.isChecked()) {
                weekNumList.add(4);
            }
            if (cb_wednesday.isChecked()) {
                weekNumList.add(8);
            }
            if (cb_thursday.isChecked()) {
                weekNumList.add(16);
            }
            if (cb_friday.isChecked()) {
                weekNumList.add(32);
            }
            if (cb_saturday.isChecked()) {
                weekNumList.add(64);
            }
            onSelectWeekListener.onSelectWeek(weekNumList);
        });

        layout.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) context.getResources().getDimension(R.dimen.dp_302);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Informational dialog whose only button dismisses it and performs no other action. A back
     * press also closes it, but an outside touch does not.
     */
    public static void showForcedLogOutDialog(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_forced_logout, null);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        Button logout = layout.findViewById(R.id.bt_forced_logout);

        logout.setOnClickListener(v ->
                dialog.dismiss());

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Update prompt whose title comes from a resource and whose body is new_content. When
     * cancelable is true, the cancel button is hidden, OK is widened to dp_155 and a back press
     * closes the dialog. When it is false, both buttons show and a back press is ignored. OK calls
     * onUpdate without dismissing, so the caller must close the returned dialog; cancel calls
     * onCancel and then dismisses.
     */
    public static Dialog showAppUpdateDialog(Context context, String content, String new_content, boolean cancelable, OnUpdateListener updateListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView tv_title = layout.findViewById(R.id.tv_app_update_title);
        TextView tv_content = layout.findViewById(R.id.tv_app_update_content);
        TextView tv_cancel = layout.findViewById(R.id.btn_app_update_cancel);
        TextView tv_ok = layout.findViewById(R.id.btn_app_update_ok);

        tv_title.setText(context.getString(R.string.find_new_version));
        tv_content.setText(new_content);
        if (cancelable) {
            tv_cancel.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = tv_ok.getLayoutParams();
            lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_155);
            tv_ok.setLayoutParams(lp);
        }
        tv_cancel.setOnClickListener(view -> {
            if (updateListener != null) {
                updateListener.onCancel();
            }
            dialog.dismiss();
        });
        tv_ok.setOnClickListener(view -> {
            if (updateListener != null) {
                updateListener.onUpdate();
            }
        });
        layout.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_96));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width, unlike the other custom dialogs here, which use wrap-content or a fixed
            // dp width.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * Device update prompt that inserts content into the dialog_device_update_content format
     * string. Both buttons call their listener method first and dismiss afterwards, so the
     * listener runs while the dialog is still showing. The dialog is returned for callers that
     * need to close it on other events.
     */
    public static Dialog showDeviceUpdateDialog(Context context, String content, OnUpdateListener updateListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_device_update, null);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView tv_content = layout.findViewById(R.id.tv_device_update_content);
        Button btn_cancel = layout.findViewById(R.id.btn_device_update_cancel);
        Button btn_ok = layout.findViewById(R.id.btn_device_update_ok);

        tv_content.setText(String.format(context.getString(R.string.dialog_device_update_content), content));
        btn_cancel.setOnClickListener(view -> {
            if (updateListener != null) {
                updateListener.onCancel();
            }
            dialog.dismiss();
        });
        btn_ok.setOnClickListener(view -> {
            if (updateListener != null) {
                updateListener.onUpdate();
            }
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return dialog;
    }


    /**
     * Explains missing permissions, with the app name inserted in both the title and the message.
     * The confirm button opens this package's system details screen through
     * ACTION_APPLICATION_DETAILS_SETTINGS with a package URI. Request code 3 comes back to the
     * activity's onActivityResult when the user returns. Cancel has a null listener and only
     * closes the alert.
     */
    public static Dialog showPermissionsHintDialog(Activity activity, String appName) {
        return BaseDialog.secondLevelConfirmDialog(activity, String.format(activity.getString(R.string.dialog_permissions_title), appName),
                String.format(activity.getString(R.string.dialog_permissions_message), appName), R.string.open_immediately, R.string.cancel,
                (dialog, which) -> {
                    String packageName = Utils.getPackageName(activity);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                    activity.startActivityForResult(intent, 3);
                }, null);
    }

    /**
     * Calibration form with two text fields on the EditDialog style. OK does nothing when no
     * listener is set. When both fields are filled, their values are parsed and checked by
     * BloodPressureCalibrateModel.validateCalibrateSysDia. A valid pair dismisses the dialog
     * before onCommit runs, and an invalid pair keeps it open with a toast. An empty field shows a
     * different toast and skips parsing.
     */
    public static void showBloodPressureCalibrateInputDialog(Context context, final OnCommitListener listener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_input_blood_pressure_calibrate, null);
        Dialog dialog = new Dialog(context, R.style.EditDialog);
        TextView ok = layout.findViewById(R.id.btn_ok);
        EditText sys = layout.findViewById(R.id.et_sync_sys);
        EditText dia = layout.findViewById(R.id.et_sync_dia);
        ok.setOnClickListener(view -> {
            if (listener != null) {
                Editable sysText = sys.getText();
                Editable diaText = dia.getText();
                if (sysText != null && diaText != null) {
                    String sysString = sysText.toString();
                    String diaString = diaText.toString();
                    if (!TextUtils.isEmpty(sysString) && !TextUtils.isEmpty(diaString)) {
                        // Integer.valueOf throws NumberFormatException for text that is not a
                        // decimal integer within int range; nothing here catches it.
                        int sysInt = Integer.valueOf(sysString);
                        int diaInt = Integer.valueOf(diaString);
                        if (BloodPressureCalibrateModel.validateCalibrateSysDia(sysInt, diaInt)) {
                            dialog.dismiss();
                            listener.onCommit(sysInt, diaInt);
                        } else {
                            Toast.makeText(context, R.string.blood_pressure_calibrate_commit_invalid, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.blood_pressure_calibrate_commit_empty, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        layout.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) context.getResources().getDimension(R.dimen.dp_320);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * OK maps to onUpdate and cancel to onCancel. In the device update dialog both are followed by
     * dismissal; in the app update dialog only onCancel is.
     */
    public interface OnUpdateListener {
        void onUpdate();

        void onCancel();
    }

    /**
     * Receives separate day flags in Sunday-to-Saturday order, not one combined mask.
     */
    public interface OnSelectWeekListener {
        void onSelectWeek(List<Integer> weeks);
    }

    /**
     * The number of strings depends on the dialog. Single-wheel pickers pass one, two-wheel
     * pickers pass two (first wheel then second) and range pickers pass four (start hour, start
     * minute, end hour, end minute). The dialog is included because these confirm handlers never
     * dismiss it themselves.
     */
    public interface OnConfirmListener {
        void confirmTime(Dialog dialog, String... params);
    }

    /**
     * Receives the two parsed field values, first field then second, only after they pass
     * validation and the dialog has been dismissed.
     */
    public interface OnCommitListener {
        void onCommit(int sys, int dia);
    }
}
