/*
 * Shows heart rate figures for a chosen day, week or month and drives a measure button for the
 * connected device. The base fragment's date switching calls refreshDayData, refreshWeekData or
 * refreshMonthData, which set the caption and call one of three queryHeartData overloads; the
 * presenter and model then call back showHeartData for a day or showTotalHeartData for a week or
 * month with display strings and the list for the histogram. The flag field holds the command the
 * next button tap sends, and the tap handler, device state callbacks and connect callback all
 * rewrite it together with the button label.
 */
package com.braviza.vfitpro.ui.module.main.health.heart;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.heart.HeartRateRecord;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.histogram.HeartRateHistogramView;

import java.util.List;
import java.util.Map;

public class HeartFragment extends SwitchDateFragment<HeartPresenter> implements HeartContract.IHeartView{

    @BindView(R.id.nsv_heart)
    NestedScrollView nsv_heart;
    @BindView(R.id.view_heart_rate_histogram)
    HeartRateHistogramView view_heart_rate_histogram;
    @BindView(R.id.tv_heart_low)
    TextView tvHeartLow;
    @BindView(R.id.tv_heart_high)
    TextView tvHeartHigh;
    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.tv_switch_date_time)
    TextView tv_switch_date_time;
    @BindView(R.id.btn_blood_heart_test)
    Button btnBloodHeartTest;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;

    private HealthActivity healthActivity;

    /**
     * 获取碎片名称
     *
     * @return 碎片名称
     */
    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 初始化布局
     *
     * @param inflater  布局填充器
     * @param viewGroup 布局
     * @return 布局数据
     */
    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_heart, viewGroup, false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The cast assumes the host is a HealthActivity, otherwise it throws ClassCastException;
        // the reference is kept as the context for the date popup.
        healthActivity = (HealthActivity) getActivity();
        //设置当前日期
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        // initData reads this text back as the first day to query, so the first load shows today.
        tv_switch_date_time.setText(currentDate);
    }

    @Override
    protected HeartPresenter initPresenter() {
        return new HeartPresenter(this);
    }


    @Override
    public void onClickToolbarRight(View v) {
        super.onClickToolbarRight(v);
        // Captures the scroll view's content for sharing, so everything inside nsv_heart is
        // included.
        ScreenShot.shotShare(getActivity(),nsv_heart);
    }

    /**
     * 初始化碎片数据
     */
    @Override
    protected void initData() {
        //设置标题时间名称
        tvCommonContent.setText(R.string.average_heart_rate);
        //加载心率数据
        getPresenter().queryHeartData(tv_switch_date_time.getText().toString());


        //判断是否含有心率测量功能
        int visibility = getPresenter().isConnectDevice() && getPresenter().isHeartRate() ? View.VISIBLE : View.GONE;
        // The button is shown only when a device is connected and its function mask has the heart
        // rate bit.
        btnBloodHeartTest.setVisibility(visibility);

        // getListDate never returns an empty list, falling back to the current month, so index 0
        // always exists; a "yyyy-MM" entry becomes "yyyy-MM-01".
        registerTime = getPresenter().getListDate().get(0) + "-01";
    }

    @Override
    protected void onClickData(View view, String time) {
        //获取集合
        List<String> listDate = getPresenter().getListDate();
        //获取选择日期
        Map<String, List<Integer>> mapSelectDate = getPresenter().getMapSelectDate();

        // The popup is given the months with data and, per month, the days with records; a chosen
        // date is written to tv_time and loaded as a day view.
        PopupWindowDialog.showSelectDateDialog(healthActivity, view, time, listDate, mapSelectDate, selectedDate -> {
            tv_time.setText(selectedDate);
            refreshDayData(selectedDate);
        });
    }

    /**
     * 刷新数据
     *
     * @param currentDate 日期
     */
    @Override
    protected void refreshDayData(String currentDate) {
        //刷新时间区间名称
        tvCommonContent.setText(R.string.average_heart_rate);
        //查询天数据方法
        getPresenter().queryHeartData(currentDate);
    }

    @Override
    protected void refreshWeekData(String startWeek, String endWeek) {
        //刷新时间区间名称
        tvCommonContent.setText(R.string.week_average_heart);
        //查询周数据方法
        getPresenter().queryHeartData(startWeek,endWeek);
    }

    @Override
    protected void refreshMonthData(String monthTime) {
        //刷新时间区间名称
        tvCommonContent.setText(R.string.month_average_heart);
        //查询月数据方法
        String[] arrDate = monthTime.split("-");
        // monthTime is expected as "yyyy-MM"; a value without '-' or with non-numeric parts throws
        // instead of querying.
        getPresenter().queryHeartData(Integer.parseInt(arrDate[0]),Integer.parseInt(arrDate[1]));
    }

    /**
     * 0 means the next tap starts a measurement, 1 means it stops one.
     */
    private int flag = 0;
    @OnClick(R.id.btn_blood_heart_test)
    public void onViewClicked() {
        // The flag is toggled before sending, so a tap at 0 sends 1 (start) and relabels the
        // button to stop, and the next tap sends 0.
        if(flag == 0){
            flag = 1;
            btnBloodHeartTest.setText(R.string.stop_measure);
        }else{
            flag = 0;
            btnBloodHeartTest.setText(R.string.begin_measure);
        }
        getPresenter().sendHeartData(flag);
    }

    /**
     * This mapping is the reverse of flag in onViewClicked: a device state of 0 shows "stop". The
     * local flag is updated here to match the label, so the next tap sends the opposite command.
     */
    @Override
    public void showMeasureBtnState(int flag) {
        if(flag == 0){
            this.flag = 1;
            btnBloodHeartTest.setText(R.string.stop_measure);
        }else{
            this.flag = 0;
            btnBloodHeartTest.setText(R.string.begin_measure);
        }
    }

    @Override
    public void showTotalHeartData(String avgHeartRate, String maxHeartRate, String minHeartRate, List<HeartRateRecord> recordList) {
        //标题显示平均心率
        tvTotalData.setText(avgHeartRate);
        //设置单位
        tvCommonUnit.setText(R.string.unit_times_minute);
        //设置最低心率
        tvHeartLow.setText(changeFontSize(minHeartRate));
        //设置最高心率
        tvHeartHigh.setText(changeFontSize(maxHeartRate));

        // Only the week or month mode feeds the histogram; recordList is null when the range had
        // no records.
        if(rb_week.isChecked()){
            String startWeek = getStartWeek();
            String endWeek = getEndWeek();
            view_heart_rate_histogram.setHeartRateList(recordList, startWeek,endWeek);
        }
        if(rb_month.isChecked()){
            String date = getDate();
            view_heart_rate_histogram.setHeartRateList(recordList, date);
        }


    }

    @Override
    public void showHeartData(String avgHeartRate,String maxHeartRate,String minHeartRate,List<HeartRateInfo> listHeartRate) {
        //标题显示平均心率
        tvTotalData.setText(avgHeartRate);
        //设置单位
        tvCommonUnit.setText(R.string.unit_times_minute);
        //设置最低心率
        tvHeartLow.setText(changeFontSize(minHeartRate));
        //设置最高心率
        tvHeartHigh.setText(changeFontSize(maxHeartRate));
        //设置视图
        view_heart_rate_histogram.setHeartRateList(listHeartRate);
    }

    @Override
    public void refreshHeartRateData() {
        refreshData();
    }

    private SpannableString changeFontSize(String value) {
        // The value comes first, so the spans cover only its characters: "72" gets spans over 0 to
        // 2 and the unit keeps normal style; "--" is styled the same way.
        String text = value+ " "+getString( R.string.unit_times_minute);

        //一个具有复杂格式的SpannableString
        SpannableString spannableString = new SpannableString(text);
        //设置数值部分的文字大小
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_18));
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the value from taking on the
        // span.
        spannableString.setSpan(sizeSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置字体加粗
        StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public void onBluetoothConnectState(boolean isConnect) {
        boolean isShow = getPresenter().isHeartRate();
        // Hidden on disconnect or when the device lacks heart rate support; on connect the flag
        // and label reset so the next tap sends start.
        btnBloodHeartTest.setVisibility(isConnect && isShow ? View.VISIBLE : View.GONE);
        if(isConnect && isShow){
            flag = 0;
            btnBloodHeartTest.setText(R.string.begin_measure);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base fragment's own teardown.
        getPresenter().close();
    }
}
