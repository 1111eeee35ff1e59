/*
 * Binds each BloodPressureInfo to a list row. The row shows "systolic/diastolic", a time, and a
 * status label whose text, colour and background all come from the same threshold test. The three
 * status helpers repeat identical branches, so a threshold change must be made in all of them to
 * keep the label, colour and background in agreement.
 */
package com.braviza.vfitpro.ui.module.main.health.pressure;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.utils.DateUtils;

import org.jetbrains.annotations.NotNull;

public class BloodPressureAdapter extends BaseQuickAdapter<BloodPressureInfo, BaseViewHolder> {

    BloodPressureAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BloodPressureInfo item) {
        helper.setText(R.id.tv_common_value, String.format("%s/%s", item.getSystolic(), item.getDiastolic()));
        helper.setText(R.id.tv_common_time, getTime(item.getTime(), "HH:mm"));
        helper.setText(R.id.tv_common_status, getStatus(item.getSystolic(), item.getDiastolic()));
        helper.setTextColor(R.id.tv_common_status, Color.parseColor(getStatusColor(item.getSystolic(), item.getDiastolic())));
        helper.setBackgroundResource(R.id.tv_common_status, getStatusBg(item.getSystolic(), item.getDiastolic()));
    }

    /**
     * The time is taken in seconds and multiplied by 1000 for the millisecond stamp. Readings from
     * another year are prefixed with that year, for example "yyyy/HH:mm", while readings from the
     * current year show only the formatted time.
     */
    private String getTime(long second, String format) {
        String currentYear = DateUtils.getCurrentDate("yyyy");
        String stampYear = DateUtils.stampToString(second * 1000L, "yyyy");
        String stampTime = DateUtils.stampToString(second * 1000L, format);
        return currentYear.equals(stampYear) ? stampTime : stampYear + "/" + stampTime;
    }

    /**
     * A reading is high if systolic is above 140 or diastolic is above 90, since that test comes
     * first. Otherwise it is normal when systolic is at least 90 and diastolic is at least 60, and
     * low in every other case. For example, 120/80 is normal, 145/80 is high, 85/70 is low, and
     * 150/50 is high.
     */
    private int getStatus(int systolic, int diastolic) {
        int status = R.string.measured_value_high;
        if (systolic <= 140 && diastolic <= 90) {
            if (systolic >= 90 && diastolic >= 60) {
                status = R.string.measured_value_normal;
            } else {
                status = R.string.measured_value_low;
            }
        }
        return status;
    }

    /**
     * Uses the same branches as getStatus to pick the status background drawable.
     */
    private int getStatusBg(int systolic, int diastolic) {
        int bg = R.drawable.bg_measured_value_high;
        if (systolic <= 140 && diastolic <= 90) {
            if (systolic >= 90 && diastolic >= 60) {
                bg = R.drawable.bg_measured_value_normal;
            } else {
                bg = R.drawable.bg_measured_value_low;
            }
        }
        return bg;
    }

    /**
     * Uses the same branches as getStatus; convert passes the returned hex string to
     * Color.parseColor.
     */
    private String getStatusColor(int systolic, int diastolic) {
        String color = "#ED6E6E";
        if (systolic <= 140 && diastolic <= 90) {
            if (systolic >= 90 && diastolic >= 60) {
                color = "#59BF22";
            } else {
                color = "#FF9A00";
            }
        }
        return color;
    }
}
