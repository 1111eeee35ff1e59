/*
 * Shows blood-lipid results for a selected day, week or month and lets the user start or stop a
 * measurement on a connected device. The date-switching base class calls refreshDayData,
 * refreshWeekData or refreshMonthData, and each one relabels the summary and asks the presenter to
 * query data. The presenter answers through showBloodLipidsData for a day or
 * showWeekBloodLipidsData for a week or month, and these fill the averages, min/max values,
 * histogram and, for a day only, the record list. The measurement state is a 0/1 flag shared
 * between button clicks, presenter callbacks and Bluetooth connection events.
 */
package com.braviza.vfitpro.ui.module.main.health.lipids;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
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
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsRecord;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.histogram.BloodLipidsHistogramView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BloodLipidsFragment extends SwitchDateFragment<BloodLipidsPresenter> implements BloodLipidsContract.IBloodLipidsView {

    @BindView(R.id.btn_blood_lipids_test)
    Button btnBloodLipidsTest;
    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTimeLipids;
    @BindView(R.id.tv_total_data1)
    TextView tvTotalData1;
    @BindView(R.id.tv_total_data2)
    TextView tvTotalData2;
    @BindView(R.id.tv_total_data3)
    TextView tvTotalData3;
    @BindView(R.id.tv_total_data4)
    TextView tvTotalData4;
    @BindView(R.id.tv_common_unit1)
    TextView tvCommonUnit1;
    @BindView(R.id.tv_common_unit2)
    TextView tvCommonUnit2;
    @BindView(R.id.tv_common_unit3)
    TextView tvCommonUnit3;
    @BindView(R.id.tv_common_unit4)
    TextView tvCommonUnit4;
    @BindView(R.id.tv_common_content1)
    TextView tvCommonContent1;
    @BindView(R.id.tv_common_content2)
    TextView tvCommonContent2;
    @BindView(R.id.tv_common_content3)
    TextView tvCommonContent3;
    @BindView(R.id.tv_common_content4)
    TextView tvCommonContent4;
    @BindView(R.id.tv_lipids_low1)
    TextView tvLipidsLow1;
    @BindView(R.id.tv_lipids_low2)
    TextView tvLipidsLow2;
    @BindView(R.id.tv_lipids_low3)
    TextView tvLipidsLow3;
    @BindView(R.id.tv_lipids_low4)
    TextView tvLipidsLow4;
    @BindView(R.id.tv_lipids_high1)
    TextView tvLipidsHigh1;
    @BindView(R.id.tv_lipids_high2)
    TextView tvLipidsHigh2;
    @BindView(R.id.tv_lipids_high3)
    TextView tvLipidsHigh3;
    @BindView(R.id.tv_lipids_high4)
    TextView tvLipidsHigh4;
    @BindView(R.id.tv_reference_text0001)
    TextView tvReferenceText0001;
    @BindView(R.id.tv_reference_text0002)
    TextView tvReferenceText0002;
    @BindView(R.id.tv_reference_text0003)
    TextView tvReferenceText0003;
    @BindView(R.id.tv_reference_text0004)
    TextView tvReferenceText0004;
    @BindView(R.id.nsv_blood_lipids)
    NestedScrollView nsv_blood_lipids;
    @BindView(R.id.rv_lipids_list)
    RecyclerView rvLipidsList;
    @BindView(R.id.tv_blood_lipids_desc_empty_stomach1)
    TextView tvDescEmptyStomach1;
    @BindView(R.id.tv_blood_lipids_desc_empty_stomach2)
    TextView tvDescEmptyStomach2;
    @BindView(R.id.tv_blood_lipids_desc_empty_stomach3)
    TextView tvDescEmptyStomach3;
    @BindView(R.id.tv_blood_lipids_desc_empty_stomach4)
    TextView tvDescEmptyStomach4;
    @BindView(R.id.view_blood_lipids_histogram)
    BloodLipidsHistogramView view_blood_lipids_histogram;
    @BindView(R.id.tv_lipids_gone)
    TextView tvLipidsGone;

    /**
     * Created in initUI, so showBloodLipidsData must not run before initUI.
     */
    private BloodLipidsAdapter bloodLipidsAdapter;
    /**
     * Set in initUI by casting the host, so the fragment must be attached to a HealthActivity or
     * the cast throws ClassCastException.
     */
    private HealthActivity healthActivity;
    /**
     * Measurement state: 0 means idle and the button offers "begin", and 1 means measuring and it
     * offers "stop". This same value is sent to the presenter.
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
        return inflater.inflate(R.layout.fragment_blood_lipids, container, false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The activity is cached here for later use in onHiddenChanged and onClickData.
        healthActivity = (HealthActivity) getActivity();

        String curDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        tvSwitchDateTimeLipids.setText(curDate);

        tvCommonContent1.setText(R.string.average_total_cholesterol);
        tvCommonContent2.setText(R.string.average_triglyceride);
        tvCommonContent3.setText(R.string.average_high_density_lipoprotein_cholesterol);
        tvCommonContent4.setText(R.string.average_low_density_lipoprotein_cholesterol);

        // The list header and the list start in day mode. Week and month views hide them, and
        // showBloodLipidsData shows them again.
        tvLipidsGone.setVisibility(View.VISIBLE);
        bloodLipidsAdapter = new BloodLipidsAdapter(R.layout.lipids_item_measure_record);
        rvLipidsList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLipidsList.setAdapter(bloodLipidsAdapter);
    }

    @Override
    protected BloodLipidsPresenter initPresenter() {
        return new BloodLipidsPresenter(this);
    }

    @Override
    protected void initData() {
        // The first query uses today's date, which initUI wrote into the date view.
        String queryDate = tvSwitchDateTimeLipids.getText().toString();
        getPresenter().queryBloodLipidsData(queryDate);

        // On devices where isJLDevice is true, the measure button is always hidden. Otherwise it
        // follows the current connection state.
        if (getPresenter().isJLDevice()) {
            btnBloodLipidsTest.setVisibility(View.GONE);
        } else {
            boolean connectDevice = getPresenter().isConnectDevice();
            btnBloodLipidsTest.setVisibility(connectDevice ? View.VISIBLE : View.GONE);
        }

        // registerTime is an inherited field. It becomes the first entry of the presenter's date
        // list with "-01" appended. An empty list makes get(0) throw IndexOutOfBoundsException.
        registerTime = getPresenter().getListDate().get(0) + "-01";

        // The reference ranges are rewritten only for mg/dL; for mmol/L the layout's own text
        // stays. With "#.##", 5.20 * 38.67 = 201.084 shows as "<201.08mg/dL". The range 0.56–1.70
        // * 88.5 shows as "49.56～150.45mg/dL". 1.03–2.07 * 38.46 shows as "39.61～79.61mg/dL", and
        // 3.40 * 38.57 = 131.138 shows as "≤131.14mg/dL".
        if (getPresenter().getTcUnit() == 1) {
            DecimalFormat d = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            d.applyPattern("#.##");
            String mgDlValue1 = "<" + d.format(5.20 * 38.67) + "mg/dL";
            String mgDlValue2 = d.format(0.56 * 88.5) + "～" + d.format(1.70 * 88.5) + "mg/dL";
            String mgDlValue3 = d.format(1.03 * 38.46) + "～" + d.format(2.07 * 38.46) + "mg/dL";
            String mgDlValue4 = "≤" + d.format(3.40 * 38.57) + "mg/dL";
            tvDescEmptyStomach1.setText(mgDlValue1);
            tvDescEmptyStomach2.setText(mgDlValue2);
            tvDescEmptyStomach3.setText(mgDlValue3);
            tvDescEmptyStomach4.setText(mgDlValue4);
        }
    }

    /**
     * The reference labels are rebuilt from string resources on every resume. Each one gets its
     * abbreviation, for example the total-cholesterol label followed by "(TC)".
     */
    @Override
    public void onResume() {
        super.onResume();
        // 显示字段
        String text0001 = requireContext().getString(R.string.total_cholesterol) + "(TC)";
        String text0002 = requireContext().getString(R.string.triglyceride) + "(TG)";
        String text0003 = requireContext().getString(R.string.high_density_lipoprotein_cholesterol) + "(HDLC)";
        String text0004 = requireContext().getString(R.string.low_density_lipoprotein_cholesterol) + "(LDLC)";
        tvReferenceText0001.setText(text0001);
        tvReferenceText0002.setText(text0002);
        tvReferenceText0003.setText(text0003);
        tvReferenceText0004.setText(text0004);
    }

    @Override
    public void onClickToolbarRight(View v) {
        super.onClickToolbarRight(v);
        // Shares a screenshot of the whole scroll view rather than only the visible screen area.
        ScreenShot.shotShare(getActivity(), nsv_blood_lipids);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar title and share icon are set only when the fragment becomes visible, because
        // sibling fragments in the activity set their own.
        if (!hidden) {
            healthActivity.setToolbarTitle(R.string.blood_lipids);
            healthActivity.setToolbarRightIcon(R.mipmap.ic_share);
        }
    }

    @OnClick(R.id.btn_blood_lipids_test)
    public void onViewClicked(View view) {

        int viewId = view.getId();
        if (viewId == R.id.btn_blood_lipids_test) {

            // Each click flips the flag and the button label together. The new flag is then sent,
            // so 1 asks to start a measurement and 0 asks to stop it.
            if (flag == 0) {
                flag = 1;
                btnBloodLipidsTest.setText(R.string.stop_measure);
            } else {
                flag = 0;
                btnBloodLipidsTest.setText(R.string.begin_measure);
            }
            getPresenter().sendBloodLipidsData(flag);
        }
    }

    @Override
    protected void onClickData(View view, String date) {
        // The dialog's choices come from the presenter's date list and date map. Picking a date
        // writes it into the inherited tv_time view and reloads that day.
        PopupWindowDialog.showSelectDateDialog(
                healthActivity,
                view,
                date,
                getPresenter().getListDate(),
                getPresenter().getMapSelectDate(),
                time -> {
                    tv_time.setText(time);
                    refreshDayData(time);
                }
        );
    }

    @Override
    protected void refreshDayData(String time) {
        // The labels are reset to day averages, because week or month views may have replaced
        // them.
        tvCommonContent1.setText(R.string.average_total_cholesterol);
        tvCommonContent2.setText(R.string.average_triglyceride);
        tvCommonContent3.setText(R.string.average_high_density_lipoprotein_cholesterol);
        tvCommonContent4.setText(R.string.average_low_density_lipoprotein_cholesterol);

        getPresenter().queryBloodLipidsData(time);
    }

    @Override
    protected void refreshWeekData(String startWeek, String endWeek) {
        tvCommonContent1.setText(R.string.week_average_total_cholesterol);
        tvCommonContent2.setText(R.string.week_average_triglyceride);
        tvCommonContent3.setText(R.string.week_average_high_density_lipoprotein_cholesterol);
        tvCommonContent4.setText(R.string.week_average_low_density_lipoprotein_cholesterol);

        // Week mode hides the per-record list and its header. Results arrive through
        // showWeekBloodLipidsData.
        tvLipidsGone.setVisibility(View.GONE);
        rvLipidsList.setVisibility(View.GONE);
        getPresenter().queryBloodLipidsData(startWeek, endWeek);
    }

    @Override
    protected void refreshMonthData(String time) {
        tvCommonContent1.setText(R.string.month_average_total_cholesterol);
        tvCommonContent2.setText(R.string.month_average_triglyceride);
        tvCommonContent3.setText(R.string.month_average_high_density_lipoprotein_cholesterol);
        tvCommonContent4.setText(R.string.month_average_low_density_lipoprotein_cholesterol);

        tvLipidsGone.setVisibility(View.GONE);
        rvLipidsList.setVisibility(View.GONE);

        // The text is expected in "year-month..." form, for example "2023-04" gives year 2023 and
        // month 4. Text that is not numeric makes parseInt throw NumberFormatException.
        String[] split = time.split("-");
        getPresenter().queryBloodLipidsData(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
    }

    @Override
    public void showMeasureBtnState(int flag) {
        // The flag is synced from the presenter so that the next click toggles from the device's
        // actual state.
        this.flag = flag;
        if (flag == 0) {
            btnBloodLipidsTest.setText(R.string.begin_measure);
        } else {
            btnBloodLipidsTest.setText(R.string.stop_measure);
        }
    }

    @Override
    public void showWeekBloodLipidsData(String avgCholesterol, String avgTriglycerides, String avgHighLipoprotein,
                                        String avgLowLipoprotein, String minCholesterol, String minTriglycerides,
                                        String minHighLipoprotein, String minLowLipoprotein, String maxCholesterol,
                                        String maxTriglycerides, String maxHighLipoprotein, String maxLowLipoprotein,
                                        List<BloodLipidsRecord> infoList) {

        int tcUnit = getPresenter().getTcUnit();

        tvTotalData1.setText(avgCholesterol);
        tvTotalData2.setText(avgTriglycerides);
        tvTotalData3.setText(avgHighLipoprotein);
        tvTotalData4.setText(avgLowLipoprotein);

        String unit = "mmol/L";
        if (tcUnit == 1) {
            unit = "mg/dL";
        }
        // The averages arrive as plain numbers, so the unit goes in separate views. The min/max
        // values instead carry their own suffix through changeFontSize.
        tvCommonUnit1.setText(unit);
        tvCommonUnit2.setText(unit);
        tvCommonUnit3.setText(unit);
        tvCommonUnit4.setText(unit);

        tvLipidsLow1.setText(changeFontSize(minCholesterol));
        tvLipidsLow2.setText(changeFontSize(minTriglycerides));
        tvLipidsLow3.setText(changeFontSize(minHighLipoprotein));
        tvLipidsLow4.setText(changeFontSize(minLowLipoprotein));
        tvLipidsHigh1.setText(changeFontSize(maxCholesterol));
        tvLipidsHigh2.setText(changeFontSize(maxTriglycerides));
        tvLipidsHigh3.setText(changeFontSize(maxHighLipoprotein));
        tvLipidsHigh4.setText(changeFontSize(maxLowLipoprotein));

        view_blood_lipids_histogram.setTcUnit(tcUnit);
        if (rb_week.isChecked()) {
            String startWeek = getStartWeek();
            String endWeek = getEndWeek();
            view_blood_lipids_histogram.setBloodLipidsList(infoList, startWeek, endWeek);
        }
        if (rb_month.isChecked()) {
            String monthDate = getDate();
            view_blood_lipids_histogram.setBloodLipidsList(infoList, monthDate);
        }
    }

    @Override
    public void showBloodLipidsData(String avgCholesterol, String avgTriglycerides, String avgHighLipoprotein,
                                    String avgLowLipoprotein, String minCholesterol, String minTriglycerides,
                                    String minHighLipoprotein, String minLowLipoprotein, String maxCholesterol,
                                    String maxTriglycerides, String maxHighLipoprotein, String maxLowLipoprotein,
                                    List<BloodLipidsInfo> infoList) {

        int tcUnit = getPresenter().getTcUnit();

        tvTotalData1.setText(avgCholesterol);
        tvTotalData2.setText(avgTriglycerides);
        tvTotalData3.setText(avgHighLipoprotein);
        tvTotalData4.setText(avgLowLipoprotein);

        String unit = "mmol/L";
        if (tcUnit == 1) {
            unit = "mg/dL";
        }

        tvCommonUnit1.setText(unit);
        tvCommonUnit2.setText(unit);
        tvCommonUnit3.setText(unit);
        tvCommonUnit4.setText(unit);

        tvLipidsLow1.setText(changeFontSize(minCholesterol));
        tvLipidsLow2.setText(changeFontSize(minTriglycerides));
        tvLipidsLow3.setText(changeFontSize(minHighLipoprotein));
        tvLipidsLow4.setText(changeFontSize(minLowLipoprotein));
        tvLipidsHigh1.setText(changeFontSize(maxCholesterol));
        tvLipidsHigh2.setText(changeFontSize(maxTriglycerides));
        tvLipidsHigh3.setText(changeFontSize(maxHighLipoprotein));
        tvLipidsHigh4.setText(changeFontSize(maxLowLipoprotein));

        // Day results re-show the list hidden by week or month mode. setTcUnit must come before
        // setNewInstance so that the new rows bind in the current unit.
        tvLipidsGone.setVisibility(View.VISIBLE);
        rvLipidsList.setVisibility(View.VISIBLE);
        bloodLipidsAdapter.setTcUnit(tcUnit);
        bloodLipidsAdapter.setNewInstance(infoList);

        view_blood_lipids_histogram.setTcUnit(tcUnit);
        view_blood_lipids_histogram.setBloodLipidsList(infoList);
    }

    @Override
    public void refreshBloodLipidsData() {
        refreshData();
    }

    /**
     * Appends the current unit to the value and draws the last six characters at the sp_12 size.
     * For example, "5.2" becomes "5.2mmol/L" with length 9, so characters 3 to 9, "mmol/L", are
     * resized. A value with fewer than one character plus suffix would make len - 6 negative.
     */
    private SpannableString changeFontSize(String str) {
        if (getPresenter().getTcUnit() == 1) {
            str = str + "mg/dL";
        } else {
            str = str + "mmol/L";
        }
        SpannableString sp = new SpannableString(str);//需要改变的字符串
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_12));//设置的字号
        int len = sp.length();
        sp.setSpan(ass, len - 6, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//执行大小调整
        return sp;
    }

    @Override
    public void onBluetoothConnectState(boolean isConnect) {
        // Visibility follows the presenter's connection check rather than the isConnect argument.
        // A new connection resets the flag to 0 so that the next click starts a measurement.
        boolean connectDevice = getPresenter().isConnectDevice();
        btnBloodLipidsTest.setVisibility(connectDevice ? View.VISIBLE : View.GONE);
        if (isConnect) {
            flag = 0;
            btnBloodLipidsTest.setText(R.string.begin_measure);
        }
    }

    @Override
    public void onDestroy() {
        // When the fragment is destroyed, the presenter is closed and a 0 is sent so that any
        // running measurement is stopped.
        super.onDestroy();
        getPresenter().close();
        getPresenter().sendBloodLipidsData(0);
    }
}
