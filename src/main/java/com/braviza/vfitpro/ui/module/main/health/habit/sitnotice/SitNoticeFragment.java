/*
 * Shows and edits the device's sedentary reminder: an on/off toggle, a time window, repeat
 * weekdays and a not-disturb switch. initData asks the presenter for the stored record, which
 * returns through showSitData, is cached in sedentaryRemind and is rendered into the rows. Each
 * user change from the toggle, switch, time picker or week dialog goes to a presenter setter that
 * edits the shared record and sends it to the device. The time row's text serves as both display
 * and input: showSitData writes it as HH:mm-HH:mm and onViewClicked parses it back to seed the
 * picker.
 */
package com.braviza.vfitpro.ui.module.main.health.habit.sitnotice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.entity.device.SedentaryRemind;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.views.LeftRightTextView;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the presenter's view and as the listener for both the reminder toggle row and the
 * not-disturb switch.
 */
public class SitNoticeFragment extends BaseImmersiveFragment<SitNoticePresenter> implements
        SitNoticeContract.ISitNoticeView, LeftRightTextView.ChangeSwitchState, CompoundButton
                .OnCheckedChangeListener {

    @BindView(R.id.lrtv_sit_notice)
    LeftRightTextView lrtvSitNotice;
    @BindView(R.id.lrtv_sit_notice_time)
    LeftRightTextView lrtvSitNoticeTime;
    @BindView(R.id.ll_sit_notice_time)
    LinearLayout llSitNoticeTime;
    @BindView(R.id.lrtv_sit_repeat)
    LeftRightTextView lrtvSitRepeat;
    @BindView(R.id.ll_sit_switch)
    LinearLayout llSitSwitch;
    @BindView(R.id.swi_not_disturb)
    Switch swiNotDisturb;

    private HealthActivity healthActivity;
    /**
     * Weekday labels from R.array.Week, read by index 0 to 6 in showRepeatWeek. Because they are
     * loaded in initData, showRepeatWeek needs initData to have run first.
     */
    private List<String> listWeek;
    /**
     * This is the same instance the presenter stored in setSitData, so edits made through it also
     * change the presenter's record.
     */
    private SedentaryRemind sedentaryRemind;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sit_notice, container, false);
    }

    @Override
    protected void initUI() {
        // The cast assumes the host is a HealthActivity; the null check only covers a fragment
        // with no activity.
        healthActivity = (HealthActivity) getActivity();
        if (healthActivity != null) {
            healthActivity.setToolbarTitle(R.string.sit_habit);
        }

        // Registers this fragment so that toggling the row calls onChangeListener.
        lrtvSitNotice.setChangeSwitchState(this);
    }

    @Override
    protected SitNoticePresenter initPresenter() {
        return new SitNoticePresenter(this);
    }

    @Override
    protected void initData() {
        // The container is hidden up front for these devices, and onChangeListener and showSitData
        // then leave its visibility alone.
        if (getPresenter().isJLDevice()) {
            llSitSwitch.setVisibility(View.GONE);
        }
        listWeek = Arrays.asList(getResources().getStringArray(R.array.Week));
        // The model queries the database synchronously, and the presenter then calls showSitData
        // with the result.
        getPresenter().getSitData();
    }

    @OnClick({R.id.lrtv_sit_notice_time, R.id.lrtv_sit_repeat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lrtv_sit_notice_time:
                // The right text is the string written by showSitData. For example, "09:05-18:00"
                // splits into start "09","05" and end "18","00". Text lacking a '-' or a ':' makes
                // the array indexing below throw.
                final String time = lrtvSitNoticeTime.getRightText();
                //拆分为开始时间和结束时间
                String[] timeIndex = time.split("-");
                //开始时间的时、分
                String[] startTimes = timeIndex[0].split(":");
                String[] endTimes = timeIndex[1].split(":");
                //开始小时
                final String startHour = startTimes[0];
                //开始分钟
                final String startMinute = startTimes[1];
                //结束小时
                final String endHour = endTimes[0];
                //结束分钟
                final String endMinute = endTimes[1];

                //显示时间选择器
                BaseDialog.showSelectTimePicker4Dialog(getContext(), startHour, startMinute,
                        endHour, endMinute, 8, 23, (v, t) -> {
                            // The picker hands back start hour, start minute, end hour and end
                            // minute in t[0] to t[3]. The presenter parses and sends them before
                            // the dialog is closed.
                            getPresenter().setSitTime(t[0], t[1], t[2], t[3]);
                            v.dismiss();
                        });
                break;
            case R.id.lrtv_sit_repeat:
                //显示周选择器
                BaseDialog.showWeekDialog(getContext(), sedentaryRemind.getRepeatWeek(), list -> {
                    sedentaryRemind.setWeekRepeat(list);
                    getPresenter().setRepeatWeeks(list);
                    showRepeatWeek(list);
                });
                break;
        }
    }

    //久坐提醒开关监听
    @Override
    public void onChangeListener(LeftRightTextView view, boolean isOpen) {
        // Sends the whole record with state 1 for on and 0 for off.
        getPresenter().setSitSwitchState(isOpen ? 1 : 0);
        //极霖设备不随开关切换布局
        if (!getPresenter().isJLDevice()) {
            if (isOpen) {
                llSitSwitch.setVisibility(View.VISIBLE);
            } else {
                llSitSwitch.setVisibility(View.GONE);
            }
        }

    }

    //开关勿扰状态 true 开
    @OnCheckedChanged(R.id.swi_not_disturb)
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Maps the check state to the siesta flag (1 on, 0 off) and sends the record. This also
        // runs when showSitData calls setChecked and the state actually changes, because
        // setChecked fires the bound listener.
        getPresenter().setNotDisturb(checked ? 1 : 0);
    }

    //显示久坐提醒数据
    @Override
    public void showSitData(SedentaryRemind sedentaryRemind) {
        this.sedentaryRemind = sedentaryRemind;
        lrtvSitNotice.setBtnRightCheckState(sedentaryRemind.getState());
        // 小憩模式 1表示开启
        if (sedentaryRemind.getSiestaState() == 1) {
            swiNotDisturb.setChecked(true);
        } else {
            swiNotDisturb.setChecked(false);
        }

        // Zero-pads each value below 10, so start 9:5 and end 18:0 become "09:05-18:00".
        // onViewClicked splits exactly this layout.
        StringBuilder builder = new StringBuilder();
        if (sedentaryRemind.getStartHour() < 10) {
            builder.append("0");
        }
        builder.append(sedentaryRemind.getStartHour()).append(":");
        if (sedentaryRemind.getStartMinute() < 10) {
            builder.append("0");
        }
        builder.append(sedentaryRemind.getStartMinute()).append("-");

        if (sedentaryRemind.getEndHour() < 10) {
            builder.append("0");
        }
        builder.append(sedentaryRemind.getEndHour()).append(":");
        if (sedentaryRemind.getEndMinute() < 10) {
            builder.append("0");
        }
        builder.append(sedentaryRemind.getEndMinute());
        lrtvSitNoticeTime.setRightText(builder.toString());

        //极霖设备强制隐藏
        if (!getPresenter().isJLDevice()) {
            if (sedentaryRemind.getState() == 1) {
                llSitSwitch.setVisibility(View.VISIBLE);
            } else {
                llSitSwitch.setVisibility(View.GONE);
            }
        }

        showRepeatWeek(sedentaryRemind.getRepeatWeek());
    }

    /**
     * Each entry is a single-day bit: 1, 2, 4, 8, 16, 32 and 64 map to listWeek indexes 0 to 6 and
     * are joined with spaces, so [2,4,8] yields listWeek[1], listWeek[2] and listWeek[3]. An entry
     * of 255 sets the every-day string and returns, discarding any labels already built. Any other
     * value adds no label.
     */
    private void showRepeatWeek(List<Integer> integers) {
        //满足格式： 周二 周三 周四
        StringBuilder sb = new StringBuilder();
        for (int i : integers) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            switch (i) {
                case 1:
                    sb.append(listWeek.get(0));
                    break;
                case 2:
                    sb.append(listWeek.get(1));
                    break;
                case 4:
                    sb.append(listWeek.get(2));
                    break;
                case 8:
                    sb.append(listWeek.get(3));
                    break;
                case 16:
                    sb.append(listWeek.get(4));
                    break;
                case 32:
                    sb.append(listWeek.get(5));
                    break;
                case 64:
                    sb.append(listWeek.get(6));
                    break;
                case 255:
                    //每天
                    lrtvSitRepeat.setRightText(getResources().getString(R.string.every_day));
                    return;
            }
        }
        lrtvSitRepeat.setRightText(sb.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the presenter after the base teardown.
        getPresenter().close();
    }

}
