/*
 * Shows uric acid results for a chosen day, week or month and starts or stops a measurement on the
 * connected device. Date changes from the inherited switcher arrive in refreshDayData,
 * refreshWeekData or refreshMonthData, and each asks the presenter for data. Results come back
 * through showUricAcidData for a day, which fills the list and histogram, or showWeekUricAcidData
 * for a week or month, which fills the histogram only. The flag field tracks the measuring state
 * and is shared by the button handler, the device callbacks and onDestroy. The unit is read from
 * the presenter on every display call.
 */
package com.braviza.vfitpro.ui.module.main.health.uricacid;

import android.text.Spannable;
import android.text.SpannableString;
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
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidRecord;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.histogram.UricAcidHistogramView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 尿酸
 */
public class UricAcidFragment extends SwitchDateFragment<UricAcidPresenter> implements UricAcidContract.IUricAcidView {

    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTime;
    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.tv_uricacid_low)
    TextView tvSugarLow;
    @BindView(R.id.tv_uricacid_high)
    TextView tvSugarHigh;
    @BindView(R.id.btn_uric_acid_test)
    Button btnUricAcidTest;
    @BindView(R.id.view_uric_acid_histogram)
    UricAcidHistogramView view_uric_acid_histogram;
    @BindView(R.id.tv_uricacid_gone)
    TextView tvSugarGone;
    @BindView(R.id.rv_uricacid_list)
    RecyclerView rvSugarList;
    @BindView(R.id.nsv_uric_acid)
    NestedScrollView nsv_uric_acid;
    @BindView(R.id.tv_uric_acid_desc_empty_stomach)
    TextView tvDescEmptyStomach;
    private UricAcidAdapter uricAcidAdapter;
    private int flag = 0;//0是结束检测，1是开始检测

    /**
     * Assigned in initUI by casting the host activity. onHiddenChanged and onClickData dereference
     * it, so they depend on initUI having run inside a HealthActivity.
     */
    private HealthActivity healthActivity;


    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_uric_acid, container, false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        healthActivity = (HealthActivity) getActivity();
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        // Starts on today's date, and initData later reads this label to run the first query.
        tvSwitchDateTime.setText(currentDate);
        tvCommonContent.setText(R.string.average_uric_acid);
        tvSugarGone.setVisibility(View.VISIBLE);
        // The adapter is created once here, and later display calls only replace its data.
        uricAcidAdapter = new UricAcidAdapter(R.layout.item_measure_record);
        rvSugarList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSugarList.setAdapter(uricAcidAdapter);
    }

    @Override
    protected UricAcidPresenter initPresenter() {
        return new UricAcidPresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().queryUricAcidData(tvSwitchDateTime.getText().toString());
        // JL devices never show the test button. Other devices show it only while the presenter
        // reports a connection.
        if (getPresenter().isJLDevice()) {
            btnUricAcidTest.setVisibility(View.GONE);
        } else {
            btnUricAcidTest.setVisibility(getPresenter().isConnectDevice() ? View.VISIBLE : View.GONE);
        }
        // Appends "-01" to the first entry of the presenter's date list. get(0) throws if that
        // list is empty.
        registerTime = getPresenter().getListDate().get(0) + "-01";
        // In mg/dL the fasting reference text is rebuilt. With "#.#" the bounds format as "2.5"
        // and "7", giving "2.5～7mg/dL". In umol/L the layout's own text stays.
        if (getPresenter().getUaUnit() == 1) {
            //表示mg/dL
            DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            format.applyPattern("#.#");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder
                    .append(format.format(2.5))
                    .append("～")
                    .append(format.format(7.0))
                    .append("mg/dL");
            String str_fasting = stringBuilder.toString();
            stringBuilder = new StringBuilder();
            stringBuilder
                    .append(format.format(3.52))
                    .append("～")
                    .append(format.format(7.05))
                    .append("mg/dL");
            String str_taking = stringBuilder.toString();
            tvDescEmptyStomach.setText(str_fasting);
        }
    }

    @Override
    public void onClickToolbarRight(View view) {
        super.onClickToolbarRight(view);
        // Shares a screenshot of the scroll view's content.
        ScreenShot.shotShare(getActivity(), nsv_uric_acid);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, the host toolbar is set back to this screen's
        // title and share icon.
        if (!hidden) {
            healthActivity.setToolbarTitle(R.string.uric_acid);
            healthActivity.setToolbarRightIcon(R.mipmap.ic_share);
        }
    }


    @OnClick({R.id.btn_uric_acid_test})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_uric_acid_test) {
            // The flag and label are toggled before sending, so the command carries the new state:
            // the first tap sends 1 and the next sends 0.
            if (flag == 0) {//开始检测
                flag = 1;
                btnUricAcidTest.setText(R.string.stop_measure);
            } else {
                flag = 0;
                btnUricAcidTest.setText(R.string.begin_measure);
            }
            getPresenter().sendUricAcidData(flag);
        }
    }


    @Override
    protected void onClickData(View v, String text) {
        List<String> listData = getPresenter().getListDate();
        Map<String, List<Integer>> map = getPresenter().getMapSelectDate();
        // The picked date updates the inherited label and reloads that day.
        PopupWindowDialog.showSelectDateDialog(healthActivity, v, text, listData, map, selectDate -> {
            tv_time.setText(selectDate);
            refreshDayData(selectDate);
        });
    }

    @Override
    protected void refreshDayData(String date) {
        tvCommonContent.setText(R.string.average_uric_acid);
        getPresenter().queryUricAcidData(date);
    }

    @Override
    protected void refreshWeekData(String startWeek, String endWeek) {
        tvCommonContent.setText(R.string.week_average_uric_acid);
        // Week and month views hide the per-reading list, and showUricAcidData makes it visible
        // again for a single day.
        tvSugarGone.setVisibility(View.GONE);
        rvSugarList.setVisibility(View.GONE);
        getPresenter().queryUricAcidData(startWeek, endWeek);
    }

    @Override
    protected void refreshMonthData(String date) {
        tvCommonContent.setText(R.string.month_average_uric_acid);
        tvSugarGone.setVisibility(View.GONE);
        rvSugarList.setVisibility(View.GONE);
        // Expects year and month separated by "-", as in "yyyy-MM". A missing part throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] month = date.split("-");
        getPresenter().queryUricAcidData(Integer.parseInt(month[0]), Integer.parseInt(month[1]));
    }

    @Override
    public void showMeasureBtnState(int state) {
        // The state reported by the device overwrites flag, so the next tap toggles from that
        // state. Any non-zero state shows the stop label.
        flag = state;
        if (state == 0) {
            btnUricAcidTest.setText(R.string.begin_measure);
        } else {
            btnUricAcidTest.setText(R.string.stop_measure);
        }
    }


    @Override
    public void showWeekUricAcidData(String totalData, String low, String high, List<UricAcidRecord> list) {
        int uaUnit = getPresenter().getUaUnit();
        tvTotalData.setText(totalData);
        String unit;
        if (uaUnit == 0) unit = "umol/L";
        else unit = "mg/dL";
        tvCommonUnit.setText(unit);
        tvSugarLow.setText(changeFontSize(low));
        tvSugarHigh.setText(changeFontSize(high));

        view_uric_acid_histogram.setUaUnit(uaUnit);

        // One callback serves both week and month, and the checked radio button picks the
        // histogram overload. If neither button is checked, the histogram keeps its old data.
        if (rb_week.isChecked()) {
            String startWeek = getStartWeek();
            String endWeek = getEndWeek();
            view_uric_acid_histogram.setUricAcidList(list, startWeek, endWeek);
        }
        if (rb_month.isChecked()) {
            String date = getDate();
            view_uric_acid_histogram.setUricAcidList(list, date);
        }
    }

    @Override
    public void showUricAcidData(String totalData, String low, String high, List<UricAcidInfo> uricAcidList) {
        int uaUnit = getPresenter().getUaUnit();
        tvTotalData.setText(totalData);
        String unit;
        if (uaUnit == 0) unit = "umol/L";
        else unit = "mg/dL";
        tvCommonUnit.setText(unit);
        tvSugarLow.setText(changeFontSize(low));
        tvSugarHigh.setText(changeFontSize(high));
        tvSugarGone.setVisibility(View.VISIBLE);
        rvSugarList.setVisibility(View.VISIBLE);

        // The unit goes to the adapter before the new list, so rows bind with the current unit.
        uricAcidAdapter.setUaUnit(uaUnit);
        uricAcidAdapter.setNewInstance(uricAcidList);
        view_uric_acid_histogram.setUaUnit(uaUnit);
        view_uric_acid_histogram.setUricAcidList(uricAcidList);
    }


    @Override
    public void refreshUricAcidData() {
        refreshData();
    }

    /**
     * Appends the current unit and shrinks only the unit part to sp_12. For example, "350" becomes
     * "350umol/L", 9 characters long, and the span covers indices 3 to 9.
     */
    private SpannableString changeFontSize(String data) {
        String unit;
        if (getPresenter().getUaUnit() == 0) unit = "umol/L";
        else unit = "mg/dL";
        data += unit;
        SpannableString string = new SpannableString(data);
        AbsoluteSizeSpan normal = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_12));
        int length = data.length();
        string.setSpan(normal, length - unit.length(), data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }


    @Override
    public void onBluetoothConnectState(boolean state) {
        // Visibility follows the presenter's connection check rather than the state argument.
        btnUricAcidTest.setVisibility(getPresenter().isConnectDevice() ? View.VISIBLE : View.GONE);
        // A fresh connection resets the toggle to idle, so the first tap starts a measurement.
        if (state) {
            flag = 0;
            btnUricAcidTest.setText(R.string.begin_measure);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After closing the presenter, this sends flag 0, the same value the button sends to stop
        // measuring.
        getPresenter().close();
        getPresenter().sendUricAcidData(0);
    }

}
