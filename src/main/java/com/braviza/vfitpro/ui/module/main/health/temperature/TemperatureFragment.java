/*
 * Temperature screen. It queries today's data first, then handles date switches through
 * refreshDayData, refreshWeekData and refreshMonthData, which call the matching presenter query.
 * Week and month views hide the reading list. The presenter answers through showTemperatureData or
 * showWeekTemperatureData. These cache the body and skin strings, so the radio group can switch
 * between them without a new query. The measure button toggles a local state and sends it.
 * showMeasureBtnState and onBluetoothConnectState bring the button back in step with the device.
 */
package com.braviza.vfitpro.ui.module.main.health.temperature;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.temp.TempRecord;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.histogram.TempHistogramView;

import java.util.List;
import java.util.Map;

/**
 * 体温测量
 */
public class TemperatureFragment extends SwitchDateFragment<TemperaturePresenter>
        implements TemperatureContract.ITemperatureView {
    @BindView(R.id.btn_temperature_test)
    Button btnTemperatureTest;


    @BindView(R.id.tv_temperature_gone)
    TextView tvTemperatureGone;
    @BindView(R.id.tv_temperature_low)
    TextView tvTemperatureLow;
    @BindView(R.id.tv_temperature_high)
    TextView tvTemperatureHigh;
    @BindView(R.id.rv_temperature_list)
    RecyclerView rvTemperatureList;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.nsv_temperature)
    NestedScrollView nsv_temperature;

    @BindView(R.id.rg_parent)
    RadioGroup rg_parent;

    @BindView(R.id.tv_total_data)
    TextView tvTotalData;
    @BindView(R.id.tv_common_unit)
    TextView tvCommonUnit;

    @BindView(R.id.tv_less_35)
    TextView tvLess35;
    @BindView(R.id.tv_between_35)
    TextView tvBetween35;
    @BindView(R.id.tv_more_37)
    TextView tvMore37;
    @BindView(R.id.tv_temper)
    TextView tvTemper;

    @BindView(R.id.view_temp_histogram)
    TempHistogramView view_temp_histogram;
    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTime;


    private TemperatureAdapter temperatureAdapter;

    private int state;//当前状态0,关闭；1：开启
    private int flag;//0:体温,1:皮肤温
    /**
     * Last strings received from the presenter, reused when the body/skin radio choice changes.
     * They stay null until the first result arrives.
     */
    private String avgTem;
    private String minTemp;
    private String maxTemp;
    private String avgSkinTemp;
    private String minSkinTemp;
    private String maxSkinTemp;

    private HealthActivity healthActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_temperature, container, false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Assumes the host activity is a HealthActivity; the date picker dialog uses it.
        healthActivity = (HealthActivity) getActivity();

        // The fragment is the listener, and its handler also calls the base class handler.
        rg_parent.setOnCheckedChangeListener(this);
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");

        // initData reads this text back as the date for the first query.
        tvSwitchDateTime.setText(currentDate);
        tvCommonContent.setText(R.string.average_temp);
        tvTemperatureGone.setVisibility(View.VISIBLE);
        temperatureAdapter = new TemperatureAdapter(R.layout.item_measure_record);
        rvTemperatureList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTemperatureList.setAdapter(temperatureAdapter);
        tvCommonUnit.setGravity(Gravity.TOP);
    }

    @Override
    protected TemperaturePresenter initPresenter() {
        return new TemperaturePresenter(this);
    }


    @Override
    protected void initData() {
        // When isJLDevice is true, the button stays hidden whatever the connection state;
        // otherwise it is shown only while a device is connected.
        if(getPresenter().isJLDevice()){
            btnTemperatureTest.setVisibility(View.GONE);
        }else{
            btnTemperatureTest.setVisibility(getPresenter().isConnectDevice()?View.VISIBLE:View.GONE);
        }
        getPresenter().queryTemperatureData(tvSwitchDateTime.getText().toString());
        // Only unit 1 rewrites the legend with converted thresholds and ℉; otherwise the layout's
        // own text stays.
        int tempUnit = getPresenter().getTempUnit();
        if(tempUnit == 1){
            tvLess35.setText(String.format("<%s%s",ProtocolUtils.getTemp(35,tempUnit),"℉"));
            tvBetween35.setText(String.format("%s%s-%s%s",ProtocolUtils.getTemp(35,tempUnit),"℉",ProtocolUtils.getTemp(37.2,tempUnit),"℉"));
            tvMore37.setText(String.format(">%s%s",ProtocolUtils.getTemp(37.2,tempUnit),"℉"));
            tvTemper.setText(R.string.tem_F_desc);
        }
        // Appending "-01" to the first listed month turns it into the first day of that month for
        // registerTime.
        registerTime = getPresenter().getListDate().get(0)+"-01";
    }


    @Override
    public void onClickToolbarRight(View view) {
        super.onClickToolbarRight(view);
        ScreenShot.shotShare(getActivity(), nsv_temperature);
    }

    @OnClick({R.id.btn_temperature_test})
    public void onViewClicked() {
        // Flips between 0 and 1 locally before sending, so the button text changes without waiting
        // for the device.
        if (state == 0) {
            state = 1;
            btnTemperatureTest.setText(R.string.stop_measure);
        } else {
            state = 0;
            btnTemperatureTest.setText(R.string.begin_measure);
        }
        getPresenter().sendTemperatureData(state);
    }


    @Override
    protected void onClickData(View view, String dateStr) {
        // The picker is limited to the presenter's months and days. A chosen date updates the
        // title and reloads that day.
        List<String> listDate = getPresenter().getListDate();
        Map<String, List<Integer>> mapDate = getPresenter().getMapSelectDate();
        PopupWindowDialog.showSelectDateDialog(healthActivity,
                view, dateStr, listDate, mapDate, date -> {
            tv_time.setText(date);
            refreshDayData(date);
        });
    }

    @Override
    protected void refreshDayData(String date) {
        // Only the day view shows the reading list; the week and month views hide it and rely on
        // the histogram.
        tvCommonContent.setText(R.string.average_temp);
        getPresenter().queryTemperatureData(date);
        tvTemperatureGone.setVisibility(View.VISIBLE);
        rvTemperatureList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void refreshWeekData(String startWeek, String endWeek) {
        tvCommonContent.setText(R.string.week_average_temp);
        getPresenter().queryTemperatureData(startWeek, endWeek);
        tvTemperatureGone.setVisibility(View.GONE);
        rvTemperatureList.setVisibility(View.GONE);
    }

    @Override
    protected void refreshMonthData(String date) {
        tvCommonContent.setText(R.string.month_average_temp);
        // The first two dash-separated fields are parsed as year and month. A string without a
        // numeric second field throws.
        String[] split = date.split("-");
        getPresenter().queryTemperatureData(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        tvTemperatureGone.setVisibility(View.GONE);
        rvTemperatureList.setVisibility(View.GONE);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        super.onCheckedChanged(group, checkedId);

        // The unit sign follows the presenter's current setting, not the unit passed with the last
        // data.
        String unit = "";
        if(getPresenter().getTempUnit() == 0){
            unit = "℃";
        }else{
            unit = "℉";
        }
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_temperature:
                rg_parent.setBackgroundResource(R.mipmap.ic_temperature);
                // Remembered so later data callbacks fill the text views for the chosen source.
                flag = 0;
                tvTotalData.setText(avgTem);
                tvCommonUnit.setText(unit);
                // Here min and max are plain text with the unit attached directly. The data
                // callbacks use changeFontSize instead, so the styling differs until the next
                // result.
                tvTemperatureLow.setText(String.format("%s%s",minTemp,unit));
                tvTemperatureHigh.setText(String.format("%s%s",maxTemp,unit));
                rvTemperatureList.setVisibility(View.VISIBLE);
                temperatureAdapter.setTempSource(0);
                break;
            case R.id.rb_skin_temperature:
                rg_parent.setBackgroundResource(R.mipmap.ic_skin_temperature);
                flag = 1;
                tvTotalData.setText(avgSkinTemp);
                tvCommonUnit.setText(unit);
                tvTemperatureLow.setText(String.format("%s%s",minSkinTemp,unit));
                tvTemperatureHigh.setText(String.format("%s%s",maxSkinTemp,unit));
                // Without skin support, the list is hidden rather than switched, and the skin
                // strings hold "--".
                if(getPresenter().isSkinTemp()){
                    temperatureAdapter.setTempSource(1);
                }else{
                    rvTemperatureList.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMeasureBtnState(int state) {
        // Syncing the field makes the next tap toggle from the device's reported state.
        this.state = state;
        if (state == 0) {
            btnTemperatureTest.setText(R.string.begin_measure);
        } else {
            btnTemperatureTest.setText(R.string.stop_measure);
        }
    }

    @Override
    public void showWeekTemperatureData(int unit, String temperature, String skinTemperature,
                                        String minTemp, String maxTemp, String minSkinTemp, String maxSkinTemp,
                                        List<TempRecord> listTemperature) {

        // Only stores the unit; the week view does not refresh the hidden list.
        temperatureAdapter.setTempUnit(unit);
        this.avgTem = temperature;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        // Without skin support, the skin fields are cached as "--" whatever the presenter sent.
        if(getPresenter().isSkinTemp()){
            this.avgSkinTemp = skinTemperature;
            this.minSkinTemp = minSkinTemp;
            this.maxSkinTemp = maxSkinTemp;
        }else{
            this.avgSkinTemp = "--";
            this.minSkinTemp = "--";
            this.maxSkinTemp = "--";
        }
        String tempUnit = "";
        if(getPresenter().getTempUnit() == 0){
            tempUnit = "℃";
        }else{
            tempUnit = "℉";
        }
        if (flag == 0) {
            tvTotalData.setText(temperature);
            tvCommonUnit.setText(tempUnit);
            tvTemperatureLow.setText(changeFontSize(minTemp,tempUnit));
            tvTemperatureHigh.setText(changeFontSize(maxTemp,tempUnit));
        } else {
            tvTotalData.setText(skinTemperature);
            tvCommonUnit.setText(tempUnit);
            tvTemperatureLow.setText(changeFontSize(minSkinTemp,tempUnit));
            tvTemperatureHigh.setText(changeFontSize(maxSkinTemp,tempUnit));
        }
        // rb_week and rb_month decide which histogram variant gets drawn: week bounds or the
        // selected month.
        if (rb_week.isChecked()) {
            String startWeek = getStartWeek();
            String endWeek = getEndWeek();
            view_temp_histogram.setTempList(listTemperature, startWeek, endWeek,unit);
        }
        if (rb_month.isChecked()) {
            String month = getDate();
            view_temp_histogram.setTempList(listTemperature, month,unit);
        }
    }

    @Override
    public void showTemperatureData(int unit ,String temperature, String skinTemperature,
                                    String minTemp, String maxTemp, String minSkinTemp, String maxSkinTemp,
                                    List<TempInfo> listExtBodyTemperature) {
        // The unit is stored before setNewInstance below, so the redrawn rows use it.
        temperatureAdapter.setTempUnit(unit);
        this.avgTem = temperature;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        if(getPresenter().isSkinTemp()){
            this.avgSkinTemp = skinTemperature;
            this.minSkinTemp = minSkinTemp;
            this.maxSkinTemp = maxSkinTemp;
        }else{
            this.avgSkinTemp = "--";
            this.minSkinTemp = "--";
            this.maxSkinTemp = "--";
        }
        String tempUnit = "";
        if(getPresenter().getTempUnit() == 0){
            tempUnit = "℃";
        }else{
            tempUnit = "℉";
        }
        // flag picks which cached set fills the summary; the skin branch reads the fields, so it
        // shows "--" without skin support.
        if (flag == 0) {
            tvTotalData.setText(temperature);
            tvCommonUnit.setText(tempUnit);
            tvTemperatureLow.setText(changeFontSize(minTemp,tempUnit));
            tvTemperatureHigh.setText(changeFontSize(maxTemp,tempUnit));
        } else {
            tvTotalData.setText(avgSkinTemp);
            tvCommonUnit.setText(tempUnit);
            tvTemperatureLow.setText(changeFontSize(this.minSkinTemp,tempUnit));
            tvTemperatureHigh.setText(changeFontSize(this.maxSkinTemp,tempUnit));
        }
        // Replacing the list redraws the adapter, which also applies the unit set above.
        temperatureAdapter.setNewInstance(listExtBodyTemperature);
        view_temp_histogram.setTempList(listExtBodyTemperature,unit);
    }

    /**
     * Joins value and unit with a space and enlarges and bolds only the value. For "36.5" and "℃",
     * the spans cover characters 0 to 3 of "36.5 ℃", and the unit keeps the TextView's style.
     */
    private SpannableString changeFontSize(String value,String unit){
        String fullUnit = value+" "+unit;
        SpannableString styledText = new SpannableString(fullUnit);
        styledText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_21)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    @Override
    public void refreshTempData() {
        refreshData();
    }

    @Override
    public void onBluetoothConnectState(boolean state) {
        // Button visibility is never tied to the connection when isJLDevice is true.
        if(getPresenter().isJLDevice()){
            return;
        }
        btnTemperatureTest.setVisibility(state?View.VISIBLE:View.GONE);
        // A reconnect resets the button to "begin"; a disconnect only hides it and keeps the last
        // state.
        if(state){
            this.state = 0;
            btnTemperatureTest.setText(R.string.begin_measure);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base teardown.
        getPresenter().close();
    }
}
