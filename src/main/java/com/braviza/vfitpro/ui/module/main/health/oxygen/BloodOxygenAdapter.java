/*
 * Binds each BloodOxygenInfo to one row of the measurement list. The row shows the value with a
 * percent sign, a clock time and a status label. The label's text, text color and background are
 * all chosen by the same cutoff of 90. The time is shown as HH:mm, with the year and a slash put
 * in front when the reading falls in a year other than the current one.
 */
package com.braviza.vfitpro.ui.module.main.health.oxygen;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.utils.DateUtils;

import org.jetbrains.annotations.NotNull;

public class BloodOxygenAdapter extends BaseQuickAdapter<BloodOxygenInfo, BaseViewHolder> {
    BloodOxygenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, BloodOxygenInfo bloodOxygenInfo) {
        baseViewHolder.setText(R.id.tv_common_value, bloodOxygenInfo.getBloodOxygen() + "%");
        baseViewHolder.setText(R.id.tv_common_time, getTime(bloodOxygenInfo.getTime(), "HH:mm"));
        baseViewHolder.setText(R.id.tv_common_status, getStatus(bloodOxygenInfo.getBloodOxygen()));
        baseViewHolder.setTextColor(R.id.tv_common_status, Color.parseColor(getStatusColor(bloodOxygenInfo.getBloodOxygen())));
        baseViewHolder.setBackgroundResource(R.id.tv_common_status, getStatusBg(bloodOxygenInfo.getBloodOxygen()));
    }

    /**
     * The stored time is in seconds, so it is multiplied by 1000 before formatting. The two years
     * are compared as formatted strings: a reading from the current year shows only "HH:mm", while
     * an earlier year shows the year, a slash, then "HH:mm".
     */
    private String getTime(long time, String format) {
        String currentYear = DateUtils.getCurrentDate("yyyy");
        String year = DateUtils.stampToString(time * 1000, "yyyy");
        String date = DateUtils.stampToString(time * 1000, format);
        return currentYear.equals(year) ? date : (year + "/" + date);
    }

    /**
     * A reading of 90 or more counts as normal and anything below as low, so 89 picks
     * measured_value_low and 90 picks measured_value_normal. getStatusBg and getStatusColor repeat
     * the same cutoff, so all three must change together.
     */
    private int getStatus(int bloodOxygen) {
        return bloodOxygen >= 90 ? R.string.measured_value_normal : R.string.measured_value_low;
    }

    private int getStatusBg(int bloodOxygen) {
        return bloodOxygen >= 90 ? R.drawable.bg_measured_value_normal : R.drawable.bg_measured_value_low;
    }

    private String getStatusColor(int bloodOxygen) {
        return bloodOxygen >= 90 ? "#59BF22" : "#FF9A00";
    }
}
