/*
 * Binds each EcgInfo record to one list row: a type label, a normal or abnormal badge, a formatted
 * time, the average heart rate with a smaller "bpm" suffix, and the ECG data handed to an
 * EcgPolylineView for drawing. convert runs for each row shown, so every view is set on each call,
 * the badge in both branches, because reused rows keep what an earlier item left.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.histogram.EcgPolylineView;

import org.jetbrains.annotations.NotNull;

public class EcgAdapter extends BaseQuickAdapter<EcgInfo, BaseViewHolder> {

    EcgAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, EcgInfo ecgInfo) {
        // The record's type is used directly as an index into the EcgType string array, so type
        // values must stay in step with that array's order.
        String[] strings = getContext().getResources().getStringArray(R.array.EcgType);
        int ecgType = ecgInfo.getEcgType();
        helper.setText(R.id.tv_item_ecg_type, strings[ecgType]);

        // Only NORMAL shows the normal badge; every other type is shown as abnormal.
        if (ecgType == DataEnum.EcgType.NORMAL) {
            helper.setText(R.id.tv_item_ecg_state, R.string.normal);
            helper.setTextColorRes(R.id.tv_item_ecg_state , R.color.color_59BF22);
            helper.setBackgroundResource(R.id.tv_item_ecg_state, R.drawable.bg_measured_value_normal);
        } else {
            helper.setText(R.id.tv_item_ecg_state, R.string.abnormal);
            helper.setTextColorRes(R.id.tv_item_ecg_state , R.color.color_FF9A00);
            helper.setBackgroundResource(R.id.tv_item_ecg_state, R.drawable.bg_measured_value_high);
        }

        // The stored time is in seconds; multiplying by 1000L gives the milliseconds stampToString
        // takes, in long arithmetic so it cannot overflow int.
        helper.setText(R.id.tv_item_ecg_time, DateUtils.stampToString(ecgInfo.getTime() * 1000L, "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_item_ecg_avg_heart_rate, changeFontSize(String.valueOf(ecgInfo.getAvgHeartRate())));

        String ecg = ecgInfo.getEcgFile();
        EcgPolylineView ecgPolylineView = helper.getView(R.id.view_ecg_polyline);
        ecgPolylineView.setEcg(ecg);
    }
    /**
     * Sizes only the "bpm" suffix with the sp_14 dimension: for an average of 72 the text is
     * "72bpm" and the span runs from index 2 to 5, leaving the number at the row's default size.
     */
    private SpannableString changeFontSize(String avg) {
        String bpm = "bpm";
        SpannableString str = new SpannableString(avg + bpm);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.sp_14));
        str.setSpan(ass, avg.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
