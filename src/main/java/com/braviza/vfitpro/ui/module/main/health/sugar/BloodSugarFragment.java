/*
 * Shows blood sugar readings for a chosen day, week or month, and lets the user start or stop a
 * measurement on the connected device. Date changes from the inherited date switcher arrive in
 * refreshDayData, refreshWeekData or refreshMonthData, and each asks the presenter to query.
 * Results come back through showBloodSugarData for a day or showWeekBloodSugarData for a range.
 * The flag field tracks the measure button and is kept in step both by taps and by device state
 * reported through showMeasureBtnState. For JL devices a private-mode entry button replaces the
 * measure button.
 */
package com.braviza.vfitpro.ui.module.main.health.sugar;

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
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarRecord;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.ui.module.main.mine.privatemode.sugar.PrivateBloodSugarFragment;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.histogram.BloodSugarHistogramView;

import java.util.List;
import java.util.Map;

public class BloodSugarFragment extends SwitchDateFragment<BloodSugarPresenter> implements BloodSugarContract.IBloodSugarView {
    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @BindView(R.id.nsv_blood_sugar)
    NestedScrollView nsv_blood_sugar;
    @BindView(R.id.view_blood_sugar_histogram)
    BloodSugarHistogramView view_blood_sugar_histogram;
    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTime;

    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;    //今日/本周/本月
    @BindView(R.id.tv_sugar_low)
    TextView tvSugarLow;
    @BindView(R.id.tv_sugar_high)
    TextView tvSugarHigh;
    @BindView(R.id.btn_blood_sugar_test)
    Button btnBloodSugarTest;

    @BindView(R.id.btn_blood_sugar_private)
    Button btnBloodSugarPrivate;

    @BindView(R.id.tv_sugar_gone)
    TextView tvSugarGone;
    @BindView(R.id.rv_sugar_list)
    RecyclerView rvSugarList;

    @BindView(R.id.tv_blood_sugar_desc_empty_stomach)
    TextView tvDescEmptyStomach;
    @BindView(R.id.tv_blood_sugar_desc_after_meal)
    TextView tvDescAfterMeal;

    private HealthActivity healthActivity;
    /**
     * 0 means no measurement is running and 1 means one is; the value decides what the next tap
     * sends.
     */
    private int flag = 0;// 0是结束测试 1是打开测试

    /**
     * Created in initUI and filled only by day results, since the week and month modes hide the
     * list.
     */
    private BloodSugarAdapter bloodSugarAdapter;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_blood_sugar, container, false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Assumes the host is HealthActivity; later toolbar and fragment-container calls depend on
        // this cast.
        healthActivity = (HealthActivity) getActivity();
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        tvSwitchDateTime.setText(currentDate);
        tvCommonContent.setText(R.string.average_blood_sugar);
        tvSugarGone.setVisibility(View.VISIBLE);
        //初始化适配器
        bloodSugarAdapter = new BloodSugarAdapter(R.layout.item_measure_record);
        rvSugarList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSugarList.setAdapter(bloodSugarAdapter);
    }

    @Override
    protected BloodSugarPresenter initPresenter() {
        return new BloodSugarPresenter(this);
    }

    @Override
    protected void initData() {
        // The first day query uses the date text set in initUI.
        getPresenter().queryBloodSugarData(tvSwitchDateTime.getText().toString());
        // These devices take no measure command from the app, so only the private-mode entry is
        // offered, and only while connected and private blood sugar is not closed.
        if (getPresenter().isJLDevice()) {
            btnBloodSugarTest.setVisibility(View.GONE);
            boolean close = ProtocolUtils.isFunctionControlSwitchClose(DeviceManager.getInstance().getFunctionControlClose(), DataEnum.FunctionCloseType.PRIVATE_BLOOD_SUGAR);
            btnBloodSugarPrivate.setVisibility(getPresenter().isConnectDevice() && !close ? View.VISIBLE : View.GONE);
        } else {
            // Other devices get the measure button, and only while connected.
            btnBloodSugarTest.setVisibility(getPresenter().isConnectDevice() ? View.VISIBLE : View.GONE);
        }
        // Appends "-01" to the first entry of the presenter's date list, so that list must hold at
        // least one entry or get(0) throws.
        registerTime = getPresenter().getListDate().get(0) + "-01";
        // The range hints keep their layout text unless the unit is mg/dL (1).
        if (getPresenter().getGluUnit() == 1) {
            tvDescEmptyStomach.setText("70.56～110.88mg/dL");
            tvDescAfterMeal.setText("91.8～126.0mg/dL");
        }
    }

    @Override
    public void onClickToolbarRight(View view) {
        super.onClickToolbarRight(view);
        // Captures the scroll view's content for sharing.
        ScreenShot.shotShare(getActivity(), nsv_blood_sugar);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar belongs to the activity, so the title and share icon are set again each time
        // this fragment is shown.
        if (!hidden) {
            healthActivity.setToolbarTitle(R.string.blood_sugar);
            healthActivity.setToolbarRightIcon(R.mipmap.ic_share);
        }
    }

    @OnClick({R.id.btn_blood_sugar_test, R.id.btn_blood_sugar_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_blood_sugar_test:
                //开始结束测量
                //发送测量指令
                if (flag == 0) {
                    flag = 1;
                    btnBloodSugarTest.setText(R.string.stop_measure);
                } else {
                    flag = 0;
                    btnBloodSugarTest.setText(R.string.begin_measure);
                }
                getPresenter().sendBloodSugarData(flag);
                break;
            case R.id.btn_blood_sugar_private:
                // Adds the private-mode fragment into the activity's container and passes this
                // fragment along.
                readyGoAdd(healthActivity.getFragmentId(), this, new PrivateBloodSugarFragment());
                break;
            default:
                break;
        }
    }

    /**
     * 根据当前日期选择时间
     */
    @Override
    protected void onClickData(View view, String date) {
        // On selection, the shown date text is updated and the day data is reloaded for that date.
        PopupWindowDialog.showSelectDateDialog(healthActivity, view, date, getPresenter().getListDate(), getPresenter().getMapSelectDate(), selectDate -> {
            tv_time.setText(selectDate);
            refreshDayData(selectDate);
        });
    }

    @Override
    protected void refreshDayData(String date) {
        // The list hidden by range modes is made visible again in showBloodSugarData.
        tvCommonContent.setText(R.string.average_blood_sugar);
        getPresenter().queryBloodSugarData(date);
    }

    @Override
    protected void refreshWeekData(String startWeek, String endWeek) {
        tvCommonContent.setText(R.string.week_average_blood_sugar);
        // The reading list applies only to a single day, so range modes hide it along with its
        // empty text.
        tvSugarGone.setVisibility(View.GONE);
        rvSugarList.setVisibility(View.GONE);
        getPresenter().queryBloodSugarData(startWeek, endWeek);
    }

    @Override
    protected void refreshMonthData(String date) {
        tvCommonContent.setText(R.string.month_average_blood_sugar);
        tvSugarGone.setVisibility(View.GONE);
        rvSugarList.setVisibility(View.GONE);
        // Expects a date that begins with yyyy-MM. A non-numeric part throws
        // NumberFormatException, and fewer than two parts throws ArrayIndexOutOfBoundsException.
        String[] split = date.split("-");
        getPresenter().queryBloodSugarData(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
    }

    @Override
    public void showMeasureBtnState(int state) {
        // 0 from the device means stopped; any other value is treated as running.
        if (state == 0) {
            flag = 0;
            btnBloodSugarTest.setText(R.string.begin_measure);
        } else {
            flag = 1;
            btnBloodSugarTest.setText(R.string.stop_measure);
        }
    }

    @Override
    public void showWeekBloodSugarData(String totalData, String low, String high, List<BloodSugarRecord> list) {
        //控件展示
        int gluUnit = getPresenter().getGluUnit();
        tvTotalData.setText(totalData);
        String unit = "mmol/L";
        if (gluUnit == 1) {
            unit = "mg/dL";
        }
        tvCommonUnit.setText(unit);
        tvSugarLow.setText(changeFontSize(low));
        tvSugarHigh.setText(changeFontSize(high));
        view_blood_sugar_histogram.setGluUnit(gluUnit);

        if (rb_week.isChecked()) {
            String startWeek = getStartWeek();
            String endWeek = getEndWeek();
            view_blood_sugar_histogram.setBloodSugarList(list, startWeek, endWeek);
        }

        if (rb_month.isChecked()) {
            String date = getDate();
            view_blood_sugar_histogram.setBloodSugarList(list, date);
        }
    }

    @Override
    public void showBloodSugarData(String totalData, String low, String high, List<BloodSugarInfo> list) {
        int gluUnit = getPresenter().getGluUnit();
        //控件展示
        tvTotalData.setText(totalData);
        String unit = "mmol/L";
        if (gluUnit == 1) {
            unit = "mg/dL";
        }
        tvCommonUnit.setText(unit);
        tvSugarLow.setText(changeFontSize(low));
        tvSugarHigh.setText(changeFontSize(high));
        tvSugarGone.setVisibility(View.VISIBLE);
        rvSugarList.setVisibility(View.VISIBLE);
        //适配器设置数据
        bloodSugarAdapter.setGluUnit(gluUnit);
        bloodSugarAdapter.setNewInstance(list);
        //血糖直方图
        view_blood_sugar_histogram.setGluUnit(gluUnit);
        view_blood_sugar_histogram.setBloodSugarList(list);
    }

    @Override
    public void refreshBloodSugarData() {
        // Called when the model reports new blood sugar data; reloading goes through the inherited
        // refreshData.
        refreshData();
    }

    /**
     * Appends the unit and shrinks only that suffix. For example, "5.6" becomes "5.6mmol/L", with
     * the span over characters 3 to 9.
     */
    private SpannableString changeFontSize(String data) {
        String suffix = "mmol/L";
        if (getPresenter().getGluUnit() == 1) {
            suffix = "mg/dL";
        }
        data = data + suffix;
        SpannableString spannableString = new SpannableString(data);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_12));
        spannableString.setSpan(sizeSpan, data.length() - suffix.length(), data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onBluetoothConnectState(boolean connect) {
        // The private button follows the reported connect value, while the measure button rechecks
        // the presenter's connection state.
        if (getPresenter().isJLDevice()) {
            boolean close = ProtocolUtils.isFunctionControlSwitchClose(DeviceManager.getInstance().getFunctionControlClose(), DataEnum.FunctionCloseType.PRIVATE_BLOOD_SUGAR);
            btnBloodSugarPrivate.setVisibility(connect && !close ? View.VISIBLE : View.GONE);
        } else {
            btnBloodSugarTest.setVisibility(getPresenter().isConnectDevice() ? View.VISIBLE : View.GONE);
            // On connect, flag returns to 0 and the label to start, so the next tap sends 1.
            if (connect) {
                flag = 0;
                btnBloodSugarTest.setText(R.string.begin_measure);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends 0, which ends any measurement on the device when this screen is destroyed; this
        // runs after close().
        getPresenter().close();
        getPresenter().sendBloodSugarData(0);
    }
}
