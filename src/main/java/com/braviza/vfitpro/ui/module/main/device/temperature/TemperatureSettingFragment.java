/*
 * Fragment for turning the device's temperature function on or off and choosing its interval. It
 * asks the presenter for the stored setting on start and shows it through showTempSetting. Each
 * switch toggle or interval choice goes to the presenter, which sends the whole setting to the
 * device. The interval panel is visible only while the switch is on.
 */
package com.braviza.vfitpro.ui.module.main.device.temperature;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.views.LeftRightTextView;

public class TemperatureSettingFragment extends BaseImmersiveFragment<TemperatureSettingPresenter>
    implements TemperatureSettingContract.ITemperatureSettingView, View.OnClickListener,
    LeftRightTextView.ChangeSwitchState {

    @BindView(R.id.lrtv_temperature_set)
    LeftRightTextView lrtvTemperatureSet;
    @BindView(R.id.lrtv_interval_time)
    LeftRightTextView lrtvIntervalTime;
    @BindView(R.id.linear_temperature_setting)
    LinearLayout linearTemperatureSetting;

    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_temperature_setting, container, false);
    }

    @Override
    protected void initUI() {
        deviceActivity = (DeviceActivity) getActivity();
        lrtvTemperatureSet.setChangeSwitchState(this);
        // Tapping anywhere on the interval panel opens the picker in onClick.
        linearTemperatureSetting.setOnClickListener(this);
    }

    @Override
    protected TemperatureSettingPresenter initPresenter() {
        return new TemperatureSettingPresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().getTemSetting();
    }

    /***********************************************************************************************
     * Update View
     **********************************************************************************************/
    @Override
    public void showTempSetting(int tempSwitch, int interval) {
        lrtvTemperatureSet.setBtnRightCheckState(tempSwitch);
        // Only 1 shows the interval panel; any other switch value hides it.
        if (tempSwitch == 1){
            linearTemperatureSetting.setVisibility(View.VISIBLE);
        }else {
            linearTemperatureSetting.setVisibility(View.GONE);
        }
        // The int becomes text for the row, e.g. 10 shows as "10", which onClick later hands to
        // the dialog as the current value.
        lrtvIntervalTime.setRightText(interval + "");
    }

    @Override
    public void onChangeListener(LeftRightTextView textView, boolean state) {
        // The command is sent at once with a loading indicator; the panel's visibility changes
        // before the device answers, and if the answer reports failure the model's reload restores
        // the stored state.
        getPresenter().updateTempSwitch(state ? 1 : 0);
        if (state){
            linearTemperatureSetting.setVisibility(View.VISIBLE);
        }else {
            linearTemperatureSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Set Temperature Interval Time
     */
    @Override
    public void onClick(View v) {
        String timeInterval = lrtvIntervalTime.getRightText();
        BaseDialog.showPersonInfoDialog(deviceActivity, R.string.interval_time, R.string.minute,
                10, timeInterval, 10, 60,
                (dialog, values) -> {
                    // The picked value is shown immediately and parsed to an int; Integer.parseInt
                    // throws NumberFormatException if it is not plain digits. The callback
                    // dismisses the dialog itself.
                    String interval = values[0];
                    lrtvIntervalTime.setRightText(interval);
                    TemperatureSettingFragment.this.getPresenter().
                            updateTempTimeInterval(Integer.parseInt(interval));
                    dialog.dismiss();
                });
    }
}
