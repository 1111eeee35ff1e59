/*
 * Holds the current TargetInfo and UnitSetting for the daily target screen, between the view and
 * the model. queryTargetInfo shows a loading indicator and starts the model's load. onUnitSetting
 * and onTargetInfoResult store what the model returns and replace null with defaults;
 * onTargetInfoResult also hides loading and redraws the view. setDailyTargetData edits the held
 * target in place from the dialog strings and hands it to the model to save.
 */
package com.braviza.vfitpro.ui.module.main.mine.target;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

/**
 * Description : 每日目标
 */
public class DailyTargetPresenter extends BluetoothPresenter<DailyTargetContract.IDailyTargetView, DailyTargetModel> implements
        DailyTargetContract.IDailyTargetPresenter {
    private TargetInfo targetInfo;
    private UnitSetting unitSetting;

    DailyTargetPresenter(DailyTargetContract.IDailyTargetView iBaseView) {
        super(iBaseView);
    }

    @Override
    protected DailyTargetModel initModel() {
        return new DailyTargetModel(this);
    }

    /**
     * Created lazily, so the fragment can prefill dialogs before any result arrives.
     */
    TargetInfo getTargetInfo() {
        if (targetInfo == null)
            targetInfo = new TargetInfo();
        return targetInfo;
    }

    @Override
    public void onTargetInfoResult(TargetInfo targetInfo) {
        getView().dismissLoading();
        if (targetInfo == null)
            targetInfo = new TargetInfo();
        this.targetInfo = targetInfo;
        // Calories below 200 are raised to 200 before display, so 0 shows as 200; this change
        // reaches the server only with the next save.
        if (targetInfo.getSportCalories() < 200) {
            targetInfo.setSportCalories(200);
        }
        getView().showDailyTargetData(this.targetInfo);
    }

    void queryTargetInfo() {
        getView().showLoading(R.string.loading);
        getModel().getTargetInfo();
    }

    /**
     * Each value is parsed with Integer.valueOf, and a non-numeric string throws. An unknown id
     * still sends the unchanged target to be saved.
     */
    void setDailyTargetData(int viewId, String... values) {
        switch (viewId) {
            case R.id.lrtv_daily_sleep_target:  //睡眠目标
                targetInfo.setSleepHour(Integer.valueOf(values[0]));
                targetInfo.setSleepMinute(Integer.valueOf(values[1]));
                break;
            case R.id.lrtv_daily_daily_steps_target://步数目标
                targetInfo.setStepNumber(Integer.valueOf(values[0]));
                break;
            case R.id.lrtv_daily_sport_distance_target://运动距离
                targetInfo.setSportDistance(Integer.valueOf(values[0]));
                break;
            case R.id.lrtv_daily_sport_time_target: //运动时长
                targetInfo.setSportHour(Integer.valueOf(values[0]));
                targetInfo.setSportMinute(Integer.valueOf(values[1]));
                break;
            case R.id.lrtv_daily_calorie_target:    //卡路里
                targetInfo.setSportCalories(Integer.valueOf(values[0]));
                break;
            default:
        }
        getModel().keepTargetInfo(this.targetInfo);
    }

    @Override
    public void onUnitSetting(UnitSetting unitSetting) {
        if (unitSetting == null)
            unitSetting = new UnitSetting();
        this.unitSetting = unitSetting;
    }

    int getDistanceUnit() {
        // Requires onUnitSetting to have run first; it runs at the start of each load.
        return unitSetting.getDistanceUnit();
    }
}
