/*
 * Shows the user's five daily targets and lets each one be edited in a dialog. initData starts the
 * load through the presenter, and the presenter later calls showDailyTargetData with the result. A
 * click reads the presenter's current TargetInfo to prefill a dialog. Its confirm button passes
 * the chosen strings, with the clicked row's id, to setDailyTargetData, which saves the change and
 * redraws the screen. The distance unit used for display and editing comes from the presenter,
 * which receives it at the start of each load.
 */
package com.braviza.vfitpro.ui.module.main.mine.target;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.views.LeftRightTextView;

/**
 * Description : 每日目标
 */
public class DailyTargetFragment extends BaseImmersiveFragment<DailyTargetPresenter> implements DailyTargetContract.IDailyTargetView {

    @BindView(R.id.lrtv_daily_sleep_target)
    LeftRightTextView lrtvDailySleepTarget;
    @BindView(R.id.lrtv_daily_daily_steps_target)
    LeftRightTextView lrtvDailyDailyStepsTarget;
    @BindView(R.id.lrtv_daily_sport_distance_target)
    LeftRightTextView lrtvDailySportDistanceTarget;
    @BindView(R.id.lrtv_daily_sport_time_target)
    LeftRightTextView lrtvDailySportTimeTarget;
    @BindView(R.id.lrtv_daily_calorie_target)
    LeftRightTextView lrtvDailyCalorieTarget;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_daily_target, container, false);
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected DailyTargetPresenter initPresenter() {
        return new DailyTargetPresenter(this);
    }

    @Override
    protected void initData() {
        // The presenter shows a loading indicator, and the model reports the unit setting before
        // it makes its network request.
        getPresenter().queryTargetInfo();
    }

    @OnClick({R.id.lrtv_daily_sleep_target, R.id.lrtv_daily_daily_steps_target, R.id.lrtv_daily_sport_distance_target,
            R.id.lrtv_daily_sport_time_target, R.id.lrtv_daily_calorie_target})
    public void onViewClicked(View view) {
        //获取当前运动目标数据
        TargetInfo targetInfo = getPresenter().getTargetInfo();
        switch (view.getId()) {
            case R.id.lrtv_daily_sleep_target:
                //每日睡眠目标时长设置
                String sleepHour = String.valueOf(targetInfo.getSleepHour());
                String sleepMinute = String.valueOf(targetInfo.getSleepMinute());
                // The picker returns hours in values[0] and minutes in values[1] as strings; the
                // presenter parses both with Integer.valueOf.
                BaseDialog.showSelectTimePicker2Dialog(getContext(), R.string.daily_sleep_target, sleepHour, sleepMinute, (dialog, values) -> {
                    getPresenter().setDailyTargetData(R.id.lrtv_daily_sleep_target, values[0], values[1]);
                    dialog.dismiss();
                });
                break;
            case R.id.lrtv_daily_daily_steps_target:    //日常步数目标设置
                String stepNumber = String.valueOf(targetInfo.getStepNumber());
                BaseDialog.showPersonInfoDialog(getContext(), R.string.title_target_steps, R.string.steps_unit, 1000, stepNumber,2000, 50000, (dialog, values) -> {
                    getPresenter().setDailyTargetData(R.id.lrtv_daily_daily_steps_target, values[0]);
                    dialog.dismiss();
                });
                break;
            case R.id.lrtv_daily_sport_distance_target:  //运动距离目标设置
                // Relies on onUnitSetting having run, which happens synchronously when the load
                // starts in initData.
                int distanceUnit = getPresenter().getDistanceUnit();
                BaseDialog.showDistanceDialog(getContext(), R.string.daily_sport_distance_target, distanceUnit,1000, targetInfo.getSportDistance(),1000, 50000, (dialog, values) -> {
                    // Parsing and re-stringing normalises the number, so "0500" becomes "500"; a
                    // non-integer string throws NumberFormatException here.
                    String value = Integer.valueOf(values[0]) + "";
                    getPresenter().setDailyTargetData(R.id.lrtv_daily_sport_distance_target, value);
                    dialog.dismiss();
                });
                break;
            case R.id.lrtv_daily_sport_time_target: //运动时长目标设置
                String sportHour = String.valueOf(targetInfo.getSportHour());
                String sportMinute = String.valueOf(targetInfo.getSportMinute());
                BaseDialog.showSelectTimePicker2Dialog(getContext(), R.string.daily_sport_time_target, sportHour, sportMinute, (dialog, values) -> {
                    getPresenter().setDailyTargetData(R.id.lrtv_daily_sport_time_target, values[0], values[1]);
                    dialog.dismiss();
                });
                break;
            case R.id.lrtv_daily_calorie_target:    //卡路里目标设置
                String calories = String.valueOf(targetInfo.getSportCalories());
                BaseDialog.showPersonInfoDialog(getContext(), R.string.daily_calorie_target, R.string.unit_kcal, 50, calories,200,5000, (dialog, values) -> {
                    getPresenter().setDailyTargetData(R.id.lrtv_daily_calorie_target, values[0]);
                    dialog.dismiss();
                });
                break;
            default:
        }
    }

    @Override
    public void showDailyTargetData(TargetInfo targetInfo) {
        // Hours and minutes are joined with localized unit strings; for example, 8 and 0 give "8",
        // the hour unit, "0" and the minute unit.
        lrtvDailySleepTarget.setRightText(targetInfo.getSleepHour() + getString(R.string.unit_hour) + targetInfo.getSleepMinute() + getString(R.string.unit_minute));
        lrtvDailyDailyStepsTarget.setRightText(targetInfo.getStepNumber() + getString(R.string.steps_unit));
        // The stored integer distance is converted for the current unit; unit 0 gets the km suffix
        // and any other value gets the mile suffix.
        String value = ProtocolUtils.getDistance(targetInfo.getSportDistance(), getPresenter().getDistanceUnit());
        if (getPresenter().getDistanceUnit() == 0) {
            lrtvDailySportDistanceTarget.setRightText(value + getString(R.string.unit_km));
        } else {
            lrtvDailySportDistanceTarget.setRightText(value + getString(R.string.mile));
        }
        lrtvDailySportTimeTarget.setRightText(targetInfo.getSportHour() + getString(R.string.unit_hour) + targetInfo.getSportMinute() + getString(R.string.unit_minute));
        lrtvDailyCalorieTarget.setRightText(targetInfo.getSportCalories() + getString(R.string.unit_kcal));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed only after the base fragment's own teardown has run.
        getPresenter().close();
    }
}
