/*
 * Binds each BloodSugarInfo to a list row that shows its reading with a unit suffix and its time,
 * and hides the row's status text. The unit comes from gluUnit, which the owner sets through
 * setGluUnit before supplying data: 1 selects mg/dL and any other value mmol/L.
 */
package com.braviza.vfitpro.ui.module.main.health.sugar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class BloodSugarAdapter extends BaseQuickAdapter<BloodSugarInfo, BaseViewHolder> {
    private int gluUnit;

    BloodSugarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BloodSugarInfo item) {
        // Stored readings are divided by 100, so 560 gives 5.6. That shows as "5.6mmol/L", or
        // after conversion as 18 × 5.6 = 100.8, shown as "100.8mg/dL".
        double bloodSugar = (double) item.getBloodSugar() / 100;
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        // "#.##" keeps at most two decimals and drops trailing zeros, so 5.0 prints as "5".
        df.applyPattern("#.##");
        String unit;
        if (gluUnit == 1) {
            unit = "mg/dL";
            bloodSugar = 18 * bloodSugar;
        } else {
            unit = "mmol/L";
        }
        helper.setText(R.id.tv_common_value, df.format(bloodSugar) + unit);
        helper.setVisible(R.id.tv_common_status, false);
        helper.setText(R.id.tv_common_time, getTime(item.getTime()));
    }

    /**
     * Takes seconds. A reading from today shows only HH:mm; an older one shows yyyy-MM-dd/HH:mm.
     */
    private String getTime(long time) {
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        long l = time * 1000;
        String date = DateUtils.stampToString(l, "yyyy-MM-dd");
        String time2 = DateUtils.stampToString(l, "HH:mm");
        if (currentDate.equals(date)) {
            return time2;
        } else {
            return date + "/" + time2;
        }
    }

    public void setGluUnit(int gluUnit) {
        this.gluUnit = gluUnit;
    }
}
