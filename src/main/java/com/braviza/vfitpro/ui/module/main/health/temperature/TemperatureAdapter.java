/*
 * Binds each TempInfo row of a temperature list. tempSource picks the body or skin reading, which
 * is divided by 100 and converted with ProtocolUtils.getTemperature for tempUnit. The row then
 * shows the value with ℃ or ℉, a time label, and a high, low or normal status text, colour and
 * background. The 37.2 and 35 thresholds go through the same conversion, so they are compared in
 * the same unit as the value. setTempSource redraws every row, while setTempUnit only stores the
 * unit for the next bind.
 */
package com.braviza.vfitpro.ui.module.main.health.temperature;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 体温的Adapter
 */

public class TemperatureAdapter extends BaseQuickAdapter<TempInfo, BaseViewHolder> {
    /**
     * Both start at 0, so rows show the body reading with ℃ until the setters are called.
     */
    private int tempSource, tempUnit;

    //body 0 ;skin 1 ;
    void setTempSource(int tempSource) {
        this.tempSource = tempSource;
        // Redraws the visible rows so they switch between body and skin readings at once.
        notifyDataSetChanged();
    }

    TemperatureAdapter(int layResId) {
        super(layResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TempInfo item) {
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("#.#");//将格式应用于格式化器
        double temperature = 0d;
        if (tempSource == 0) {
            temperature = ProtocolUtils.getTemperature(item.getBodyTemp() / 100d, tempUnit);
        } else {
            temperature = ProtocolUtils.getTemperature(item.getSkinTemp() / 100d, tempUnit);
        }
        String value = decimalFormat.format(temperature);
        // Any tempUnit other than 0 gets the ℉ sign.
        helper.setText(R.id.tv_common_value, tempUnit == 0 ? value + "℃" : value + "℉");
        helper.setText(R.id.tv_common_time, getTime(item.getTime()));
        helper.setText(R.id.tv_common_status, getStatus(temperature));
        helper.setTextColor(R.id.tv_common_status, Color.parseColor(getStatusColor(temperature)));
        helper.setBackgroundResource(R.id.tv_common_status, getStatusBg(temperature));
    }

    /**
     * Strictly above 37.2 is high and strictly below 35 is low, so both boundary values count as
     * normal. getStatusColor and getStatusBg repeat these branches and must change with this
     * method.
     */
    private int getStatus(double temper) {
        if (temper > ProtocolUtils.getTemperature(37.2, tempUnit))
            return R.string.measured_value_high;
        else if (temper < ProtocolUtils.getTemperature(35, tempUnit))
            return R.string.measured_value_low;
        else
            return R.string.measured_value_normal;
    }

    private String getStatusColor(double temper) {
        if (temper > ProtocolUtils.getTemperature(37.2, tempUnit))
            return "#ED6E6E";
        else if ((temper < ProtocolUtils.getTemperature(35, tempUnit)))
            return "#FF9A00";
        else
            return "#59BF22";
    }

    private int getStatusBg(double temper) {
        if (temper > ProtocolUtils.getTemperature(37.2, tempUnit))
            return R.drawable.bg_measured_value_high;
        else if ((temper < ProtocolUtils.getTemperature(35, tempUnit)))
            return R.drawable.bg_measured_value_low;
        else
            return R.drawable.bg_measured_value_normal;
    }

    /**
     * 根据对比当前天时间来显示不同的效果
     */
    private String getTime(long stamptime) {
        // The stored time is in seconds, so it is multiplied by 1000 to get milliseconds. A
        // reading from today shows only "HH:mm"; an older one shows "yyyy-MM-dd/HH:mm".
        String curTime = DateUtils.getCurrentDate("yyyy-MM-dd");
        String date = DateUtils.stampToString(stamptime * 1000L, "yyyy-MM-dd");
        String time = DateUtils.stampToString(stamptime * 1000L, "HH:mm");
        if (curTime.equals(date)) {
            return time;
        } else {
            date = date + "/" + time;
            return date;
        }
    }

    /**
     * Does not notify the adapter; the new unit shows on the next bind, for example after
     * setNewInstance.
     */
    void setTempUnit(int tempUnit){
        this.tempUnit = tempUnit;
    }
}
