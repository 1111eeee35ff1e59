/*
 * Stores a sport switch change through DeviceManager, choosing which setting to write by the id of
 * the switch view that changed.
 */
package com.braviza.vfitpro.ui.module.main.sport.setting;

import android.content.Context;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.SportSetting;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.views.LeftRightTextView;

public class SportSettingPresenter extends BasePresenter<SportSettingContract.ISportSettingView, SportSettingModel> implements SportSettingContract.ISportSettingPresenter {


    private SportSetting sportSetting;

    public SportSettingPresenter(SportSettingContract.ISportSettingView iBaseView) {
        super(iBaseView);
    }

    @Override
    protected SportSettingModel initModel() {
        return new SportSettingModel(this);
    }

    /**
     * state is 1 for on and 0 for off, as sent by the fragment; a view whose id matches none of
     * the three switches changes nothing.
     */
    public void updateSwitch(LeftRightTextView leftRightTextView, Context context, int state) {
        if (leftRightTextView.getId() == R.id.lrtv_sport_auto_pause) {
            DeviceManager.getInstance().setSportAutoPause(state);
        } else if (leftRightTextView.getId() == R.id.lrtv_sport_voice) {
            DeviceManager.getInstance().setSportVoice(state);
        } else if (leftRightTextView.getId() == R.id.lrtv_screen_light_up) {
            DeviceManager.getInstance().setScreenLight(state);
        }
    }
}
