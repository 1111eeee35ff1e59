/*
 * Binds each HealthCardInfo to a health card row and picks one of two layouts by comparing the
 * item's fragment name with the simple class names of the health fragments. convert looks up the
 * row's text views into instance fields, sets the title and hides the card image. setData then
 * reads those same fields, so it is valid only right after convert has assigned them for the
 * current holder. Heart and sleep cards show a measured value with units and a time. Every other
 * recognised card shows its logo image and a fixed description string.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.HealthCardInfo;
import com.braviza.vfitpro.ui.module.main.health.heart.HeartFragment;
import com.braviza.vfitpro.ui.module.main.health.lipids.BloodLipidsFragment;
import com.braviza.vfitpro.ui.module.main.health.oxygen.BloodOxygenFragment;
import com.braviza.vfitpro.ui.module.main.health.pressure.BloodPressureFragment;
import com.braviza.vfitpro.ui.module.main.health.sleep.SleepFragment;
import com.braviza.vfitpro.ui.module.main.health.sugar.BloodSugarFragment;
import com.braviza.vfitpro.ui.module.main.health.temperature.TemperatureFragment;
import com.braviza.vfitpro.ui.module.main.health.uricacid.UricAcidFragment;

public class HealthAdapter extends BaseQuickAdapter<HealthCardInfo, BaseViewHolder> {

    /**
     * Shared across calls: each field holds the view from the holder bound most recently and is
     * overwritten on every convert, so it must not be read outside a convert call.
     */
    private TextView tvValue;
    private TextView tvUnit;
    private TextView tvMinuteValue;
    private TextView tvMinuteUnit;
    private TextView tvDescription;

    HealthAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HealthCardInfo item) {

        tvValue = helper.getView(R.id.tv_result1);
        tvUnit = helper.getView(R.id.tv_result2);
        tvMinuteValue = helper.getView(R.id.tv_result3);
        tvMinuteUnit = helper.getView(R.id.tv_result4);
        // tvDescription is bound to R.id.tv_result21.
        tvDescription = helper.getView(R.id.tv_result21);
        helper.setText(R.id.tv_card_name, item.getTitle());
        // Hidden for every card here. The non-heart, non-sleep branch of setData turns it back on,
        // so heart and sleep cards end up without the image.
        helper.setVisible(R.id.iv_card_img, false);

        // 设置数据
        setData(helper, item);

    }

    private void setData(@NonNull BaseViewHolder helper, HealthCardInfo item) {
        // 非睡眠卡片清空分钟显示
        if (!item.getFragmentName().equals(SleepFragment.class.getSimpleName())) {
            // Rows are recycled, so minute text left by a sleep card would otherwise show on
            // whichever card reuses the holder; only sleep cards write these views later.
            tvMinuteValue.setText("");
            tvMinuteUnit.setText("");
        }
        // Both branches explicitly set every view they toggle (test time, background, end layout,
        // value layout, description), so a holder reused from the other card type is fully reset.
        // A null fragment name throws NullPointerException at these equals calls.
        if (item.getFragmentName().equals(HeartFragment.class.getSimpleName()) ||
                item.getFragmentName().equals(SleepFragment.class.getSimpleName())) {
            TextView tv_test_time = helper.getView(R.id.tv_test_time);
            tv_test_time.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_test_time, item.getTime());
            helper.getView(R.id.ll_bg_card_health)
                    .setBackgroundResource(item.getLogo());
            helper.getView(R.id.ll_bg_card_health_end)
                    .setVisibility(View.GONE);
            helper.getView(R.id.ll_health_card_tv)
                    .setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.GONE);

        } else {
            helper.setVisible(R.id.iv_card_img, true);
            TextView tv_test_time = helper.getView(R.id.tv_test_time);
            tv_test_time.setVisibility(View.GONE);
            helper.getView(R.id.ll_bg_card_health)
                    .setBackgroundResource(R.drawable.bg_white_corners12);
            helper.getView(R.id.ll_bg_card_health_end)
                    .setVisibility(View.VISIBLE);
            helper.setBackgroundResource(R.id.iv_card_img, item.getLogo());
            // Cleared because a recycled heart or sleep holder may still carry its reading.
            tvValue.setText("");
            tvUnit.setText("");
            helper.getView(R.id.ll_health_card_tv)
                    .setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
        }

        // 设置数据和描述信息
        if (item.getFragmentName().equals(HeartFragment.class.getSimpleName())) {
            int heartRate = item.getHeartRate();
            // Zero is treated as no reading: heartRate 0 shows "--", and 72 shows "72".
            tvValue.setText(heartRate == 0 ? "--" : heartRate + "");
            tvUnit.setText(getContext().getString(R.string.unit_times_minute));

        } else if (item.getFragmentName().equals(SleepFragment.class.getSimpleName())) {
            int sleepHour = item.getSleepHour();
            int sleepMinute = item.getSleepMinute();
            // Dashes appear only when both parts are zero. Hour 0 with minute 30 shows "0" and
            // "30", while 0 and 0 shows "--" in both value views.
            tvValue.setText((sleepHour == 0 && sleepMinute == 0) ? "--" : sleepHour + "");
            tvUnit.setText(getContext().getString(R.string.unit_hour));
            tvMinuteValue.setText((sleepHour == 0 && sleepMinute == 0) ? "--" : sleepMinute + "");
            tvMinuteUnit.setText(getContext().getString(R.string.unit_minute));

        } else if (item.getFragmentName().equals(BloodPressureFragment.class.getSimpleName())) { // 测量状态|描述
            // Blood pressure and the cards below get only a fixed description, never a reading. A
            // fragment name matching no branch leaves the description text unchanged from the
            // holder's previous binding.
            tvDescription.setText(getContext().getString(R.string.blood_pressure_describe));

        } else if (item.getFragmentName().equals(BloodSugarFragment.class.getSimpleName())) {
            tvDescription.setText(getContext().getString(R.string.blood_sugar_describe));

        } else if (item.getFragmentName().equals(BloodOxygenFragment.class.getSimpleName())) {
            tvDescription.setText(getContext().getString(R.string.blood_oxygen_describe));

        } else if (item.getFragmentName().equals(TemperatureFragment.class.getSimpleName())) {
            tvDescription.setText(getContext().getString(R.string.temperature_describe));

        } else if (item.getFragmentName().equals(BloodLipidsFragment.class.getSimpleName())) {
            tvDescription.setText(getContext().getString(R.string.blood_lipids_describe));

        } else if (item.getFragmentName().equals(UricAcidFragment.class.getSimpleName())) {
            tvDescription.setText(getContext().getString(R.string.uric_acid_describe));
        }
    }
}
