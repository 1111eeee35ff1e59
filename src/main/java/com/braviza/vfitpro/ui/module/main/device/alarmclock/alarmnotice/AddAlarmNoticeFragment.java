/*
 * Shows a screen that creates a new alarm, or edits one passed in the arguments. The user picks
 * hour and minute on two wheels and the repeat days in a dialog. initData fills an AlarmInfo,
 * making a fresh one at the current time when none was passed, and selects its time on the wheels.
 * The toolbar's save button reads the wheels back, computes the date stamp and hands the alarm to
 * the presenter. Save and delete both go through the presenter, and a successful request closes
 * the page.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock.alarmnotice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddAlarmNoticeFragment extends BaseImmersiveFragment<AddAlarmNoticePresenter> implements AddAlarmNoticeContract.IAddAlarmNoticeView {

    /**
     * Cast from getActivity in initUI; when it is null the toolbar setup is skipped.
     */
    private DeviceActivity deviceActivity;
    @BindView(R.id.wp_alarm_hour)
    WheelPicker wpAlarmHour;
    @BindView(R.id.wp_alarm_minute)
    WheelPicker wpAlarmMinute;
    @BindView(R.id.lrtv_alarm_repeat)
    LeftRightTextView lrtvAlarmRepeat;
    @BindView(R.id.btn_delete_alarm)
    MyButton btnDeleteAlarm;
    /**
     * Null after onAttach means add mode. initData replaces null with a new alarm, so the later
     * handlers can assume it is set.
     */
    private AlarmInfo alarmInfo;

    /**
     * Day names from the Week string array, indexed 0 to 6 in the order that showRepeatWeek maps
     * the bit values to.
     */
    private List<String> listWeek;

    @Override
    @NonNull
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            alarmInfo = bundle.getParcelable("alarm_info");
        }
    }

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_add_alarm_notice, container, false);
    }

    @Override
    protected void initUI() {
        deviceActivity = (DeviceActivity) getActivity();
        if (deviceActivity != null) {
            if (alarmInfo == null) {
                deviceActivity.setToolbarTitle(R.string.add_alarm);
            } else {
                deviceActivity.setToolbarTitle(R.string.edit_alarm);
                // Only an existing alarm can be deleted, so the button is shown only in edit mode.
                btnDeleteAlarm.setVisibility(View.VISIBLE);
            }
            deviceActivity.setToolbarRightText(R.string.save, getResources().getColor(R.color.color_FF6B51), true);
        }
        // Labels are zero-padded two-digit strings, so 5 becomes "05". This lets initData find an
        // hour with indexOf, and lets onClickToolbarRight parse the label back to an int.
        List<String> listHour = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                listHour.add("0" + i);
            } else {
                listHour.add(String.valueOf(i));
            }
        }
        wpAlarmHour.setData(listHour);
        List<String> listMinute = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                listMinute.add("0" + i);
            } else {
                listMinute.add(String.valueOf(i));
            }
        }
        wpAlarmMinute.setData(listMinute);
    }

    @Override
    protected AddAlarmNoticePresenter initPresenter() {
        return new AddAlarmNoticePresenter(this);
    }

    @Override
    protected void initData() {
        listWeek = Arrays.asList(getResources().getStringArray(R.array.Week));
        if (alarmInfo == null) {
            alarmInfo = new AlarmInfo();
            int hour = DateUtils.getHour();
            int minute = DateUtils.getMinute();
            alarmInfo.setHour(hour);
            alarmInfo.setMinute(minute);
        }
        // Builds the same padded label the wheel holds and selects it by index. This relies on
        // initUI having already filled the wheel: hour 7 gives "07", which is found at position 7.
        int hour = alarmInfo.getHour();
        String value = (hour < 10 ? "0" : "") + hour;
        int hourItem = wpAlarmHour.getData().indexOf(value);
        wpAlarmHour.setSelectedItemPosition(hourItem, false);
        int minute = alarmInfo.getMinute();
        value = (minute < 10 ? "0" : "") + minute;
        int minuteItem = wpAlarmMinute.getData().indexOf(value);
        wpAlarmMinute.setSelectedItemPosition(minuteItem, false);
        // A weekRepeat of 127 shows the not-repeat text; any other value is rendered from the day
        // list by showRepeatWeek.
        if (alarmInfo.getWeekRepeat() == 127) {
            lrtvAlarmRepeat.setRightText(getResources().getString(R.string.not_repeat));
        } else {
            showRepeatWeek(alarmInfo.getRepeatWeek());
        }
    }

    @OnClick({R.id.btn_delete_alarm, R.id.lrtv_alarm_repeat})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_delete_alarm:
                getPresenter().deleteAlarmClock(alarmInfo);
                break;
            case R.id.lrtv_alarm_repeat:
                // The dialog starts from the current day list. Its callback stores the chosen days
                // on the alarm and refreshes the row text; nothing is saved until the toolbar
                // save.
                BaseDialog.showWeekDialog(deviceActivity, alarmInfo.getRepeatWeek(), week -> {
                    alarmInfo.setRepeatWeek(week);
                    showRepeatWeek(week);
                });
                break;
        }
    }

    /**
     * Writes the repeat row. A weekRepeat of 255 shows the every-day text; otherwise each listed
     * bit value becomes its day name, separated by spaces, so [1, 4] gives the first and third
     * names.
     */
    private void showRepeatWeek(List<Integer> repeatWeek) {
        if (alarmInfo.getWeekRepeat() == 255) {
            lrtvAlarmRepeat.setRightText(getResources().getString(R.string.every_day));
            return;
        }
        StringBuilder builder = new StringBuilder();
        // each day is one bit, Monday = 1 up to Sunday = 64
        for (int week : repeatWeek) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            switch (week) {
                case 1:
                    builder.append(listWeek.get(0));
                    break;
                case 2:
                    builder.append(listWeek.get(1));
                    break;
                case 4:
                    builder.append(listWeek.get(2));
                    break;
                case 8:
                    builder.append(listWeek.get(3));
                    break;
                case 16:
                    builder.append(listWeek.get(4));
                    break;
                case 32:
                    builder.append(listWeek.get(5));
                    break;
                case 64:
                    builder.append(listWeek.get(6));
                    break;
            }
        }
        lrtvAlarmRepeat.setRightText(builder.toString());
    }

    @Override
    public void onClickToolbarRight(View v) {
        // Reads back the label under each wheel. parseInt turns "07" into 7, and the padded
        // strings are also reused below to build "07:30".
        String hour = (String) wpAlarmHour.getData().get(wpAlarmHour.getCurrentItemPosition());
        alarmInfo.setHour(Integer.parseInt(hour));
        String minute = (String) wpAlarmMinute.getData().get(wpAlarmMinute.getCurrentItemPosition());
        alarmInfo.setMinute(Integer.parseInt(minute));

        // the alarm goes off today if its time is still ahead, otherwise tomorrow
        long alarmTime = DateUtils.stringTimeToTimeStamp(hour + ":" + minute, "HH:mm");
        long currentTime = DateUtils.getCurrentTimeStamp("HH:mm");
        long timeStamp;
        // Both stamps come from the HH:mm pattern only, so this compares times of day. An alarm at
        // 07:30 saved at 06:00 is stamped with today's date, while one saved at 08:00 gets the
        // next day's. An equal time also goes to the next day.
        if (alarmTime > currentTime) {
            timeStamp = DateUtils.getCurrentTimeStamp("yyyy-MM-dd");
        } else {
            timeStamp = DateUtils.getAfterDay(DateUtils.getCurrentTimeStamp("yyyy-MM-dd"), 1);
        }
        alarmInfo.setTime_stamp(timeStamp);

        // The presenter chooses between add and update and shows loading; the page stays open
        // until the request succeeds.
        getPresenter().saveAlarmClock(alarmInfo);
    }

    @Override
    public void onApiRequestSuccess() {
        super.onApiRequestSuccess();
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().close();
    }
}
