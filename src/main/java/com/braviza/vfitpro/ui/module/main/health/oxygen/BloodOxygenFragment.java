/*
 * Drives the blood oxygen screen in three modes: day, week and month. A date switch calls one of
 * the refresh methods, each of which sets its label and list visibility and then asks the
 * presenter for data. The presenter answers through showBloodOxygenData for a day, which fills the
 * list and the chart, or through showTotalBloodOxygenData for a range, which fills only the chart.
 * The measure button toggles a local flag that is sent to the device, and device or connection
 * events overwrite that flag so that both stay in step.
 */
package com.braviza.vfitpro.ui.module.main.health.oxygen;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenRecord;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.histogram.BloodOxygenHistogramView;

import java.util.List;
import java.util.Map;

public class BloodOxygenFragment extends SwitchDateFragment<BloodOxygenPresenter> implements BloodOxygenContract.IBloodOxygenView {
    @BindView(R.id.nsv_blood_oxygen)
    NestedScrollView nsv_blood_oxygen;
    @BindView(R.id.view_blood_oxygen_histogram)
    BloodOxygenHistogramView view_blood_oxygen_histogram;
    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTime;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.tv_oxygen_low)
    TextView tvOxygenLow;
    @BindView(R.id.tv_oxygen_high)
    TextView tvOxygenHigh;
    @BindView(R.id.btn_blood_oxygen_test)
    Button btnBloodOxygenTest;
    @BindView(R.id.tv_oxygen_gone)
    TextView tvOxygenGone;
    @BindView(R.id.rv_oxygen_list)
    RecyclerView rvOxygenList;
    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    private HealthActivity healthActivity;
    private BloodOxygenAdapter bloodOxygenAdapter;
    private List<BloodOxygenInfo> bloodOxygenInfos;
    /**
     * Current measuring state: 0 for idle and 1 for measuring. It is changed by taps, by
     * showMeasureBtnState and by reconnects, and the next tap flips whatever value it holds at
     * that moment.
     */
    private int flag = 0;
    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_blood_oxygen, container, false);
    }

    /**
     * Starts on today's date in yyyy-MM-dd form, because initData reads that text back from
     * tvSwitchDateTime for its first query, so this must run before initData.
     */
    @Override
    protected void initUI() {
        super.initUI();
        healthActivity = (HealthActivity) getActivity();
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        tvSwitchDateTime.setText(currentDate);
        tvCommonContent.setText(R.string.average_blood_oxygen);
        tvOxygenGone.setVisibility(View.VISIBLE);
        bloodOxygenAdapter = new BloodOxygenAdapter(R.layout.item_measure_record);
        rvOxygenList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOxygenList.setAdapter(bloodOxygenAdapter);

    }

    @Override
    protected BloodOxygenPresenter initPresenter() {
        return new BloodOxygenPresenter(this);
    }

    /**
     * Buttons for JL devices stay hidden here; for other devices the button is shown only while a
     * device is connected.
     */
    @Override
    protected void initData() {
        getPresenter().queryBloodOxygenData(tvSwitchDateTime.getText().toString());
        if (getPresenter().isJLDevice()) {
            btnBloodOxygenTest.setVisibility(View.GONE);
        } else {
            btnBloodOxygenTest.setVisibility(getPresenter().isConnectDevice() ? View.VISIBLE : View.GONE);
        }
        List<String> listDate = getPresenter().getListDate();
        // Takes the first entry of the date list as a "yyyy-MM" month and appends "-01"; the list
        // is never empty here, as the presenter puts the current month in a list without records.
        registerTime = listDate.get(0) + "-01";
    }

    @Override
    public void onClickToolbarRight(View view) {
        super.onClickToolbarRight(view);
        ScreenShot.shotShare(getActivity(), nsv_blood_oxygen);
    }

    /**
     * Each tap flips the flag and its button text before the flag is sent, so the device gets 1 to
     * start and 0 to stop.
     */
    @OnClick(R.id.btn_blood_oxygen_test)
    public void onViewClicked() {
        if (flag == 0) {
            flag = 1;
            btnBloodOxygenTest.setText(R.string.stop_measure);
        } else {
            flag = 0;
            btnBloodOxygenTest.setText(R.string.begin_measure);
        }
        getPresenter().sendBloodOxygenData(flag);
    }

    /**
     * Takes on the state reported from the device side, so that a later tap toggles from that
     * state rather than from what was last tapped.
     */
    @Override
    public void showMeasureBtnState(int flag) {
        this.flag = flag;
        if (flag == 0) {
            btnBloodOxygenTest.setText(R.string.begin_measure);
        } else {
            btnBloodOxygenTest.setText(R.string.stop_measure);
        }
    }

    /**
     * With no dates or no date map there is nothing to pick from, so the picker is not opened. A
     * picked date is handled as a day view.
     */
    @Override
    protected void onClickData(View view, String time) {
        List<String> listDate = getPresenter().getListDate();
        Map<String, List<Integer>> mapSelectDate = getPresenter().getMapSelectDate();
        if (listDate == null || listDate.isEmpty() || mapSelectDate == null || mapSelectDate.isEmpty()) {
            return;
        }
        PopupWindowDialog.showSelectDateDialog(healthActivity, view, time, listDate, mapSelectDate, date -> {
            tv_time.setText(date);
            refreshDayData(date);
        });
    }

    /**
     * Only the day view shows the per-reading list and tvOxygenGone; the week and month views hide
     * both and show only totals and the chart.
     */
    @Override
    protected void refreshDayData(String date) {
        tvCommonContent.setText(R.string.average_blood_oxygen);
        tvOxygenGone.setVisibility(View.VISIBLE);
        rvOxygenList.setVisibility(View.VISIBLE);
        getPresenter().queryBloodOxygenData(date);
    }

    @Override
    protected void refreshWeekData(String startTime, String endTime) {
        tvCommonContent.setText(R.string.week_average_blood_oxygen);
        tvOxygenGone.setVisibility(View.GONE);
        rvOxygenList.setVisibility(View.GONE);
        getPresenter().queryBloodOxygenData(startTime, endTime);
    }

    /**
     * Expects a yyyy-MM string: the first part becomes the year and the second the month, and
     * parseInt drops any leading zero, so "03" becomes 3.
     */
    @Override
    protected void refreshMonthData(String time) {
        tvCommonContent.setText(R.string.month_average_blood_oxygen);
        tvOxygenGone.setVisibility(View.GONE);
        rvOxygenList.setVisibility(View.GONE);
        String[] split = time.split("-");
        getPresenter().queryBloodOxygenData(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
    }

    /**
     * The chart is fed only for the range whose radio button is checked, using the week bounds or
     * the month string; if neither is checked, the chart is left as it was.
     */
    @Override
    public void showTotalBloodOxygenData(String avgValue, String bloodOxygenLow, String bloodOxygenHigh, List<BloodOxygenRecord> totalList) {
        tvTotalData.setText(avgValue);
        tvCommonUnit.setText("%");
        tvOxygenLow.setText(changeFontSize(bloodOxygenLow));
        tvOxygenHigh.setText(changeFontSize(bloodOxygenHigh));
        if (rb_week.isChecked()) {
            String startWeek = getStartWeek();
            String endWeek = getEndWeek();
            view_blood_oxygen_histogram.setBloodOxygenList(totalList, startWeek, endWeek);
        }
        if (rb_month.isChecked()) {
            String month = getDate();
            view_blood_oxygen_histogram.setBloodOxygenList(totalList, month);
        }
    }

    /**
     * Hands the same list to the adapter and the chart. The model reverses the day record's list
     * before it reaches here, so this reversed order is the order shown.
     */
    @Override
    public void showBloodOxygenData(String avgValue, String bloodOxygenLow, String bloodOxygenHigh, List<BloodOxygenInfo> bloodOxygenInfoList) {
        bloodOxygenInfos = bloodOxygenInfoList;
        tvTotalData.setText(avgValue);
        tvCommonUnit.setText("%");
        tvOxygenLow.setText(changeFontSize(bloodOxygenLow));
        tvOxygenHigh.setText(changeFontSize(bloodOxygenHigh));
        bloodOxygenAdapter.setNewInstance(bloodOxygenInfoList);
        view_blood_oxygen_histogram.setBloodOxygenList(bloodOxygenInfoList);
    }

    @Override
    public void refreshBloodOxygenData() {
        refreshData();
    }

    /**
     * Adds " %" to the value and makes only the digits bold, at the sp_19 size. For "96" the text
     * is "96 %" and both spans cover indices 0 to 2, so the space and the sign keep the TextView's
     * own style.
     */
    private SpannableString changeFontSize(String data) {
        String txt = data + " %";
        SpannableString spannableString = new SpannableString(txt);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_19));
        spannableString.setSpan(absoluteSizeSpan, 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * On reconnect, non-JL devices have the flag reset to 0 and the text reset to begin_measure,
     * so the first tap after connecting sends a start command.
     */
    @Override
    public void onBluetoothConnectState(boolean state) {
        if (getPresenter().isJLDevice()) {
            btnBloodOxygenTest.setVisibility(state ? View.VISIBLE : View.GONE);
        } else {
            btnBloodOxygenTest.setVisibility(state ? View.VISIBLE : View.GONE);
            if (state) {
                flag = 0;
                btnBloodOxygenTest.setText(R.string.begin_measure);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().close();
    }
}
