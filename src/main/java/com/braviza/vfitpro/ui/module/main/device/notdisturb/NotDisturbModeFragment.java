/*
 * Shows the device's do-not-disturb switch and its time window, and sends the user's changes
 * through OtherSettingPresenter using the other-settings contract. initData asks the presenter for
 * the stored settings. They come back through showOtherData, which fills the switch, the time text
 * and the visibility of the time row. Tapping the switch sends 0 or 1 and shows or hides the time
 * row at once. Tapping the time text opens a picker seeded from the displayed text and sends the
 * four picked values.
 */
package com.braviza.vfitpro.ui.module.main.device.notdisturb;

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

public class NotDisturbModeFragment extends BaseImmersiveFragment<OtherSettingPresenter> implements OtherSettingContract.IOtherSettingView {
    @BindView(R.id.swi_not_disturb_mode)
    SwitchCompat swiNotDisturbMode;
    @BindView(R.id.tv_not_disturb_mode_time)
    TextView tvNotDisturbModeTime;
    @BindView(R.id.rl_not_disturb_mode_time)
    RelativeLayout rlNotDisturbModeTime;

    /**
     * Nothing is set up here; the views are filled only when showOtherData arrives.
     */
    @Override
    protected void initUI() {

    }

    @Override
    protected @NonNull
    View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_not_disturb_mode, container, false);
    }

    @Override
    protected OtherSettingPresenter initPresenter() {
        return new OtherSettingPresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().getOtherData();
    }

    @OnClick({R.id.swi_not_disturb_mode, R.id.tv_not_disturb_mode_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.swi_not_disturb_mode:
                // A switch has already toggled when its click is delivered, so isChecked is the
                // new state. Checked maps to 1 and unchecked to 0.
                int state = swiNotDisturbMode.isChecked() ? 1 : 0;
                getPresenter().setNotDisturb(state);
                // The time row follows the switch right away, without waiting for the device to
                // answer.
                rlNotDisturbModeTime.setVisibility(swiNotDisturbMode.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_not_disturb_mode_time:
                // Time text has the form "HH:mm-HH:mm"
                String[] strArray = tvNotDisturbModeTime.getText().toString().split("-");
                // For example, "22:00-07:30" splits into ["22:00","07:30"], giving start
                // ["22","00"] and end ["07","30"]. Text without a '-' or a ':' leaves one of these
                // indexes missing and throws.
                String[] start = strArray[0].split(":");
                String[] end = strArray[1].split(":");
                BaseDialog.showSelectTimePicker4Dialog(getContext(), start[0], start[1], end[0], end[1],
                        (dialog, timeArray) -> {
                            // The four values the dialog reports are forwarded in the order it
                            // gives them, and then the dialog is closed.
                            getPresenter().setNotDisturb(timeArray[0], timeArray[1], timeArray[2], timeArray[3]);
                            dialog.dismiss();
                        });
                break;
        }
    }

    @Override
    public void showOtherData(DeviceSetting deviceSetting) {
        tvNotDisturbModeTime.setText(deviceSetting.getNotDisturbTime());
        int state = deviceSetting.getNotDisturbSwitch();
        // Only a value of exactly 1 counts as on; any other value unchecks the switch and hides
        // the time row.
        if (state == 1) {
            swiNotDisturbMode.setChecked(true);
            rlNotDisturbModeTime.setVisibility(View.VISIBLE);
        } else {
            swiNotDisturbMode.setChecked(false);
            rlNotDisturbModeTime.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        // Returns "NotDisturbModeFragment", the simple class name.
        return this.getClass().getSimpleName();
    }
}
