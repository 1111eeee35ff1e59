/*
 * Binds each blood-lipid measurement to a list row. The four stored integer values are scaled to
 * mmol/L, converted to mg/dL when tcUnit is 1, formatted with up to two decimals, and shown beside
 * their fixed labels. The status views are hidden, and the time is shown relative to today.
 * Because tcUnit is read on every bind, it must be set before data is submitted for new rows to
 * use the new unit.
 */
package com.braviza.vfitpro.ui.module.main.health.lipids;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class BloodLipidsAdapter extends BaseQuickAdapter<BloodLipidsInfo, BaseViewHolder> {

    /**
     * Unit selector read by convert. The value 1 means mg/dL and any other value, including the
     * default 0, means mmol/L.
     */
    private int tcUnit;

    /**
     * init BaseQuickAdapter
     *
     * @param layoutResId layout resource id
     */
    BloodLipidsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Stored values are hundredths of mmol/L. For example, a cholesterol of 520 becomes 5.2, and
     * with tcUnit 1 it becomes 5.2 * 38.67 = 201.084, which shows as "201.08mg/dL". Each lipid has
     * its own factor, so the factors must stay paired with the right field.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, BloodLipidsInfo bean) {

        double totalCholesterol = bean.getBloodCholesterol() / 100.0;
        double triglycerides = bean.getBloodTriglycerides() / 100.0;
        double bloodHighlipoprotein = bean.getBloodHighlipoprotein() / 100.0;
        double bloodLowlipoprotein = bean.getBloodLowlipoprotein() / 100.0;

        // at most two decimal places
        DecimalFormat d = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        // "0.##" keeps a leading zero and drops trailing zeros, so 0.5 shows as "0.5" and 2.0
        // shows as "2". Locale.CHINA gives a '.' decimal separator whatever the device locale is.
        d.applyPattern("0.##");
        String unit = "mmol/L";
        if (tcUnit == 1) {
            totalCholesterol = totalCholesterol * 38.67;
            triglycerides = triglycerides * 88.50;
            bloodHighlipoprotein = bloodHighlipoprotein * 38.46;
            bloodLowlipoprotein = bloodLowlipoprotein * 38.57;
            unit = "mg/dL";
        }
        String totalCholesterolStr = d.format(totalCholesterol) + unit;
        String triglyceridesStr = d.format(triglycerides) + unit;
        String bloodHighlipoproteinStr = d.format(bloodHighlipoprotein) + unit;
        String bloodLowlipoproteinStr = d.format(bloodLowlipoprotein) + unit;

        baseViewHolder.setText(R.id.tv_common_valuefirst001, R.string.total_cholesterol);
        baseViewHolder.setText(R.id.tv_common_valuefirst002, R.string.triglyceride);
        baseViewHolder.setText(R.id.tv_common_valuefirst003, R.string.high_density_lipoprotein_cholesterol);
        baseViewHolder.setText(R.id.tv_common_valuefirst004, R.string.low_density_lipoprotein_cholesterol);

        baseViewHolder.setText(R.id.tv_common_value1, totalCholesterolStr);
        baseViewHolder.setText(R.id.tv_common_value2, triglyceridesStr);
        baseViewHolder.setText(R.id.tv_common_value3, bloodHighlipoproteinStr);
        baseViewHolder.setText(R.id.tv_common_value4, bloodLowlipoproteinStr);

        // The status views are hidden explicitly on every bind, so recycled rows never keep a
        // previous visibility.
        baseViewHolder.setVisible(R.id.tv_common_status1, false);
        baseViewHolder.setVisible(R.id.tv_common_status2, false);
        baseViewHolder.setVisible(R.id.tv_common_status3, false);
        baseViewHolder.setVisible(R.id.tv_common_status4, false);

        baseViewHolder.setText(R.id.tv_common_time1, getTime(bean.getTime()));

    }

    /**
     * The argument is in seconds and is multiplied by 1000 for the millisecond-based DateUtils
     * calls. A measurement from today shows only "HH:mm", for example "08:30". An earlier one
     * shows as, for example, "2023-04-01/08:30".
     */
    private String getTime(long time) {
        String curDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        String measureDate = DateUtils.stampToString(time * 1000, "yyyy-MM-dd");
        String measureTime = DateUtils.stampToString(time * 1000, "HH:mm");
        if (curDate.equals(measureDate)) {
            return measureTime;
        }
        return measureDate + "/" + measureTime;
    }

    /**
     * This only stores the value and does not redraw existing rows. The fragment calls it before
     * setNewInstance so that the fresh binds pick it up.
     */
    public void setTcUnit(int tcUnit) {
        this.tcUnit = tcUnit;
    }

}
