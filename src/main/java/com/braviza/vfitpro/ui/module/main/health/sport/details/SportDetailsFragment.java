/*
 * Shows the summary of one recorded sport session and the charts of its time series, and leaves
 * sharing to subclasses. onAttach reads the SportModeInfo from the fragment arguments and decides
 * whether the sport has a GPS track. initUI fills the toolbar and the date, pace, duration,
 * calorie, heart rate, step and step rate texts, and initData adds the distance in the presenter's
 * unit. When the presenter calls showSportDetails, the step rate is recomputed per minute and each
 * histogram with at least two points is shown and filled. Every value text is a number, a line
 * break and a label, and setSpannableStringBuilder styles the label smaller and gray.
 */
package com.braviza.vfitpro.ui.module.main.health.sport.details;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.sport.SportActivity;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.SportDetailsHistogramView;

import java.util.Map;

/**
 * @Description sport details
 */
public abstract class SportDetailsFragment<T extends SportDetailsPresenter> extends BaseImmersiveFragment<T> implements SportDetailsContract.ISportDetailsView {

    @BindView(R.id.nsv_sport_details)
    NestedScrollView nsv_sport_details;

    @BindView(R.id.tv_sport_details_date)
    TextView tv_sport_details_date;

    @BindView(R.id.tv_sport_details_speed)
    TextView tv_sport_details_speed;

    @BindView(R.id.tv_sport_details_time)
    TextView tv_sport_details_time;

    @BindView(R.id.tv_sport_details_kcal)
    TextView tv_sport_details_kcal;

    @BindView(R.id.tv_sport_details_heart_rate)
    TextView tv_sport_details_heart_rate;

    @BindView(R.id.tv_sport_details_step_rate)
    TextView tv_sport_details_step_rate;

    @BindView(R.id.tv_sport_details_step)
    TextView tv_sport_details_step;

    @BindView(R.id.tv_sport_details_km)
    TextView tv_sport_details_km;

    @BindView(R.id.view_sport_details_heart_rate)
    SportDetailsHistogramView view_sport_details_heart_rate;

    @BindView(R.id.view_sport_details_pace)
    SportDetailsHistogramView view_sport_details_pace;

    @BindView(R.id.view_sport_details_step_rate)
    SportDetailsHistogramView view_sport_details_step_rate;

    @BindView(R.id.view_sport_details_altitude)
    SportDetailsHistogramView view_sport_details_altitude;

    /**
     * Host activity, set in initUI. It owns the toolbar, and subclasses hand it to the share
     * screenshot.
     */
    BaseImmersiveActivity baseImmersiveActivity;
    /**
     * Session being shown, read from the "sport_mode_info" argument in onAttach. Every text and
     * chart is derived from it.
     */
    SportModeInfo sportModeInfo;
    /**
     * True for cycling, running, walking and climbing. Subclasses only touch their map view when
     * this is set.
     */
    boolean isGPSSportData;
    /**
     * Sport type from sportModeInfo. It is used for the GPS test and, minus one, as an index into
     * the SportType name array.
     */
    private int sportType;

    @Override
    @NonNull
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read in onAttach so that sportType and isGPSSportData are ready before
        // onCreateView and initUI run.
        Bundle arguments = getArguments();
        if (arguments != null) {
            sportModeInfo = arguments.getParcelable("sport_mode_info");
        }
        sportType = sportModeInfo.getSportType();
        // sport types that record a GPS track
        isGPSSportData = sportType == DataEnum.SportType.CYCLING || sportType == DataEnum.SportType.RUN || sportType == DataEnum.SportType.WALK || sportType == DataEnum.SportType.CLIMBING;
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sport_details, container, false);
    }

    @Override
    protected void initUI() {
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        // Toolbar setup is skipped when the host is gone or finishing, and the toolbar is made
        // visible only inside SportActivity.
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            if (baseImmersiveActivity instanceof SportActivity) {
                setToolbarVisibility(true);
            }
            String[] sportNames = getResources().getStringArray(R.array.SportType);
            // Sport types start at 1, so type n takes the name at index n-1. Type 0 keeps the
            // current title.
            if (sportType != 0) {
                baseImmersiveActivity.setToolbarTitle(sportNames[sportType - 1]);
            }
            baseImmersiveActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
            baseImmersiveActivity.setToolbarRightIcon(R.mipmap.ic_share);
        }

        // Without a session none of the texts below can be filled, so they keep their layout
        // defaults.
        if (sportModeInfo == null) {
            return;
        }

        // date
        String mTime = DateUtils.stampToString(sportModeInfo.getEndTime() * 1000L, "yyyy-MM-dd HH:mm:ss");
        // The end time is in seconds, hence the *1000L to milliseconds before formatting. The date
        // shown is when the session ended.
        tv_sport_details_date.setText(mTime);

        // time
        int durationSeconds = sportModeInfo.getEndTime() - sportModeInfo.getStartTime();

        // An average pace of 0 means the device sent none, and the pace is then computed here.
        int avgPace = sportModeInfo.getAvgPace();
        // The distance is stored in units of 100, e.g. 523 becomes 5.23.
        double distanceValue = sportModeInfo.getDistance() / 100.0D;
        String avgPaceText = null;
        // without an average pace from the device, derive it from duration and distance
        if (avgPace == 0) {
            // Converts hours per distance unit to minutes. For example, 1800 s over 5.00 units
            // gives 0.5 h / 5 = 0.1 h, which is 6.0 min and is shown as 6'0''. A zero distance
            // gives 0'0''.
            double time = (durationSeconds) / 60.0f / 60.0f;
            double speed = distanceValue > 0 ? time / distanceValue : 0;
            double pace = speed * 60;
            int paceMinutes = (int) (pace);
            double paceSeconds = (pace - paceMinutes) * 60;
            avgPaceText = paceMinutes + "'" + (int) paceSeconds + "''";
        } else {
            avgPaceText = ProtocolUtils.getPace(avgPace, 0);
        }

        String speed = getString(R.string.speed);
        avgPaceText = avgPaceText + "\n" + speed;
        // Only the trailing label, speed.length() characters long, gets the 12sp gray style. The
        // pace above it keeps the TextView's own look.
        tv_sport_details_speed.setText(setSpannableStringBuilder(avgPaceText, speed.length(), R.dimen.sp_12));

        // Duration is the end time minus the start time in seconds, formatted by
        // Utils.getSportTime.
        String duration = Utils.getSportTime(sportModeInfo.getEndTime() - sportModeInfo.getStartTime()) + "\n" + getString(R.string.duration);
        String time = getString(R.string.duration);
        tv_sport_details_time.setText(setSpannableStringBuilder(duration, time.length(), R.dimen.sp_12));

        // kcal
        int kcal = sportModeInfo.getCalories() / 1000;
        // Calories are divided by 1000 with integer truncation, so 250600 becomes 250.
        String unitCal = getString(R.string.unit_kcal);
        String cal = kcal + "\n" + unitCal;
        tv_sport_details_kcal.setText(setSpannableStringBuilder(cal, unitCal.length(), R.dimen.sp_12));

        // heart rate
        String average_heart_rate = String.valueOf(sportModeInfo.getAvgHeartRate()) + "\n" + getString(R.string.average_heart_rate);
        String heartRate = getString(R.string.average_heart_rate);
        tv_sport_details_heart_rate.setText(setSpannableStringBuilder(average_heart_rate, heartRate.length(), R.dimen.sp_12));

        // step
        String step = sportModeInfo.getStepNumber() + "\n" + getString(R.string.steps);
        String steps = getString(R.string.steps);
        tv_sport_details_step.setText(setSpannableStringBuilder(step, steps.length(), R.dimen.sp_12));

        // step_rate
        String stepRate = getString(R.string.step_rate);
        // This first step rate is steps per distance unit, 0 without a distance; showSportDetails
        // overwrites it with steps per minute.
        String stepRate_data = (distanceValue > 0 ? (int) (sportModeInfo.getStepNumber() / distanceValue) : 0) + "\n" + stepRate;
        tv_sport_details_step_rate.setText(setSpannableStringBuilder(stepRate_data, stepRate.length(), R.dimen.sp_12));
    }

    @Override
    protected void initData() {
        if (sportModeInfo == null) {
            return;
        }

        // Distance unit 0 means kilometres and any other value means miles. The same value picks
        // the unit label.
        String distance = ProtocolUtils.getDistance(sportModeInfo.getDistance(), getPresenter().getDistanceUnit());
        String unitKm = getPresenter().getDistanceUnit() == 0 ? getString(R.string.unit_km) : getString(R.string.mile);
        distance = distance + " " + unitKm;
        // The styled part is the unit plus the space before it, hence unitKm.length() + 1, at
        // 15sp.
        tv_sport_details_km.setText(setSpannableStringBuilder(distance, unitKm.length() + 1, R.dimen.sp_15));

    }

    @Override
    public void onClickToolbarRight(View view) {
        // Sharing captures the scroll view that holds all the details. Subclasses decide whether a
        // map snapshot is added.
        shotShare(nsv_sport_details);
    }

    protected abstract void shotShare(NestedScrollView nsv_sport_details);

    @Override
    public void onBackPressed() {
        // Inside SportActivity, back closes the activity itself. Elsewhere the base fragment
        // handling runs.
        if (baseImmersiveActivity instanceof SportActivity) {
            baseImmersiveActivity.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on key-up goes through onBackPressed and is consumed. Other keys fall through to
        // the base handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    //**************************************** view *************************************************
    @Override
    public void showSportDetails(Map<Integer, Integer> heartRateMap, Map<Integer, Integer> paceMap, Map<Integer, Integer> paceKmMap, Map<Integer, Integer> paceMileMap, Map<Integer, Integer> stepRateMap, Map<Integer, Integer> altitudeMap) {
        // Distance unit from the presenter, 0 for kilometres. It selects the km or mile split map
        // for the pace chart.
        int unit = getPresenter().getDistanceUnit();
        // remove the backgrounds of the summary fields
        tv_sport_details_speed.setBackgroundResource(0);
        // Background resource 0 removes the drawable from every summary text when the series are
        // delivered.
        tv_sport_details_time.setBackgroundResource(0);
        tv_sport_details_kcal.setBackgroundResource(0);
        tv_sport_details_heart_rate.setBackgroundResource(0);
        tv_sport_details_step.setBackgroundResource(0);
        tv_sport_details_step_rate.setBackgroundResource(0);

        // Session length in seconds, passed to each chart and used for the per-minute step rate.
        int durationSeconds = sportModeInfo.getEndTime() - sportModeInfo.getStartTime();
        String stepRate = getString(R.string.step_rate);
        // Minutes are truncated by integer division, so durations under 60 s give a rate of 0; e.g.
        // 3000 steps over 1800 s gives 100.
        int step_data = durationSeconds / 60 > 0 ? (int) ((double) sportModeInfo.getStepNumber() / (durationSeconds / 60)) : 0;
        String stepRateText = step_data + "\n" + stepRate;
        tv_sport_details_step_rate.setText(setSpannableStringBuilder(stepRateText, stepRate.length(), R.dimen.sp_12));

        // Each chart is shown only when its map has at least two points. Otherwise its visibility
        // is left as the layout sets it.
        if (heartRateMap != null && heartRateMap.size() > 1) {
            view_sport_details_heart_rate.setVisibility(View.VISIBLE);
            view_sport_details_heart_rate.setSportData(R.string.heart, heartRateMap, durationSeconds);
        }

        if (paceMap != null && paceMap.size() > 1) {
            view_sport_details_pace.setVisibility(View.VISIBLE);
            // The pace chart first takes the full pace series and the device average pace. It then
            // takes the per-kilometre or per-mile map, chosen by unit, together with the raw
            // distance in hundredths.
            view_sport_details_pace.setSportPaceData(R.string.speed, paceMap, durationSeconds, sportModeInfo.getAvgPace(), unit);
            int distance = sportModeInfo.getDistance();
            if (unit == 0)
                view_sport_details_pace.setSportPace(unit, paceKmMap, distance);
            else
                view_sport_details_pace.setSportPace(unit, paceMileMap, distance);
        }

        if (stepRateMap != null && stepRateMap.size() > 1) {
            view_sport_details_step_rate.setVisibility(View.VISIBLE);
            // The step rate chart also gets the per-minute average computed above.
            view_sport_details_step_rate.setSportStepRateData(R.string.step_rate, stepRateMap, step_data, durationSeconds);
        }

        if (altitudeMap != null && altitudeMap.size() > 1) {
            view_sport_details_altitude.setVisibility(View.VISIBLE);
            view_sport_details_altitude.setSportData(R.string.altitude, altitudeMap, durationSeconds);
        }
    }

    /**
     * Styles the last length characters of text as a label, in normal weight, gray and the size of
     * dimenId. For 120, a line break and Steps with length 5, only Steps is styled. length must
     * not exceed text.length(). The spans are exclusive-inclusive, so text appended at the end
     * also takes the style.
     */
    private SpannableStringBuilder setSpannableStringBuilder(String text, int length, @DimenRes int dimenId) {
        int gray = getResources().getColor(R.color.color_9B9B9B);
        int size = getResources().getDimensionPixelSize(dimenId);
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        int start = text.length() - length;
        int end = text.length();
        spanText.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // normal weight
        spanText.setSpan(new ForegroundColorSpan(gray), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // label in gray
        spanText.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanText;
    }
}
