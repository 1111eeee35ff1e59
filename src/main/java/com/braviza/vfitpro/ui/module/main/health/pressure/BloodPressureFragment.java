/*
 * Shows blood-pressure data on a screen that switches between day, week and month. Each switch
 * first changes the labels and which views are visible, then asks the presenter for data. The
 * presenter answers through showBloodPressureData for a day, which fills the reading list and
 * histogram, or through showTotalBloodPressureData for a week or month, which fills the histogram.
 * The flag field holds the measuring state; the button toggles it, and showMeasureBtnState and
 * connection changes overwrite it. Which buttons are visible depends on whether the device is a JL
 * device and on the connection state.
 */
package com.braviza.vfitpro.ui.module.main.health.pressure;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureRecord;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.ui.module.main.mine.privatemode.pressure.PrivateBloodPressureFragment;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.histogram.BloodPressureHistogramView;

import java.util.List;
import java.util.Map;

public class BloodPressureFragment extends SwitchDateFragment<BloodPressurePresenter>
        implements BloodPressureContract.IBloodPressureView {

    @BindView(R.id.btn_blood_pressure_test)
    Button btnBloodPressureTest;
    @BindView(R.id.btn_blood_pressure_private)
    Button btnBloodPressurePrivate;
    @BindView(R.id.linear_blood_pressure_state)
    LinearLayout linear_blood_pressure_state;
    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTime;
    @BindView(R.id.nsv_blood_pressure)
    NestedScrollView nsv_blood_pressure;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;
    @BindView(R.id.tv_left_pressure)
    TextView tvLeftPressure;
    @BindView(R.id.tv_right_pressure)
    TextView tvRightPressure;
    @BindView(R.id.tv_pressure_low)
    TextView tvPressureLow;
    @BindView(R.id.tv_pressure_gone)
    TextView tvPressureGone;
    @BindView(R.id.tv_pressure_high)
    TextView tvPressureHigh;
    @BindView(R.id.rv_pressure_list)
    RecyclerView rvPressureList;
    @BindView(R.id.view_blood_pressure_histogram)
    BloodPressureHistogramView view_blood_pressure_histogram;

    /**
     * Host activity, set in initUI; used for the toolbar, the date picker and the fragment
     * container id.
     */
    private HealthActivity healthActivity;
    private BloodPressureAdapter bloodPressureAdapter;
    /**
     * 0 means idle and 1 means measuring; this value is sent to the presenter when the button
     * toggles.
     */
    private int flag = 0;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_blood_pressure, container, false);
    }

    @Override
    protected void initUI() {
        super.initUI();

        healthActivity = (HealthActivity) getActivity();

        // initData reads this text back as the first day to query.
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        tvSwitchDateTime.setText(currentDate);

        tvCommonContent.setText(R.string.average_blood_pressure);
        tvLeftPressure.setText(R.string.lowest_blood_pressure);
        tvRightPressure.setText(R.string.most_hypertension);
        tvPressureGone.setVisibility(View.VISIBLE);

        // Each row is bound by BloodPressureAdapter into item_measure_record.
        bloodPressureAdapter = new BloodPressureAdapter(R.layout.item_measure_record);

        rvPressureList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPressureList.setAdapter(bloodPressureAdapter);
    }

    @Override
    protected BloodPressurePresenter initPresenter() {
        return new BloodPressurePresenter(this);
    }

    @Override
    protected void initData() {
        // On JL devices the measure button is hidden. The private-mode button is shown only when a
        // device is connected and private blood pressure is not closed.
        if (getPresenter().isJLDevice()) {
            btnBloodPressureTest.setVisibility(View.GONE);
            int functionControl = DeviceManager.getInstance().getFunctionControlClose();
            boolean privateClosed = ProtocolUtils.isFunctionControlSwitchClose(functionControl, DataEnum.FunctionCloseType.PRIVATE_BLOOD_PRESSURE);
            boolean connected = getPresenter().isConnectDevice();
            btnBloodPressurePrivate.setVisibility(connected && !privateClosed ? View.VISIBLE : View.GONE);
        } else {
            boolean connected = getPresenter().isConnectDevice();
            btnBloodPressureTest.setVisibility(connected ? View.VISIBLE : View.GONE);
        }

        // Loads today's readings, using the date written into tvSwitchDateTime by initUI.
        getPresenter().queryBloodPressureData(tvSwitchDateTime.getText().toString());

        // Sets registerTime to the first day of the earliest month. getListDate always holds at
        // least the current month, so element 0 exists even before any records have arrived.
        registerTime = getPresenter().getListDate().get(0) + "-01";
    }

    @Override
    public void onClickToolbarRight(View view) {
        super.onClickToolbarRight(view);
        // Shares a screenshot of the scrolling content.
        ScreenShot.shotShare(getActivity(), nsv_blood_pressure);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplies this screen's toolbar title and share icon on the host activity each time
            // the fragment becomes visible.
            healthActivity.setToolbarTitle(R.string.blood_pressure);
            healthActivity.setToolbarRightIcon(R.mipmap.ic_share);
        }
    }

    @OnClick({R.id.btn_blood_pressure_test, R.id.btn_blood_pressure_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_blood_pressure_test:
                // The flag is flipped before it is sent, so the presenter receives the new state:
                // 1 to start and 0 to stop.
                if (flag == 0) {
                    flag = 1;
                    btnBloodPressureTest.setText(R.string.stop_measure);
                } else {
                    flag = 0;
                    btnBloodPressureTest.setText(R.string.begin_measure);
                }
                getPresenter().sendBloodPressureData(flag);
                break;
            case R.id.btn_blood_pressure_private:
                // Adds the private blood-pressure fragment into the host's fragment container.
                readyGoAdd(healthActivity.getFragmentId(), this, new PrivateBloodPressureFragment());
                break;
            default:
                break;
        }
    }

    @Override
    public void showMeasureBtnState(int state) {
        // Any non-zero state reported back counts as measuring. Setting flag here keeps the next
        // button press toggling from the real state.
        if (state == 0) {
            flag = 0;
            btnBloodPressureTest.setText(R.string.begin_measure);
        } else {
            flag = 1;
            btnBloodPressureTest.setText(R.string.stop_measure);
        }
    }

    @Override
    protected void onClickData(View view, String time) {
        List<String> listDate = getPresenter().getListDate();
        Map<String, List<Integer>> mapSelectDate = getPresenter().getMapSelectDate();

        // mapSelectDate stays empty until the presenter has received records, so no picker opens
        // without data, even though listDate always has the current month.
        if (null == listDate || listDate.isEmpty() || null == mapSelectDate || mapSelectDate.isEmpty()) return;

        // The chosen date is written to the base class's tv_time, and that day is then loaded.
        PopupWindowDialog.showSelectDateDialog(healthActivity, view, time, listDate, mapSelectDate, selectDate -> {
            tv_time.setText(selectDate);
            refreshDayData(selectDate);
        });
    }

    @Override
    protected void refreshDayData(String date) {
        // Day mode hides the state legend, shows the minimum and maximum readings and the record
        // list, and restores the day labels that week and month mode replace.
        linear_blood_pressure_state.setVisibility(View.GONE);
        tvCommonContent.setText(R.string.average_blood_pressure);
        tvLeftPressure.setText(R.string.lowest_blood_pressure);
        tvRightPressure.setText(R.string.most_hypertension);
        tvPressureGone.setVisibility(View.VISIBLE);
        rvPressureList.setVisibility(View.VISIBLE);

        getPresenter().queryBloodPressureData(date);
    }

    @Override
    protected void refreshWeekData(String startTime, String endTime) {
        // Week mode shows the legend and the diastolic and systolic range labels, and hides the
        // per-reading list.
        linear_blood_pressure_state.setVisibility(View.VISIBLE);
        tvCommonContent.setText(R.string.week_average_blood_pressure);
        tvLeftPressure.setText(R.string.blood_pressure_diastolic);
        tvRightPressure.setText(R.string.blood_pressure_systolic);
        tvPressureGone.setVisibility(View.GONE);
        rvPressureList.setVisibility(View.GONE);

        getPresenter().queryBloodPressureData(startTime, endTime);
    }

    @Override
    protected void refreshMonthData(String date) {
        linear_blood_pressure_state.setVisibility(View.VISIBLE);
        tvCommonContent.setText(R.string.month_average_blood_pressure);
        tvLeftPressure.setText(R.string.blood_pressure_diastolic);
        tvRightPressure.setText(R.string.blood_pressure_systolic);

        // The date's first two dash-separated pieces are parsed as the year and the month; text
        // that is not numeric there makes Integer.parseInt throw.
        String[] strings = date.split("-");

        tvPressureGone.setVisibility(View.GONE);
        rvPressureList.setVisibility(View.GONE);

        getPresenter().queryBloodPressureData(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
    }

    @Override
    public void showTotalBloodPressureData(String avgSystolic, String avgDiastolic,
                                           String minDiastolic, String maxDiastolic,
                                           String minSystolic, String maxSystolic,
                                           List<BloodPressureRecord> list) {
        // Week and month summaries show the diastolic and the systolic range as "min-max", while
        // the day view uses "sys/dia".
        tvTotalData.setText(String.format("%s/%s", avgSystolic, avgDiastolic));
        // The histogram is filled here only when the week or month button is checked; the day view
        // fills it in showBloodPressureData.
        tvCommonUnit.setText("mmHg");
        tvPressureLow.setText(changeFontSize(String.format("%s-%s ", minDiastolic, maxDiastolic)));
        tvPressureHigh.setText(changeFontSize(String.format("%s-%s ", minSystolic, maxSystolic)));

        if (rb_week.isChecked()) {
            String startTime = getStartWeek();
            String endTime = getEndWeek();
            view_blood_pressure_histogram.setBloodPressureList(list, startTime, endTime);
        }

        if (rb_month.isChecked()) {
            String time = getDate();
            view_blood_pressure_histogram.setBloodPressureList(list, time);
        }
    }

    @Override
    public void showBloodPressureData(String avgSystolic, String avgDiastolic,
                                      String minSystolic, String minDiastolic,
                                      String maxSystolic, String maxDiastolic,
                                      List<BloodPressureInfo> list) {
        tvTotalData.setText(String.format("%s/%s", avgSystolic, avgDiastolic));
        tvCommonUnit.setText("mmHg");
        // The day view shows the lowest and highest readings as "systolic/diastolic".
        tvPressureLow.setText(changeFontSize(String.format("%s/%s ", minSystolic, minDiastolic)));
        tvPressureHigh.setText(changeFontSize(String.format("%s/%s ", maxSystolic, maxDiastolic)));

        // Replaces the adapter's whole list with this day's readings.
        bloodPressureAdapter.setNewInstance(list);

        view_blood_pressure_histogram.setBloodPressureList(list);
    }

    private SpannableString changeFontSize(String str) {
        // Appends the unit, then styles everything except the last four characters. For example,
        // "80-90 " becomes "80-90 mmHg", 10 characters long, and the span covers 0 to 6, so only
        // the value and its space are enlarged.
        str = str + "mmHg";

        SpannableString ss = new SpannableString(str);
        // the value part before the "mmHg" unit is drawn larger and bold
        AbsoluteSizeSpan ass_sp_19 = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_19));
        ss.setSpan(ass_sp_19, 0, str.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan style_rm = new StyleSpan(Typeface.BOLD);
        ss.setSpan(style_rm, 0, str.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void onBluetoothConnectState(boolean isActive) {
        // On JL devices only the private button follows the connection, and only while private
        // blood pressure is not switched off. On other devices the measure button follows the
        // connection, and a reconnect resets it to idle.
        if (getPresenter().isJLDevice()) {
            int functionControl = DeviceManager.getInstance().getFunctionControlClose();
            boolean privateClosed = ProtocolUtils.isFunctionControlSwitchClose(functionControl, DataEnum.FunctionCloseType.PRIVATE_BLOOD_PRESSURE);
            btnBloodPressurePrivate.setVisibility(isActive && !privateClosed ? View.VISIBLE : View.GONE);
        } else {
            btnBloodPressureTest.setVisibility(isActive ? View.VISIBLE : View.GONE);
            if (isActive) {
                flag = 0;
                btnBloodPressureTest.setText(R.string.begin_measure);
            }
        }
    }

    @Override
    public void refreshBloodPressure() {
        // Delegates to the base class's refreshData to reload the data.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base class has handled destruction.
        getPresenter().close();
    }
}
