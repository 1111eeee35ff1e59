/*
 * Shows step totals, distance, calories, sport time and a histogram for the day, week or month
 * picked through the date-switching base fragment. initData asks the presenter for the date shown
 * in tv_switch_date_time, and the refreshDayData, refreshWeekData and refreshMonthData hooks each
 * route to one of the presenter's three queryStepsData overloads. The presenter answers through
 * showStepsData for a day, showTotalStepsData for a week or month, and showTargetStepNumber for
 * the goal line. A refresh pushed by the model comes back through refreshStepData, and onDestroy
 * closes the presenter.
 */
package com.braviza.vfitpro.ui.module.main.health.steps;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.health.sport.SportDetails;
import com.braviza.vfitpro.entity.health.sport.SportRecord;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.histogram.StepHistogramView;

import java.util.List;

public class StepsFragment extends SwitchDateFragment<StepsPresenter> implements StepsContract.IStepsView {

    @BindView(R.id.tv_total_data)
    TextView tvTotalData;


    @BindView(R.id.view_step_histogram)
    StepHistogramView view_step_histogram;

    @BindView(R.id.linear_steps_sport_time)
    LinearLayout linearStepsSportTime;


    @BindView(R.id.tv_steps_sport_time)
    TextView tvStepsSportTime;

    @BindView(R.id.tv_steps_sport_distance)
    TextView tvStepsSportDistance;

    @BindView(R.id.tv_steps_calorie)
    TextView tvStepsCalorie;

    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;

    @BindView(R.id.tv_sport_time)
    TextView tvSportTime;

    @BindView(R.id.tv_total_sport_distance)
    TextView tvTotalSportDistance;

    @BindView(R.id.tv_total_calories)
    TextView tvTotalCalories;

    @BindView(R.id.tv_switch_date_time)
    TextView tv_switch_date_time;

    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;

    private HealthActivity healthActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_steps, container, false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The cast throws ClassCastException if the fragment is hosted by any other activity; the
        // reference is later used as the anchor context for the date picker.
        healthActivity = (HealthActivity) getActivity();
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        // initData reads this text back as the first day to query, so it must hold a date in
        // yyyy-MM-dd form.
        tv_switch_date_time.setText(currentDate);

    }

    @Override
    protected StepsPresenter initPresenter() {
        return new StepsPresenter(this);
    }


    @Override
    protected void initData() {
        getPresenter().queryStepsData(tv_switch_date_time.getText().toString());
        // getListDate adds the current month when it has nothing else, so index 0 always exists; a
        // "yyyy-MM" entry becomes "yyyy-MM-01".
        registerTime = getPresenter().getListDate().get(0) + "-01";

        if(getPresenter().isJLDevice()){
            // For devices where isJLDevice is true, the sport-time row is hidden.
            linearStepsSportTime.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClickToolbarRight(View view) {
        super.onClickToolbarRight(view);
        ScreenShot.shotShare(getActivity(), view);
    }

    @Override
    protected void onClickData(View view, String time) {
        // The picker gets the months that can be chosen and, per month, the days that have steps;
        // choosing a day updates the label and reloads that day.
        PopupWindowDialog.showSelectDateDialog(healthActivity, view, time, getPresenter().getListDate(),
                getPresenter().getMapSelectDate(), selectedDate -> {
                    tv_time.setText(selectedDate);
                    refreshDayData(selectedDate);
                });
    }


    @Override
    protected void refreshDayData(String date) {
        getPresenter().queryStepsData(date);
        // The target is shown again because the week and month views write their total labels into
        // tvCommonContent.
        getPresenter().showTargetStepNumber();
    }

    @Override
    protected void refreshWeekData(String startTime, String endTime) {
        tvCommonContent.setText(R.string.week_total_steps);
        tvSportTime.setText(R.string.total_sport_time);
        tvTotalSportDistance.setText(R.string.total_sport_distance);
        tvTotalCalories.setText(R.string.total_calories);
        // The labels are switched to totals before the query, so they are already in place when
        // showTotalStepsData fills the values.
        getPresenter().queryStepsData(startTime, endTime);
    }

    @Override
    protected void refreshMonthData(String date) {
        tvCommonContent.setText(R.string.month_total_steps);
        // Only the first two parts of the date are used, as year and month; a non-numeric part
        // makes Integer.valueOf throw NumberFormatException.
        String[] split = date.split("-");
        getPresenter().queryStepsData(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
    }

    @Override
    public void showTargetStepNumber(String number) {
        tvCommonContent.setText(String.format("%s%s%s", getString(R.string.title_target_steps), number, getString(R.string.steps_unit)));
    }

    @Override
    public void showTotalStepsData(String totalStepNumber, String time, String distance, String calorie, List<SportRecord> list) {
        tvTotalData.setText(totalStepNumber);
        tvCommonUnit.setText(R.string.steps_unit);
        tvStepsSportTime.setText(time);
        // A distance unit of 0 gives the km label; any other value gives the mile label.
        String unit = getPresenter().getDistanceUnit() == 0 ? getString(R.string.unit_km) : getString(R.string.mile);
        tvStepsSportDistance.setText(changeFontSize(distance, unit));
        tvStepsCalorie.setText(changeFontSize(calorie, getString(R.string.unit_kcal)));
        // The histogram is updated only when the week or the month button is checked; when neither
        // is, the text fields change but the chart does not.
        if (rb_week.isChecked()) {
            String startWeek = getStartWeek();
            String endWeek = getEndWeek();
            view_step_histogram.setStepList(list, startWeek, endWeek);
        }
        if (rb_month.isChecked()) {
            String date = getDate();
            view_step_histogram.setStepList(list, date);
        }
    }

    @Override
    public void showStepsData(String totalStepNumber, String time, String distance, String calorie, List<SportDetails> list) {
        tvTotalData.setText(totalStepNumber);
        tvCommonUnit.setText(R.string.steps_unit);
        tvStepsSportTime.setText(time);
        String unit = getPresenter().getDistanceUnit() == 0 ? getString(R.string.unit_km) : getString(R.string.mile);
        tvStepsSportDistance.setText(changeFontSize(distance, unit));
        tvStepsCalorie.setText(changeFontSize(calorie, getString(R.string.unit_kcal)));
        // For a day with no steps the presenter passes a null list here.
        view_step_histogram.setSportList(list);
    }

    @Override
    public void refreshStepData() {
        refreshData();
    }

    /**
     * The value part is made bold and the unit part is set to the sp_12 size. For example, "3.5"
     * with "km" gives a bold span over 0..3 and a size span over 3..5.
     */
    private SpannableString changeFontSize(String content, String unit) {
        String strData = content + unit;
        SpannableString ss = new SpannableString(strData);
        AbsoluteSizeSpan sp = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_12));
        ss.setSpan(sp, strData.length() - unit.length(), strData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(boldSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().close();
    }
}
