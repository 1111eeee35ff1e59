/*
 * Renders each uric acid reading as one list row, showing the value with its unit and the time it
 * was taken. The fragment calls setUaUnit before it supplies a new list, and convert reads that
 * unit for every row. If the two fall out of step, rows show the wrong scale. Stored values are
 * treated as umol/L and are converted only for display.
 */
package com.braviza.vfitpro.ui.module.main.health.uricacid;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class UricAcidAdapter extends BaseQuickAdapter<UricAcidInfo, BaseViewHolder> {
    /**
     * Display unit: 0 means umol/L, and any other value means mg/dL.
     */
    private int uaUnit;


    UricAcidAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, UricAcidInfo item) {
        double uricAcid_value = item.getUricAcid();
        // A fresh format is built for every row. The Locale.CHINA symbols use a dot as the decimal
        // separator, and "#.##" keeps at most two decimals and drops trailing zeros.
        DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        format.applyPattern("#.##");
        String unit;
        if (uaUnit == 0) {
            unit = "umol/L";
        } else {
            unit = "mg/dL";
            // Dividing by 59.50 turns the stored umol/L value into mg/dL, e.g. 420 becomes 7.0588
            // and is shown as "7.06mg/dL".
            uricAcid_value = uricAcid_value / 59.50;
        }
        helper.setText(R.id.tv_common_value, format.format(uricAcid_value) + unit);
        // The status label is hidden on every row this adapter binds.
        helper.setVisible(R.id.tv_common_status, false);
        long time = item.getTime();
        helper.setText(R.id.tv_common_time, getTime(time));
    }


    /**
     * The stamp arrives in seconds and is scaled to milliseconds. Today's readings show only
     * "HH:mm", and older ones show "yyyy-MM-dd/HH:mm". The choice comes from comparing the
     * formatted date string with the current date string.
     */
    private String getTime(long stamp) {
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        stamp = stamp * 1000;
        String time = DateUtils.stampToString(stamp, "yyyy-MM-dd");
        String time2 = DateUtils.stampToString(stamp, "HH:mm");
        if (!currentDate.equals(time)) {
            return time + "/" +time2;
        }
        return time2;
    }

    public void setUaUnit(int uaUnit) {
        this.uaUnit = uaUnit;
    }
}
