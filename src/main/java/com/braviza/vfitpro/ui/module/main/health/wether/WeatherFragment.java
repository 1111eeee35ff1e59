/*
 * Shows weather data passed in the fragment arguments. The first day entry gets a large icon and a
 * temperature range, and the second and third entries each get an icon, a range and a day label.
 * Data is read in onAttach. initData then asks the presenter for the unit setting, and the
 * presenter's callback calls showWeaherInfo, so drawing happens only after the temperature unit is
 * known. getWeatherIcon turns condition code strings into icon resources.
 */
package com.braviza.vfitpro.ui.module.main.health.wether;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.WeatherBean;
import com.braviza.vfitpro.entity.health.WeatherDetails;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.views.LeftRightTextView;

import java.util.List;

public class WeatherFragment extends BaseImmersiveFragment<WeatherPresenter> implements WeatherContract.IWeatherView {

    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_temperature_high_low)
    TextView tvTemperatureHighLow;

    @BindView(R.id.iv_weather_today)
    ImageView ivWeatherToday;
    @BindView(R.id.lrtv_weather_today)
    LeftRightTextView lrtvWeatherToday;

    @BindView(R.id.iv_weather_yesterday)
    ImageView ivWeatherYesterday;
    @BindView(R.id.lrtv_weather_yesterday)
    LeftRightTextView lrtvWeatherYesterday;

    /**
     * Read once from the arguments; it stays null when none are given, and showWeaherInfo then
     * draws nothing.
     */
    private WeatherBean weatherBean;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the parcelable stored under "weather"; without arguments, weatherBean stays
            // null.
            weatherBean = bundle.getParcelable("weather");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_weather, container, false);
    }

    @Override
    protected void initUI() {
        HealthActivity activity = (HealthActivity) getActivity();
        if (activity != null) {
            // Asks the hosting HealthActivity to show its underline; this is skipped when
            // getActivity returns null.
            activity.setUnderline(true);
        }
    }

    @Override
    protected WeatherPresenter initPresenter() {
        return new WeatherPresenter(this);
    }

    @Override
    protected void initData() {
        // Starts the unit lookup; the result comes back through the presenter's onUnitResult,
        // which calls showWeaherInfo.
        getPresenter().getUnitInfo();
    }

    @Override
    public void showWeaherInfo() {

        String todayPrefix = getString(R.string.today) + " ";
        if (weatherBean == null) return;


        ivWeather.setImageResource(getWeatherIcon(weatherBean.getCondCode()));

        // Unit 0 gets the Celsius label and any other value gets Fahrenheit; the same unit goes to
        // ProtocolUtils.getTemp for each value.
        String temUnit = getPresenter().getTempUnit() == 0 ? "℃" : "℉";
        List<WeatherDetails> dayList = weatherBean.getDayList();
        // Each block checks the list size, so with fewer than three day entries the later views
        // keep whatever they showed before.
        if (dayList.size() > 0) {
            String minTemp = ProtocolUtils.getTemp(Double.valueOf(dayList.get(0).getMin()), getPresenter().getTempUnit()) + temUnit;
            String maxTemp = ProtocolUtils.getTemp(Double.valueOf(dayList.get(0).getMax()), getPresenter().getTempUnit()) + temUnit;
            String string = todayPrefix + minTemp + "~" + maxTemp;
            SpannableString sp = new SpannableString(string);
            // The size span covers only the range after the prefix, so the "today" text keeps its
            // default size while the temperatures use sp_28; SPAN_EXCLUSIVE_INCLUSIVE extends the
            // larger size to text later appended at the end.
            sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_28)), todayPrefix.length(), string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTemperatureHighLow.setText(sp);
        }


        if (dayList.size() > 1) {
            // Entry 1 feeds the views named "today", with that entry's day text on the right side.
            String minTemp = ProtocolUtils.getTemp(Double.valueOf(dayList.get(1).getMin()), getPresenter().getTempUnit()) + temUnit;
            String maxTemp = ProtocolUtils.getTemp(Double.valueOf(dayList.get(1).getMax()), getPresenter().getTempUnit()) + temUnit;
            String string = minTemp + "~" + maxTemp;
            ivWeatherToday.setImageResource(getWeatherIcon(dayList.get(1).getDayCondCode()));
            lrtvWeatherToday.setLeftText(string);
            lrtvWeatherToday.setRightText(dayList.get(1).getDay());
        }

        if (dayList.size() > 2) {
            // Entry 2 feeds the views named "yesterday", in the same layout as entry 1.
            String minTemp = ProtocolUtils.getTemp(Double.valueOf(dayList.get(2).getMin()), getPresenter().getTempUnit()) + temUnit;
            String maxTemp = ProtocolUtils.getTemp(Double.valueOf(dayList.get(2).getMax()), getPresenter().getTempUnit()) + temUnit;
            String string =  minTemp + "~" + maxTemp;
            ivWeatherYesterday.setImageResource(getWeatherIcon(dayList.get(2).getDayCondCode()));
            lrtvWeatherYesterday.setLeftText(string);
            lrtvWeatherYesterday.setRightText(dayList.get(2).getDay());
        }
    }

    /**
     * Several condition codes share one icon. Matching is exact string comparison, so "1" does not
     * match "01", and any code not listed gets weather100.
     */
    private int getWeatherIcon(String code) {
        if (code.equals("00")) {
            return R.mipmap.weather10;
        } else if (code.equals("01")) {
            return R.mipmap.weather11;
        } else if (code.equals("02")) {
            return R.mipmap.weather12;
        } else if (code.equals("03")) {
            return R.mipmap.weather13;
        } else if (code.equals("04") || code.equals("05")) {
            return R.mipmap.weather14;
        } else if (code.equals("07") || code.equals("21") || code.equals("301")) {
            return R.mipmap.weather15;
        } else if (code.equals("08") || code.equals("22")) {
            return R.mipmap.weather16;
        } else if (code.equals("09") || code.equals("10") || code.equals("11") || code.equals("12") || code.equals("23") || code.equals("24") || code.equals("25")) {
            return R.mipmap.weather17;
        } else if (code.equals("06") || code.equals("13") || code.equals("19")) {
            return R.mipmap.weather18;
        } else if (code.equals("14") || code.equals("26") || code.equals("34") || code.equals("302")) {
            return R.mipmap.weather19;
        } else if (code.equals("15") || code.equals("27")) {
            return R.mipmap.weather20;
        } else if (code.equals("16") || code.equals("17") || code.equals("28")) {
            return R.mipmap.weather21;
        } else if (code.equals("53") || code.equals("32") || code.equals("18") || code.equals("35") || code.equals("49") || code.equals("54") || code.equals("55") || code.equals("56") || code.equals("57") || code.equals("58")) {
            return R.mipmap.weather22;
        } else if (code.equals("29") || code.equals("30") || code.equals("31") || code.equals("20") || code.equals("33")) {
            return R.mipmap.weather23;
        } else {
            return R.mipmap.weather100;
        }
    }
}
