/*
 * Connects WeatherFragment's annotated fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type, and
 * unbind nulls the target reference and every field so the fragment stops holding the views.
 */
package com.braviza.vfitpro.ui.module.main.health.wether;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class WeatherFragment_ViewBinding implements Unbinder {
  private WeatherFragment target;

  @UiThread
  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has a different view type, naming the
    // field in the message.
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvTemperatureHighLow = Utils.findRequiredViewAsType(source, R.id.tv_temperature_high_low, "field 'tvTemperatureHighLow'", TextView.class);
    target.ivWeatherToday = Utils.findRequiredViewAsType(source, R.id.iv_weather_today, "field 'ivWeatherToday'", ImageView.class);
    target.lrtvWeatherToday = Utils.findRequiredViewAsType(source, R.id.lrtv_weather_today, "field 'lrtvWeatherToday'", LeftRightTextView.class);
    target.ivWeatherYesterday = Utils.findRequiredViewAsType(source, R.id.iv_weather_yesterday, "field 'ivWeatherYesterday'", ImageView.class);
    target.lrtvWeatherYesterday = Utils.findRequiredViewAsType(source, R.id.lrtv_weather_yesterday, "field 'lrtvWeatherYesterday'", LeftRightTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWeather = null;
    target.tvTemperatureHighLow = null;
    target.ivWeatherToday = null;
    target.lrtvWeatherToday = null;
    target.ivWeatherYesterday = null;
    target.lrtvWeatherYesterday = null;
  }
}
