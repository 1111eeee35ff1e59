/*
 * Shows the device's stored other settings and sends a change whenever a switch is flipped or a
 * temperature interval is picked. initData asks the presenter for the stored setting, which comes
 * back through showOtherData and sets every row. Each change first shows a sending dialog, then
 * calls the presenter with the new value. The temperature block appears only when the presenter
 * reports that the watch has temperature settings, and the music row adds MusicControlFragment
 * over this fragment.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol.MusicControlFragment;
import com.braviza.vfitpro.views.LeftRightTextView;

/**
 * Other watch settings: 24-hour time, target reminder, automatic heart rate check, body
 * temperature measuring (on watches that have it), and the entry to the music player choice.
 */
public class OtherSettingFragment extends BaseImmersiveFragment<OtherSettingPresenter>
        implements OtherSettingContract.IOtherSettingView, LeftRightTextView.ChangeSwitchState {

    /**
     * Minutes between the watch's automatic heart rate checks when they are on.
     */
    private static final int HEART_CHECK_INTERVAL = 10;

    /**
     * onChangeListener tells the four switch rows apart by identity, so these must stay the very
     * instances found in initUI.
     */
    private LeftRightTextView lrtvTimeFormat;
    private LeftRightTextView lrtvTargetRemind;
    private LeftRightTextView lrtvHeartCheck;
    /**
     * Holds both temperature rows and is hidden as a whole on watches without temperature
     * settings.
     */
    private LinearLayout llOtherTemp;
    private LeftRightTextView lrtvOtherTempSwitch;
    private LeftRightTextView lrtvOtherTempInterval;

    /**
     * Host activity, used for its fragment container id and as the context of the interval picker.
     */
    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_other_setting, container, false);
    }

    @Override
    protected void initUI() {
        // The host must be a DeviceActivity, or this cast throws.
        deviceActivity = (DeviceActivity) getActivity();
        View view = requireView();
        lrtvTimeFormat = view.findViewById(R.id.lrtv_time_format);
        lrtvTargetRemind = view.findViewById(R.id.lrtv_target_remind);
        lrtvHeartCheck = view.findViewById(R.id.lrtv_heart_check);
        llOtherTemp = view.findViewById(R.id.ll_other_temp);
        lrtvOtherTempSwitch = view.findViewById(R.id.lrtv_other_temp_switch);
        lrtvOtherTempInterval = view.findViewById(R.id.lrtv_other_temp_interval);
        // The interval row is not a switch, so it gets a click listener that opens the picker
        // instead.
        lrtvOtherTempInterval.setOnClickListener(v -> selectTempInterval());
        view.findViewById(R.id.lrtv_music_control).setOnClickListener(
                v -> readyGoAdd(deviceActivity.getFragmentId(), this, new MusicControlFragment()));
        // All four switches report to this fragment, and onChangeListener routes each change by
        // which row sent it.
        lrtvTimeFormat.setChangeSwitchState(this);
        lrtvTargetRemind.setChangeSwitchState(this);
        lrtvHeartCheck.setChangeSwitchState(this);
        lrtvOtherTempSwitch.setChangeSwitchState(this);
        // Decided once when the view is built; a watch without temperature settings never shows
        // the block.
        llOtherTemp.setVisibility(getPresenter().isTempSetting() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected OtherSettingPresenter initPresenter() {
        return new OtherSettingPresenter(this);
    }

    @Override
    protected void initData() {
        // The stored setting arrives later through showOtherData.
        getPresenter().getOtherData();
    }

    @Override
    public void showOtherData(DeviceSetting setting) {
        lrtvTimeFormat.setBtnRightCheckState(setting.getTimeFormat());
        lrtvTargetRemind.setBtnRightCheckState(setting.getTargetRemind());
        lrtvHeartCheck.setBtnRightCheckState(setting.getHeartAutoSwitch());
        lrtvOtherTempSwitch.setBtnRightCheckState(setting.getTempSwitch());
        // The interval row follows the stored temperature switch: a value of 1 shows it, and any
        // other value hides it.
        lrtvOtherTempInterval.setVisibility(setting.getTempSwitch() == 1 ? View.VISIBLE : View.GONE);
        // The watch never takes a zero interval (see OtherSettingPresenter), so 0 shows as 10.
        int interval = setting.getTempTimeInterval() == 0 ? 10 : setting.getTempTimeInterval();
        lrtvOtherTempInterval.setRightText(String.valueOf(interval));
    }

    @Override
    public void onChangeListener(LeftRightTextView view, boolean isChecked) {
        // The dialog is shown before routing, so it covers the whole send.
        showLoading(R.string.loading_sending);
        // Switches map to 1 for on and 0 for off.
        int state = isChecked ? 1 : 0;
        if (view == lrtvTimeFormat) {
            getPresenter().setTimeFormat(state);
        } else if (view == lrtvTargetRemind) {
            getPresenter().setTargetRemind(state);
        } else if (view == lrtvHeartCheck) {
            // The heart check sends an interval rather than a flag: on sends 10 minutes and off
            // sends 0.
            getPresenter().setHeartCheck(isChecked ? HEART_CHECK_INTERVAL : 0);
        } else if (view == lrtvOtherTempSwitch) {
            getPresenter().updateTempSwitch(state);
        }
    }

    /**
     * The picker starts at the row's current text, for example "30", and offers 10 to 60 in steps
     * of 10.
     */
    private void selectTempInterval() {
        // 10 to 60 minutes in steps of 10, as on the temperature screen.
        BaseDialog.showPersonInfoDialog(deviceActivity, R.string.interval_time, R.string.minute,
                10, lrtvOtherTempInterval.getRightText(), 10, 60,
                (dialog, values) -> {
                    showLoading(R.string.loading_sending);
                    // The picked value, for example "40", is parsed and sent as 40 minutes.
                    getPresenter().updateTempTimeInterval(Integer.parseInt(values[0]));
                    dialog.dismiss();
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed only after the fragment's own teardown has run.
        getPresenter().close();
    }
}
