/*
 * The three values live only as the right-hand texts of their rows. Picker callbacks write them
 * through number(), and initData fills them from the stored user. After each change updateSave
 * enables the Save button only when all three are filled. save passes the texts to the presenter
 * and swaps this page for FemaleHealthFragment, and the back button takes the same route when the
 * page was opened from the calendar.
 */
package com.braviza.vfitpro.ui.module.main.device.female;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.views.LeftRightTextView;

import java.util.Locale;

/**
 * Records the menstrual cycle: the start of the last period, its length and the cycle length.
 * Saving stores them with the user and sends them to the watch, then shows the calendar. Opened
 * from the calendar's settings ("ready_go" true) the back button returns to the calendar,
 * otherwise it leaves.
 */
public class FemaleHealthRecordingFragment extends BaseImmersiveFragment<FemaleHealthDataPresenter>
        implements FemaleHealthDataContract.IFemaleHealthDataView, PopupWindowDialog.OnMenstruationInfoListener {

    private LeftRightTextView lrtvStartTime;
    private LeftRightTextView lrtvDayNumber;
    private LeftRightTextView lrtvCycleNumber;
    private Button btnSave;
    private DeviceActivity deviceActivity;
    /**
     * Read from the "ready_go" argument; it decides only what the toolbar back button does.
     */
    private boolean fromCalendar;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_female_health_recording, container, false);
    }

    @Override
    protected FemaleHealthDataPresenter initPresenter() {
        return new FemaleHealthDataPresenter(this);
    }

    @Override
    protected void initUI() {
        // With no arguments, or without the key, the page counts as not opened from the calendar.
        fromCalendar = getArguments() != null && getArguments().getBoolean("ready_go");
        deviceActivity = (DeviceActivity) getActivity();
        if (deviceActivity != null) {
            deviceActivity.setToolbarTitle(R.string.female_health);
            deviceActivity.setToolbarRightIcon(0);
        }
        View view = requireView();
        lrtvStartTime = view.findViewById(R.id.lrtv_menstruation_start_time);
        lrtvDayNumber = view.findViewById(R.id.lrtv_menstruation_day_number);
        lrtvCycleNumber = view.findViewById(R.id.lrtv_menstruation_cycle_number);
        btnSave = view.findViewById(R.id.btn_female_health_save);
        // This fragment is the pickers' listener, and their choices come back through onStartTime,
        // onDayNumber and onCycleNumber.
        lrtvStartTime.setOnClickListener(v ->
                PopupWindowDialog.showSelectMenstruationStartTimeDialog(deviceActivity, v, this));
        lrtvDayNumber.setOnClickListener(v ->
                PopupWindowDialog.showSelectMenstruationDayNumberDialog(deviceActivity, v, this));
        lrtvCycleNumber.setOnClickListener(v ->
                PopupWindowDialog.showSelectMenstruationCycleDayNumberDialog(deviceActivity, v, this));
        btnSave.setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
        UserInfo userInfo = getPresenter().getUserInfo();
        // The rows are filled only when a start date is stored; otherwise all three stay empty and
        // Save starts disabled.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMenstrualStartDate())) {
            lrtvStartTime.setRightText(userInfo.getMenstrualStartDate());
            lrtvDayNumber.setRightText(String.valueOf(userInfo.getMenstrualDayNumber()));
            lrtvCycleNumber.setRightText(String.valueOf(userInfo.getMenstrualWeek()));
        }
        updateSave();
    }

    /**
     * The pickers give their labels with units; only the numbers are kept.
     */
    private static int number(String label) {
        // Every non-digit is dropped, so "5 days" gives 5; a label with no digits leaves an empty
        // string, and parseInt throws on it.
        return Integer.parseInt(label.replaceAll("\\D", ""));
    }

    @Override
    public void onStartTime(String year, String month, String day) {
        // Padded to year-month-day, for example a month of "3" becomes "03"; Locale.US keeps the
        // digits ASCII whatever the phone's language.
        lrtvStartTime.setRightText(String.format(Locale.US, "%04d-%02d-%02d", number(year), number(month), number(day)));
        updateSave();
    }

    @Override
    public void onDayNumber(String day) {
        lrtvDayNumber.setRightText(String.valueOf(number(day)));
        updateSave();
    }

    @Override
    public void onCycleNumber(String day) {
        lrtvCycleNumber.setRightText(String.valueOf(number(day)));
        updateSave();
    }

    private void updateSave() {
        // Save is enabled only when all three rows have text.
        btnSave.setEnabled(!TextUtils.isEmpty(lrtvStartTime.getRightText())
                && !TextUtils.isEmpty(lrtvDayNumber.getRightText())
                && !TextUtils.isEmpty(lrtvCycleNumber.getRightText()));
    }

    private void save() {
        // The values go to the presenter as the row texts: the date as formatted above and the two
        // counts as plain numbers.
        getPresenter().updateUserInfo(lrtvStartTime.getRightText(), lrtvDayNumber.getRightText(),
                lrtvCycleNumber.getRightText());
        // The calendar is shown straight away, without waiting for a result from the presenter.
        showCalendar();
    }

    private void showCalendar() {
        readyGoReplace(deviceActivity.getFragmentId(), new FemaleHealthFragment(), false);
    }

    @Override
    public void onClickToolbarLeft(View view) {
        // From the calendar, going back shows the calendar again; otherwise the whole
        // DeviceActivity is closed.
        if (fromCalendar) {
            showCalendar();
        } else {
            deviceActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the fragment itself is destroyed.
        getPresenter().close();
    }
}
