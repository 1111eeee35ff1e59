/*
 * Shows three device switches for sport auto pause, sport voice and screen light-up. initUI fills
 * each one from the value stored by DeviceManager and then registers the fragment as the listener
 * for all three. Each later toggle is passed to the presenter as 1 or 0 together with the switch
 * view, which the presenter uses to pick the setting. The fragment also sets the background colour
 * and underline of its host activity.
 */
package com.braviza.vfitpro.ui.module.main.sport.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.sport.SportActivity;
import com.braviza.vfitpro.views.LeftRightTextView;

public class SportSettingFragment extends BaseImmersiveFragment<SportSettingPresenter> implements SportSettingContract.ISportSettingView
        , LeftRightTextView.ChangeSwitchState {

    @BindView(R.id.lrtv_screen_light_up)
    LeftRightTextView lrtvScreenLightUp;
    @BindView(R.id.lrtv_sport_voice)
    LeftRightTextView lrtvSportVoice;
    @BindView(R.id.lrtv_sport_auto_pause)
    LeftRightTextView lrtvSportAutoPause;
    private SportActivity sportActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        // The simple class name serves as the fragment's name.
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sport_setting, container, false);
    }

    @Override
    protected void initUI() {
        // Assumes the host is a SportActivity; any other host makes this cast fail.
        sportActivity = (SportActivity) getActivity();
        sportActivity.setBackground(getResources().getColor(R.color.color_FFFFFF));
        sportActivity.setUnderline(false);
        lrtvSportAutoPause.setBtnRightCheckState(DeviceManager.getInstance().getSportAutoPause());
        lrtvSportVoice.setBtnRightCheckState(DeviceManager.getInstance().getSportVoice());
        lrtvScreenLightUp.setBtnRightCheckState(DeviceManager.getInstance().getScreenLight());

        // Listeners are attached only after the initial states are set, so restoring stored values
        // cannot reach onChangeListener and write them back.
        lrtvSportAutoPause.setChangeSwitchState(this);
        lrtvSportVoice.setChangeSwitchState(this);
        lrtvScreenLightUp.setChangeSwitchState(this);
    }

    @Override
    protected SportSettingPresenter initPresenter() {
        return new SportSettingPresenter(this);
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onChangeListener(LeftRightTextView leftRightTextView, boolean checkState) {
        //返回true开，false就是关
        getPresenter().updateSwitch(leftRightTextView, getContext(), checkState ? 1 : 0);
    }
}
