/*
 * Renders each stored alarm as a list row with a zero-padded HH:mm time, an on/off switch that is
 * checked when the state is 1, and a repeat label. The repeat label is either a fixed string for
 * two special weekRepeat values or a space-separated list of weekday names, looked up from the
 * Week string array by bit value.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock;

import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AlarmClockAdapter extends BaseQuickAdapter<AlarmInfo, BaseViewHolder> {

    /**
     * Read once per adapter from the application's resources; the switch below reads indices 0 to
     * 6, so the array needs at least seven entries.
     */
    private List<String> listWeek = Arrays
            .asList(HaiFitApplication.getAppInstance()
                    .getApplicationContext()
                    .getResources()
                    .getStringArray(R.array.Week));

    AlarmClockAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper,  AlarmInfo item) {
        StringBuilder tvTimer = new StringBuilder();
        // Values below 10 get a leading zero, so hour 7 and minute 5 show as "07:05".
        if (item.getHour() < 10) {
            tvTimer.append("0");
        }
        tvTimer.append(item.getHour());
        tvTimer.append(":");
        if (item.getMinute() < 10) {
            tvTimer.append("0");
        }
        tvTimer.append(item.getMinute());
        helper.setText(R.id.tv_alarm_time, tvTimer.toString());
        Switch swiAlarmSwitch = helper.getView(R.id.swi_alarm_switch);
        swiAlarmSwitch.setChecked(item.getState() == 1);
        int weekRepeat = item.getWeekRepeat();
        // Only these two exact values take a fixed label; any other value, whatever its bits,
        // falls through to the per-day list.
        if (weekRepeat == 127) {
            helper.setText(R.id.tv_alarm_repeat, R.string.not_repeat);
        } else if (weekRepeat == 255) {
            helper.setText(R.id.tv_alarm_repeat, R.string.every_day);
        } else {
            StringBuilder sb = new StringBuilder();
            // Each repeat entry is a single day bit; map it to its weekday label
            for (int repeatWeek : item.getRepeatWeek()) {
                if (sb.length() > 0)
                    sb.append(" ");
                // 0x01 maps to index 0, and each doubling moves one index on, up to 0x40 at index
                // 6; values outside these seven add no name.
                switch (repeatWeek) {
                    case 0x01:
                        sb.append(listWeek.get(0));
                        break;
                    case 0x02:
                        sb.append(listWeek.get(1));
                        break;
                    case 0x04:
                        sb.append(listWeek.get(2));
                        break;
                    case 0x08:
                        sb.append(listWeek.get(3));
                        break;
                    case 0x10:
                        sb.append(listWeek.get(4));
                        break;
                    case 0x20:
                        sb.append(listWeek.get(5));
                        break;
                    case 0x40:
                        sb.append(listWeek.get(6));
                        break;
                }
            }
            helper.setText(R.id.tv_alarm_repeat, sb.toString());
        }
    }
}
