/*
 * Screen for the device's hand-rise screen-on setting: an on/off switch plus a time range. It
 * loads the device settings through OtherSettingPresenter and shows them in showOtherData.
 * Toggling the switch sends 1 or 0 and shows or hides the time rows. Tapping the time text parses
 * the current "start-end" range, opens a four-value time picker and sends the picked values back
 * through the presenter.
 */
package com.braviza.vfitpro.ui.module.main.device.bright;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.otherset.OtherSettingContract;
import com.braviza.vfitpro.ui.module.main.device.otherset.OtherSettingPresenter;

/**
 * 亮屏界面
 */
public class BrightScreenFragment extends BaseImmersiveFragment<OtherSettingPresenter>
        implements OtherSettingContract.IOtherSettingView {

    /**
     * Filled in and cleared by BrightScreenFragment_ViewBinding.
     */
    @BindView(R.id.swi_bright_screen)
    SwitchCompat swiBrightScreen;           // 亮屏
    @BindView(R.id.tv_bright_screen_time)
    TextView tvBrightScreenTime;            // 亮屏时间
    @BindView(R.id.rl_bright_screen_time)
    RelativeLayout rlBrightScreenTime;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bright_screen, container, false);
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected OtherSettingPresenter initPresenter() {
        return new OtherSettingPresenter(this);
    }

    @Override
    protected void initData() {
        // The answer arrives asynchronously in showOtherData.
        getPresenter().getOtherData();
    }

    @OnClick({R.id.swi_bright_screen, R.id.tv_bright_screen_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.swi_bright_screen:
                // A switch flips its own state before its click listener runs, so isChecked is the
                // new state here. It is encoded as 1 or 0, the same values showOtherData reads
                // back.
                int check = swiBrightScreen.isChecked() ? 1 : 0;
                getPresenter().setHandRise(check);
                tvBrightScreenTime.setVisibility(swiBrightScreen.isChecked() ? View.VISIBLE : View.GONE);
                rlBrightScreenTime.setVisibility(swiBrightScreen.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_bright_screen_time:
                // The text must hold "start-end" with "hour:minute" on each side, or the index
                // reads fail. For example, "08:00-22:00" gives start {"08","00"} and end
                // {"22","00"}.
                String[] time = tvBrightScreenTime.getText().toString().split("-");
                String[] start = time[0].split(":");
                String[] end = time[1].split(":");
                BaseDialog.showSelectTimePicker4Dialog(getContext(), start[0], start[1], end[0], end[1],
                        (dialog, times) -> {
                            // Forwards the four picked values in the order the picker delivers
                            // them, then closes the dialog.
                            getPresenter().setHandRise(times[0], times[1], times[2], times[3]);
                            dialog.dismiss();
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void showOtherData(DeviceSetting setting) {
        // The time text is always set. Only a switch value of exactly 1 counts as on, and any
        // other value turns it off. This method toggles only the row layout, not the text view's
        // own visibility.
        tvBrightScreenTime.setText(setting.getHandRiseTime());
        if (setting.getHandRiseSwitch() == 1) {
            swiBrightScreen.setChecked(true);
            rlBrightScreenTime.setVisibility(View.VISIBLE);
        } else {
            swiBrightScreen.setChecked(false);
            rlBrightScreenTime.setVisibility(View.GONE);
        }
    }
}
