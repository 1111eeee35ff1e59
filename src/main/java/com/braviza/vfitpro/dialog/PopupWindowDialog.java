/*
 * Builds bottom-anchored popup dialogs on top of an Activity: a photo-source menu, a
 * password-recovery choice, a calendar date picker and several wheel-picker forms for health
 * values. Each public show method inflates a layout through BottomToTopPopupWindowDialog, which
 * stores the popup in one static field, dims the activity window and undims it on dismiss. The
 * show method then fills its WheelPicker columns through initWheelPicker or initDateWheelPicker
 * and wires cancel and confirm clicks. Confirm handlers read the picker's current item, pass it to
 * the caller's listener and dismiss through the shared field. Only one popup is tracked at a time,
 * so the most recently shown popup is the one every handler dismisses.
 */
package com.braviza.vfitpro.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.SelectDateView;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PopupWindowDialog {
    /**
     * Replaced by each initDialog call and read by every click and dismiss handler below, so those
     * handlers act on whichever popup was created last, not necessarily the one that registered
     * them.
     */
    private static PopupWindow mPopupWindow = null;


    /**
     * 加载对话框布局
     */
    private static View initDialog(Activity activity, int viewId) {
        // The full-screen default size lets the inflated layout place its own content, such as
        // aligning a panel to the bottom.
        return initDialog(activity, viewId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 加载对话框布局
     */
    private static View initDialog(Activity activity, int viewId, int width, int height) {
        // If the inflater service is not returned, menuView stays null, the popup is built with no
        // content and null is returned to the caller.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = null;
        if (layoutInflater != null) {
            // Inflated with no parent, so the root's own layout params are not applied and the
            // PopupWindow width and height decide the size.
            menuView = layoutInflater.inflate(viewId, null);
        }
        // Creating a new PopupWindow here overwrites the static reference, which is why this must
        // run before any code that calls mPopupWindow.
        mPopupWindow = new PopupWindow(menuView, width, height);
        // 让popupView 拿到焦点
        mPopupWindow.setFocusable(true);
        // Focusable lets the popup take key input such as the back press, while outside touches
        // are not delivered to it as dismissal taps.
        mPopupWindow.setOutsideTouchable(false);
        return menuView;
    }

    /**
     * 初始化 WheelPicker
     */
    private static void initWheelPicker(WheelPicker wp, int startData, int endData, String unit, String defaultValue, boolean showZero) {
        // A null unit becomes "", so items are plain numbers such as "81" that callers can parse
        // back with Integer.parseInt.
        if (unit == null) {
            unit = "";
        }
        List<String> list = new ArrayList<>();
        // Both bounds are inclusive: 2..8 gives seven items. If startData is greater than endData
        // the list is empty.
        for (; startData <= endData; startData++) {
            // With showZero set, single-digit values get a leading zero: 7 with unit "d" becomes
            // "07d". Values from 10 up are left as they are.
            if (showZero && startData < 10) {
                list.add("0" + startData + unit);
            } else {
                list.add(startData + unit);
            }
        }
        // Setting data before selecting matters, because the position lookup below indexes into
        // this same list.
        wp.setData(list);

        // A null or empty default leaves the selection wherever setData put it. A default that is
        // not in the list selects the last item. For example, range 2..8 with unit "d" and default
        // "5d" selects index 3, and default "12d" selects index 6.
        if (!TextUtils.isEmpty(defaultValue)) {
            int positionIndex = list.indexOf(defaultValue);
            if (positionIndex == -1) {
                wp.setSelectedItemPosition(list.size() - 1, false);
            } else {
                wp.setSelectedItemPosition(positionIndex, false);
            }
        }

    }

    /**
     * 初始化 多个相套的 WheelPicker
     */
    private static void initDateWheelPicker(
            WheelPicker yearWheelPicker,
            WheelPicker monthWheelPicker,
            WheelPicker dayWheelPicker,
            int showSelectYear,
            int showSelectMonth,
            int showSelectDay,
            int showStartYear,
            int showStartMonth,
            int showStartDay,
            int showEndYear,
            int showEndMonth,
            int showEndDay,
            @NonNull String yearUnit,
            @NonNull String monthUnit,
            @NonNull String dayUnit,
            boolean showZero) {
        // Each date is turned into a timestamp by DateUtils with the pattern yyyy-MM-dd, only so
        // the selected date can be compared with the start and end of the range.
        long showSelectTime = DateUtils.stringTimeToTimeStamp(showSelectYear + "-" + showSelectMonth + "-" + showSelectDay, "yyyy-MM-dd");
        long showStartTime = DateUtils.stringTimeToTimeStamp(showStartYear + "-" + showStartMonth + "-" + showStartDay, "yyyy-MM-dd");
        long showEndTime = DateUtils.stringTimeToTimeStamp(showEndYear + "-" + showEndMonth + "-" + showEndDay, "yyyy-MM-dd");
        // Defaults carry the same unit suffix as the list items, because initWheelPicker looks
        // them up by exact string match.
        String defaultYear = showSelectYear + yearUnit;
        String defaultMonth = showSelectMonth + monthUnit;
        String defaultDay = showSelectDay + dayUnit;
        // Day count of the selected month, used as the upper day bound wherever that month is not
        // the last month of the range.
        int maxDay = DateUtils.getDayNumber(showSelectYear, showSelectMonth);

        // When the selected date falls outside the range, each column just spans the start field
        // to the end field, with no narrowing by month.
        if (showSelectTime < showStartTime || showSelectTime > showEndTime) {
            initWheelPicker(yearWheelPicker, showStartYear, showEndYear, yearUnit, defaultYear, showZero);
            initWheelPicker(monthWheelPicker, showStartMonth, showEndMonth, monthUnit, defaultMonth, showZero);
            initWheelPicker(dayWheelPicker, showStartDay, showEndDay, dayUnit, defaultDay, showZero);
        } else {
            initWheelPicker(yearWheelPicker, showStartYear, showEndYear, yearUnit, defaultYear, showZero);
            // When the range lies within one year, months run from the start month to the end
            // month. Days narrow only at the month that begins or ends the range. For example,
            // with start month 3, end month 5 and selected month 4, days run 1..maxDay.
            if (showStartYear == showEndYear) {
                initWheelPicker(monthWheelPicker, showStartMonth, showEndMonth, monthUnit, defaultMonth, showZero);
                if (showStartMonth == showEndMonth) {
                    initWheelPicker(dayWheelPicker, showStartDay, showEndDay, dayUnit, defaultDay, showZero);
                } else {
                    // Within a single year spanning several months, a selected start month begins
                    // at the start day and a selected end month stops at the end day.
                    if (showSelectMonth == showStartMonth) {
                        initWheelPicker(dayWheelPicker, showStartDay, maxDay, dayUnit, defaultDay, showZero);
                    } else if (showSelectMonth == showEndMonth) {
                        initWheelPicker(dayWheelPicker, 1, showEndDay, dayUnit, defaultDay, showZero);
                    } else {
                        initWheelPicker(dayWheelPicker, 1, maxDay, dayUnit, defaultDay, showZero);
                    }
                }
            } else {
                // Across several years, the start year offers months from the start month to 12,
                // the end year from 1 to the end month, and a middle year all twelve.
                if (showSelectYear == showStartYear) {
                    initWheelPicker(monthWheelPicker, showStartMonth, 12, monthUnit, defaultMonth, showZero);
                    if (showSelectMonth == showStartMonth) {
                        initWheelPicker(dayWheelPicker, showStartDay, maxDay, dayUnit, defaultDay, showZero);
                    } else {
                        initWheelPicker(dayWheelPicker, 1, maxDay, dayUnit, defaultDay, showZero);
                    }
                } else if (showSelectYear == showEndYear) {
                    initWheelPicker(monthWheelPicker, 1, showEndMonth, monthUnit, defaultMonth, showZero);
                    if (showSelectMonth == showEndMonth) {
                        initWheelPicker(dayWheelPicker, 1, showEndDay, dayUnit, defaultDay, showZero);
                    } else {
                        initWheelPicker(dayWheelPicker, 1, maxDay, dayUnit, defaultDay, showZero);
                    }
                } else {
                    initWheelPicker(monthWheelPicker, 1, 12, monthUnit, defaultMonth, showZero);
                    initWheelPicker(dayWheelPicker, 1, maxDay, dayUnit, defaultDay, showZero);
                }
            }
        }

        // Picking a month rebuilds the day column. Picking a year does not trigger this listener
        // itself, so the year listener runs it too.
        WheelPicker.OnItemSelectedListener refreshDays = (wheelPicker, data, position) -> {
            // The year and day come from the pickers' current positions, but the month comes from
            // the event data, since this runs for the month that was just picked.
            String selectedYear = (String) yearWheelPicker.getData().get(yearWheelPicker.getCurrentItemPosition());
            String selectedMonth = (String) data;
            String selectedDay = (String) dayWheelPicker.getData().get(dayWheelPicker.getCurrentItemPosition());

            // The date pattern embeds the unit strings so the concatenated picker texts can be
            // parsed back into a date and the month's day count read from it.
            String format = "yyyy" + yearUnit + "MM" + monthUnit + "dd" + dayUnit;
            int daysInMonth = DateUtils.getDayNumber(selectedYear + selectedMonth + selectedDay, format);

            // At the start year and month the day column begins at the start day. At the end year
            // and month it stops at the end day. The comparison uses the unpadded number plus
            // unit, the same way defaults are built.
            if (selectedYear.equals(showStartYear + yearUnit) && selectedMonth.equals(showStartMonth + monthUnit)) {
                initWheelPicker(dayWheelPicker, showStartDay, daysInMonth, dayUnit, selectedDay, showZero);
            } else if (selectedYear.equals(showEndYear + yearUnit) && selectedMonth.equals(showEndMonth + monthUnit)) {
                initWheelPicker(dayWheelPicker, 1, showEndDay, dayUnit, selectedDay, showZero);
            } else {
                // A middle month is rebuilt only when its length differs from the current column.
                // The selected day is kept if it still exists; otherwise the last day is chosen,
                // so day 31 moving into a 30-day month lands on 30.
                if (daysInMonth != dayWheelPicker.getData().size()) {
                    initWheelPicker(dayWheelPicker, 1, daysInMonth, dayUnit, selectedDay, showZero);
                }
            }
        };
        // A new year can change which months are allowed: the start year is cut to start month..12
        // and the end year to 1..end month. The current month is kept where it is still present.
        yearWheelPicker.setOnItemSelectedListener((wheelPicker, data, position) -> {
            String selectedYear = (String) data;
            String selectedMonth = (String) monthWheelPicker.getData().get(monthWheelPicker.getCurrentItemPosition());
            if (selectedYear.equals(showStartYear + yearUnit)) {
                initWheelPicker(monthWheelPicker, showStartMonth, 12, monthUnit, selectedMonth, showZero);
            } else if (selectedYear.equals(showEndYear + yearUnit)) {
                initWheelPicker(monthWheelPicker, 1, showEndMonth, monthUnit, selectedMonth, showZero);
            } else {
                // A full 1..12 column is left alone, so the month selection is not disturbed when
                // moving between middle years.
                if (monthWheelPicker.getData().size() != 12) {
                    initWheelPicker(monthWheelPicker, 1, 12, monthUnit, selectedMonth, showZero);
                }
            }
            // The month column may have been rebuilt above, so the day column is refreshed from
            // whatever month is now current.
            int month = monthWheelPicker.getCurrentItemPosition();
            refreshDays.onItemSelected(monthWheelPicker, monthWheelPicker.getData().get(month), month);
        });
        monthWheelPicker.setOnItemSelectedListener(refreshDays);

    }

    /**
     * Shows the inflated layout anchored to the bottom of the window that holds the given view,
     * dims the activity and returns the layout root for the caller to wire. It must be called
     * before the caller touches mPopupWindow.
     */
    @SuppressLint("ClickableViewAccessibility")
    private static View BottomToTopPopupWindowDialog(Activity activity, View view, int viewId, final OnDismissListener mListener) {
        View menuView = initDialog(activity, viewId);
        // A fully transparent background lets the layout draw its own panel over the dimmed
        // activity.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        mPopupWindow.setAnimationStyle(R.style.BottomToTopDialog);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Halving the activity window's alpha dims everything behind the popup. The dismiss
        // listener below sets it back to 1 before notifying the caller.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // Every show method in this class passes null for mListener, so restoring the window alpha
        // is the only work done here for them.
        mPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
            lp1.alpha = 1f;
            activity.getWindow().setAttributes(lp1);
            if (mListener != null) {
                mListener.onDismiss();
            }
        });
        // Touches with a negative y, above the popup's top edge, are consumed here, so the popup's
        // own touch handling never receives them.
        mPopupWindow.setTouchInterceptor((v, event) -> {
            if (event.getY() < 0) {
                return true;
            }
            return false;
        });
        return menuView;
    }

    /**
     * Receives which photo source was tapped in the take-picture dialog.
     */
    public interface OnEditUserHeadListener {
        void onPhotoAlbum();

        void onCamera();
    }

    /**
     * Both choices call the listener first and dismiss afterwards. Dismissing triggers the alpha
     * restore in BottomToTopPopupWindowDialog.
     */
    public static void showTakePictureDialog(Activity activity, View view, OnEditUserHeadListener listener) {
        View menuView = BottomToTopPopupWindowDialog(activity, view, R.layout.dialog_take_picture, null);
        TextView photoAlbum = menuView.findViewById(R.id.tv_edit_user_head_photo_album);
        TextView takePicture = menuView.findViewById(R.id.tv_take_picture);
        TextView cancel = menuView.findViewById(R.id.tv_edit_user_head_cancel);
        photoAlbum.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPhotoAlbum();
            }
            mPopupWindow.dismiss();
        });
        takePicture.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCamera();
            }
            mPopupWindow.dismiss();
        });
        cancel.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    /**
     * Receives an integer code chosen by the password-recovery dialog.
     */
    public interface OnJumpPageListener {
        void onJumpPage(int code);
    }

    /**
     * The mail button passes 10 and the code button passes 9 to the listener. Cancel only
     * dismisses.
     */
    public static void showPswFindMode(Activity activity, View view, OnJumpPageListener jumpPageListener) {
        View menuView = BottomToTopPopupWindowDialog(activity, view, R.layout.dialog_get_method, null);
        Button byMailFind = menuView.findViewById(R.id.tv_by_mail_find);
        Button byCodeFind = menuView.findViewById(R.id.tv_by_code_find);
        ImageView cancel = menuView.findViewById(R.id.iv_cancel);
        byMailFind.setOnClickListener(v -> {
            if (jumpPageListener != null) {
                jumpPageListener.onJumpPage(10);
            }
            mPopupWindow.dismiss();
        });
        byCodeFind.setOnClickListener(v -> {
            if (jumpPageListener != null) {
                jumpPageListener.onJumpPage(9);
            }
            mPopupWindow.dismiss();
        });
        cancel.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    /**
     * Optional callback run after the popup has been dismissed and the activity's alpha restored.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * 选择日期对话框
     */
    public interface OnSelectDateListener {
        void onSelectDate(String date);
    }

    /**
     * Shows a calendar in a scroll view. Picking a date, tapping the close icon or tapping the
     * layout root outside a child that handles the click dismisses the dialog.
     */
    public static void showSelectDateDialog(
            Activity activity,
            View view,
            String selectDate,
            List<String> showWeekDayList,
            Map<String, List<Integer>> showDayListMap,
            OnSelectDateListener onSelectDateListener
    ) {
        View menuView = BottomToTopPopupWindowDialog(activity, view, R.layout.dialog_select_date, null);
        ImageView close = menuView.findViewById(R.id.iv_select_date_close);
        ScrollView svSelectDate = menuView.findViewById(R.id.sv_select_date);

        SelectDateView selectDateView = menuView.findViewById(R.id.view_select_date);
        // On a pick the popup is dismissed before the caller's listener runs, so the listener sees
        // the activity already undimmed.
        selectDateView.initView(selectDate, showWeekDayList, showDayListMap, (v, date) -> {
            mPopupWindow.dismiss();
            if (onSelectDateListener != null) {
                onSelectDateListener.onSelectDate(date);
            }
        });

        // Posted so the scroll runs after layout. Before layout, the calendar's top offset would
        // not yet be known.
        svSelectDate.post(() -> {
            int top = selectDateView.getMyCalendarView().getTop();
            svSelectDate.scrollTo(0, top);
        });

        // Taps that reach the root view, rather than being consumed by a child, close the dialog.
        menuView.setOnClickListener(v -> mPopupWindow.dismiss());
        close.setOnClickListener(v -> mPopupWindow.dismiss());

    }

    /**
     * Receives the three menstruation-related picks as the raw picker strings, unit suffixes
     * included.
     */
    public interface OnMenstruationInfoListener {
        void onStartTime(String year, String month, String day);

        void onDayNumber(String day);

        void onCycleNumber(String day);
    }

    /**
     * 选择月经开始时间
     */
    public static void showSelectMenstruationStartTimeDialog(
            Activity activity,
            View view,
            OnMenstruationInfoListener menstruationInfoListener
    ) {
        // The three columns are bounded from day 1 of the month two months before today up to
        // today, and today is preselected.
        View menuView = BottomToTopPopupWindowDialog(activity, view, R.layout.dialog_menstruation_start_time, null);
        TextView title = menuView.findViewById(R.id.tv_dialog_female_health_title);
        TextView cancel = menuView.findViewById(R.id.tv_dialog_female_health_cancel);
        TextView confirm = menuView.findViewById(R.id.tv_dialog_female_health_confirm);

        WheelPicker yearWheelPicker = menuView.findViewById(R.id.wp_menstruation_start_time_year);
        WheelPicker monthWheelPicker = menuView.findViewById(R.id.wp_menstruation_start_time_month);
        WheelPicker dayWheelPicker = menuView.findViewById(R.id.wp_menstruation_start_time_day);

        title.setText(R.string.select_start_time);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the 1..12 month number the pickers
        // and DateUtils expect.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DATE);

        String yearUnit = "";
        String monthUnit = activity.getString(R.string.health_common_month);
        String dayUnit = activity.getString(R.string.health_common_day);
        // Step back two months from the current year-month. The year and month of the result
        // become the start of the range.
        String before = DateUtils.getBeforeMonth(currentYear + "-" + currentMonth, "yyyy-MM", 2);

        // The year unit is empty and showZero is false, so year items are bare numbers and month
        // and day items are the number plus a localized unit.
        initDateWheelPicker(
                yearWheelPicker,
                monthWheelPicker,
                dayWheelPicker,
                currentYear,
                currentMonth,
                currentDay,
                DateUtils.getYear(before, "yyyy-MM"),
                DateUtils.getMonth(before, "yyyy-MM"),
                1,
                currentYear,
                currentMonth,
                currentDay,
                yearUnit,
                monthUnit,
                dayUnit,
                false
        );

        cancel.setOnClickListener(v -> mPopupWindow.dismiss());
        confirm.setOnClickListener(v -> {

            // Each value is read by the picker's current position, so the listener gets the text
            // exactly as shown, unit included.
            String selectedYear = (String) yearWheelPicker.getData().get(yearWheelPicker.getCurrentItemPosition());
            String selectedMonth = (String) monthWheelPicker.getData().get(monthWheelPicker.getCurrentItemPosition());
            String selectedDay = (String) dayWheelPicker.getData().get(dayWheelPicker.getCurrentItemPosition());

            if (menstruationInfoListener != null) {
                menstruationInfoListener.onStartTime(selectedYear, selectedMonth, selectedDay);
            }
            mPopupWindow.dismiss();

        });
    }

    /**
     * 选择月经持续时间
     */
    public static void showSelectMenstruationDayNumberDialog(
            Activity activity,
            View view,
            OnMenstruationInfoListener menstruationInfoListener
    ) {
        // Offers 2..8 days with 5 preselected, which is index 3. The chosen text, unit included,
        // goes to onDayNumber.
        View menuView = BottomToTopPopupWindowDialog(activity, view, R.layout.dialog_menstruation_day_number, null);
        TextView title = menuView.findViewById(R.id.tv_dialog_female_health_title);
        TextView cancel = menuView.findViewById(R.id.tv_dialog_female_health_cancel);
        TextView confirm = menuView.findViewById(R.id.tv_dialog_female_health_confirm);
        WheelPicker wheelPicker = menuView.findViewById(R.id.wp_menstruation_day_number);
        title.setText(R.string.select_menstruation_day_number);
        int startData = 2;
        int endData = 8;
        String unit = activity.getString(R.string.health_common_day);
        String defaultValue = 5 + unit;
        initWheelPicker(wheelPicker, startData, endData, unit, defaultValue, false);
        cancel.setOnClickListener(v -> mPopupWindow.dismiss());
        confirm.setOnClickListener(v -> {
            String day = (String) wheelPicker.getData().get(wheelPicker.getCurrentItemPosition());
            if (menstruationInfoListener != null) {
                menstruationInfoListener.onDayNumber(day);
            }
            mPopupWindow.dismiss();
        });
    }

    /**
     * 选择月经周期时间
     */
    public static void showSelectMenstruationCycleDayNumberDialog(
            Activity activity,
            View view,
            OnMenstruationInfoListener menstruationInfoListener
    ) {
        // Offers 20..40 days with 30 preselected, which is index 10. The chosen text goes to
        // onCycleNumber.
        View menuView = BottomToTopPopupWindowDialog(activity, view, R.layout.dialog_menstruation_cycle_day_number, null);
        TextView title = menuView.findViewById(R.id.tv_dialog_female_health_title);
        TextView cancel = menuView.findViewById(R.id.tv_dialog_female_health_cancel);
        TextView confirm = menuView.findViewById(R.id.tv_dialog_female_health_confirm);
        WheelPicker wheelPicker = menuView.findViewById(R.id.wp_menstruation_cycle_day_number);
        title.setText(R.string.select_menstruation_cycle_time);
        int startData = 20;
        int endData = 40;
        String unit = activity.getString(R.string.health_common_day);
        String defaultValue = 30 + unit;
        initWheelPicker(wheelPicker, startData, endData, unit, defaultValue, false);
        cancel.setOnClickListener(v -> mPopupWindow.dismiss());
        confirm.setOnClickListener(v -> {
            String day = (String) wheelPicker.getData().get(wheelPicker.getCurrentItemPosition());
            if (menstruationInfoListener != null) {
                menstruationInfoListener.onCycleNumber(day);
            }
            mPopupWindow.dismiss();
        });
    }

    /**
     * Receives the chosen systolic and diastolic values as integers.
     */
    public interface onPrivateBloodPressureListener {
        void onPrivateBloodPressure(int systolic, int diastolic);
    }

    /**
     * 设置 blood pressure
     */
    public static void showSelectPrivateBloodPressureDialog(
            Activity activity,
            View view,
            int systolic, int diastolic,
            onPrivateBloodPressureListener listener) {
        View menuView = BottomToTopPopupWindowDialog(activity, view, R.layout.dialog_private_blood_pressure, null);
        TextView title = menuView.findViewById(R.id.tv_dialog_female_health_title);
        TextView cancel = menuView.findViewById(R.id.tv_dialog_female_health_cancel);
        TextView confirm = menuView.findViewById(R.id.tv_dialog_female_health_confirm);
        WheelPicker systolicPicker = menuView.findViewById(R.id.wp_private_blood_pressure_systolic);
        WheelPicker diastolicPicker = menuView.findViewById(R.id.wp_private_blood_pressure_diastolic);

        title.setText(R.string.blood_pressure_value);
        // The systolic picker holds 81..209 and the diastolic picker holds 46..179. A passed-in
        // value outside its range selects the last item.
        int startData1 = 81;
        int endData1 = 209;
        // The unit is empty and padding is off, so each item is a bare integer string and the
        // incoming value converted with + "" matches it directly.
        initWheelPicker(systolicPicker, startData1, endData1, "", systolic + "", false);

        int startData2 = 46;
        int endData2 = 179;
        initWheelPicker(diastolicPicker, startData2, endData2, "", diastolic + "", false);

        cancel.setOnClickListener(v -> mPopupWindow.dismiss());
        // Integer parsing works because every item was built without unit or padding.
        confirm.setOnClickListener(v -> {
            int selectedSystolic = Integer.parseInt((String) systolicPicker.getData().get(systolicPicker.getCurrentItemPosition()));
            int selectedDiastolic = Integer.parseInt((String) diastolicPicker.getData().get(diastolicPicker.getCurrentItemPosition()));
            if (listener != null) {
                listener.onPrivateBloodPressure(selectedSystolic, selectedDiastolic);
            }
            mPopupWindow.dismiss();
        });

    }

    /**
     * Receives the chosen blood sugar value as an integer scaled by 100.
     */
    public interface onPrivateBloodSugarListener {
        void onPrivateBloodSugar(int currentBloodSugar);
    }

    /**
     * 设置 blood sugar
     */

    public static void showSelectPrivateBloodSugarDialog(Activity activity, View view, int bloodSugarUnit, int showBloodSugarValue, onPrivateBloodSugarListener listener) {
        View menuView = BottomToTopPopupWindowDialog(activity, view, R.layout.dialog_private_blood_sugar, null);
        TextView title = menuView.findViewById(R.id.tv_dialog_female_health_title);
        TextView cancel = menuView.findViewById(R.id.tv_dialog_female_health_cancel);
        TextView unit = menuView.findViewById(R.id.tv_dialog_private_blood_sugar_unit);
        TextView confirm = menuView.findViewById(R.id.tv_dialog_female_health_confirm);
        WheelPicker bloodSugar = menuView.findViewById(R.id.wp_private_blood_sugar_value);

        title.setText(R.string.blood_sugar_value);
        List<String> showDataList = new ArrayList<>();
        // Builds 25 items from 3 to 15 in 0.5 steps. Halves are exact in binary, so d reaches 15.0
        // exactly and the loop ends after it.
        for (double d = 3; d <= 15; ) {
            if (bloodSugarUnit == 1) {
                // Unit mode 1 shows each step times 18, so 5.5 appears as "99.0". Other modes show
                // the step itself, such as "5.5".
                showDataList.add(d * 18 + "");
            } else {
                showDataList.add(d + "");
            }
            d += 0.5;
        }
        bloodSugar.setData(showDataList);
        // The incoming value is scaled by 100, so it is divided by 100 and, in mode 1, multiplied
        // by 18 to form the same text as a list item. For example, 550 becomes "99.0" in mode 1
        // and "5.5" otherwise.
        int defaultIndex;
        if (bloodSugarUnit == 1) {
            unit.setText("mg/dL");
            defaultIndex = showDataList.indexOf(showBloodSugarValue * 18.0 / 100.0 + "");
        } else {
            defaultIndex = showDataList.indexOf(showBloodSugarValue / 100.0 + "");
        }
        // The index comes from an exact string match against the list, so the incoming value must
        // land on a 0.5 step to find its item.
        bloodSugar.setSelectedItemPosition(defaultIndex, false);
        cancel.setOnClickListener(v -> mPopupWindow.dismiss());
        confirm.setOnClickListener(v -> {
            double currentBloodSugar = Double.parseDouble((String) bloodSugar.getData().get(bloodSugar.getCurrentItemPosition()));
            if (listener != null) {
                // The number shown times 100, truncated: "5.5" gives 550. In unit mode 1, "99.0"
                // gives 9900, which the caller (PrivateBloodSugarFragment) divides by 18.
                listener.onPrivateBloodSugar((int) (currentBloodSugar * 100));
            }
            mPopupWindow.dismiss();
        });
    }

    /**
     * Receives the position of the chosen state in the array the caller passed in.
     */
    public interface onPrivateModeStateListener {
        void onState(int index);
    }

    public static void showSelectPrivateModeStateDialog(Activity activity, View view, String[] showList, int defaultIndex, boolean isEnable, onPrivateModeStateListener listener) {
        View menuView = BottomToTopPopupWindowDialog(activity, view, R.layout.dialog_private_mode_state, null);
        TextView title = menuView.findViewById(R.id.tv_dialog_female_health_title);
        TextView cancel = menuView.findViewById(R.id.tv_dialog_female_health_cancel);
        TextView confirm = menuView.findViewById(R.id.tv_dialog_female_health_confirm);
        WheelPicker modeState = menuView.findViewById(R.id.wp_private_mode_state);

        title.setText(R.string.state);
        // The caller's array is copied into a new ArrayList before it becomes the picker data.
        List<String> showDataList = new ArrayList<>(Arrays.asList(showList));
        modeState.setData(showDataList);
        // defaultIndex is used as given, with no fallback like the one in initWheelPicker.
        modeState.setSelectedItemPosition(defaultIndex, false);

        cancel.setOnClickListener(v -> mPopupWindow.dismiss());
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                // The listener gets the selected position, not the text, so it maps back into the
                // caller's own showList.
                listener.onState(modeState.getCurrentItemPosition());
            }
            mPopupWindow.dismiss();
        });
    }

}
