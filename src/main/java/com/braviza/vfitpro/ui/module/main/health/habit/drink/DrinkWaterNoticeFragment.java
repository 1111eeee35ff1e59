/*
 * Shows and edits the drink-water reminder settings inside HealthActivity. On initData the
 * presenter loads the stored DrinkRemind and hands it back through showDrinkWaterData, which fills
 * in the switch, the time window and the interval. Switch changes and picker results go to
 * presenter setters, and each setter sends the whole record to the device. The screen is refreshed
 * again when the model re-reads the record after the device answers.
 */
package com.braviza.vfitpro.ui.module.main.health.habit.drink;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.entity.device.DrinkRemind;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.views.LeftRightTextView;

public class DrinkWaterNoticeFragment extends BaseImmersiveFragment<DrinkWaterNoticePresenter>
        implements DrinkWaterNoticeContract.IDrinkWaterNoticeView, LeftRightTextView.ChangeSwitchState {
    private HealthActivity healthActivity;
    @BindView(R.id.lrtv_drink_notice)
    LeftRightTextView lrtvDrinkNotice;
    @BindView(R.id.lrtv_drink_time)
    LeftRightTextView lrtvDrinkTime;
    @BindView(R.id.ll_drink_time)
    LinearLayout llDrinkTime;
    @BindView(R.id.lrtv_drink_notice_time)
    LeftRightTextView lrtvDrinkNoticeTime;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_drink_water_notice, viewGroup, false);
    }

    @Override
    protected void initUI() {
        // The cast throws ClassCastException if the host is not a HealthActivity. The title is set
        // only when a host is attached, because getActivity returns null when the fragment is
        // detached.
        healthActivity = (HealthActivity) getActivity();
        if (healthActivity != null) {
            healthActivity.setToolbarTitle(R.string.dink_water_notice);
        }
        // onChangeListener does not check which row fired, so a toggle on any of the three rows
        // sets the reminder on or off.
        lrtvDrinkNotice.setChangeSwitchState(this);
        lrtvDrinkTime.setChangeSwitchState(this);
        lrtvDrinkNoticeTime.setChangeSwitchState(this);

    }

    @Override
    protected DrinkWaterNoticePresenter initPresenter() {
        return new DrinkWaterNoticePresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().getDrinkData();
    }

    @OnClick({R.id.lrtv_drink_time, R.id.lrtv_drink_notice_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lrtv_drink_time:
                // Parses the displayed window: "08:00-22:00" splits into "08:00" and "22:00", then
                // into hour and minute strings. The text must contain a '-' and a ':' on each
                // side, or the array indexing throws.
                String[] times = lrtvDrinkTime.getRightText().split("-");

                String[] startTime = times[0].split(":");
                String[] endTime = times[1].split(":");


                // The picker is seeded with the current start and end values. The callback
                // receives four strings in this order: start hour, start minute, end hour, end
                // minute.
                BaseDialog.showSelectTimePicker4Dialog(getContext(), startTime[0], startTime[1],
                        endTime[0], endTime[1], 8, 22,
                        (dialog, times1) -> {
                            getPresenter().setDrinkTimeFrame(times1[0], times1[1], times1[2], times1[3]);
                            dialog.dismiss();
                        });
                break;
            case R.id.lrtv_drink_notice_time:

                // The row text must be a plain integer for parseInt. showDrinkWaterData writes it
                // as minutes (30, 60, 120, 180, or 0). The picked value is passed to the presenter
                // as a string.
                BaseDialog.showSelectTimeDialog(getContext(), R.string.interval_time, R.string.unit_minute,
                        Integer.parseInt(lrtvDrinkNoticeTime.getRightText()), (dialog, times2) -> {
                            getPresenter().setDrinkIntervalTime(times2[0]);
                            dialog.dismiss();
                        });

                break;
            default:
                break;
        }
    }

    @Override
    public void onChangeListener(LeftRightTextView leftRightTextView, boolean state) {
        // The boolean becomes 1 or 0 and is sent to the device at once. The time-window row is
        // shown or hidden locally without waiting for the device's answer.
        getPresenter().setDrinkNoticeState(state ? 1 : 0);

        llDrinkTime.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDrinkWaterData(DrinkRemind drinkRemind) {
        lrtvDrinkNotice.setBtnRightCheckState(drinkRemind.getState());

        // Builds HH:mm-HH:mm, zero-padding values under 10. For example, start 8:5 and end 22:0
        // give "08:05-22:00", which is the format onViewClicked splits.
        StringBuilder timeFrame = new StringBuilder();
        if (drinkRemind.getStartHour() < 10) {
            timeFrame.append("0");
        }
        timeFrame.append(drinkRemind.getStartHour()).append(":");
        if (drinkRemind.getStartMinute() < 10) {
            timeFrame.append("0");
        }
        timeFrame.append(drinkRemind.getStartMinute()).append("-");
        if (drinkRemind.getEndHour() < 10) {
            timeFrame.append("0");
        }
        timeFrame.append(drinkRemind.getEndHour()).append(":");
        if (drinkRemind.getEndMinute() < 10) {
            timeFrame.append("0");
        }
        timeFrame.append(drinkRemind.getEndMinute());
        lrtvDrinkTime.setRightText(timeFrame.toString());

        // Maps the stored interval code to minutes: 0 gives 30, 1 gives 60, 2 gives 120 and 3
        // gives 180. Any other code leaves 0 on screen.
        int noticeTime = 0;
        switch (drinkRemind.getIntervalTime()) {
            case 0:
                noticeTime = 30;
                break;
            case 1:
                noticeTime = 60;
                break;
            case 2:
                noticeTime = 120;
                break;
            case 3:
                noticeTime = 180;
                break;
            default:
                break;
        }
        lrtvDrinkNoticeTime.setRightText(String.valueOf(noticeTime));
        // Only state 1 shows the time-window row; any other value hides it.
        if (drinkRemind.getState() == 1) {
            llDrinkTime.setVisibility(View.VISIBLE);
        } else {
            llDrinkTime.setVisibility(View.GONE);
        }
    }
}
