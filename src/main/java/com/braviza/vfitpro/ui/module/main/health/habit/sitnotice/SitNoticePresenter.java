/*
 * Holds the one SedentaryRemind being edited and relays between view and model. setSitData
 * receives the loaded record, or a new one when none is stored, keeps it and shows it. Each setter
 * then changes one part of that same record and sends the whole record to the device. The setters
 * rely on setSitData having run first.
 */
package com.braviza.vfitpro.ui.module.main.health.habit.sitnotice;

import com.braviza.vfitpro.entity.device.SedentaryRemind;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

import java.util.List;

public class SitNoticePresenter extends BluetoothPresenter<SitNoticeContract
        .ISitNoticeView, SitNoticeModel>
        implements SitNoticeContract.ISitNoticePresenter {

    private SedentaryRemind sedentaryRemind;

    SitNoticePresenter(SitNoticeContract.ISitNoticeView view) {
        super(view);
    }

    @Override
    protected SitNoticeModel initModel() {
        return new SitNoticeModel(this);
    }

    //请求久坐数据
    void getSitData() {
        getModel().querySitData();
    }

    //久坐提醒打开还是关闭
    void setSitSwitchState(int state) {
        sedentaryRemind.setState(state);
        getModel().sendSitData(sedentaryRemind);
    }

    /**
     * Integer.valueOf accepts zero-padded picker text, so "08" becomes 8. It throws
     * NumberFormatException on non-numeric input.
     */
    void setSitTime(String startHour, String startMinute, String endHour, String endMinute) {
        sedentaryRemind.setStartHour(Integer.valueOf(startHour));
        sedentaryRemind.setStartMinute(Integer.valueOf(startMinute));
        sedentaryRemind.setEndHour(Integer.valueOf(endHour));
        sedentaryRemind.setEndMinute(Integer.valueOf(endMinute));
        getModel().sendSitData(sedentaryRemind);
    }

    void setRepeatWeeks(List<Integer> repeatWeeks) {
        sedentaryRemind.setWeekRepeat(repeatWeeks);
        getModel().sendSitData(sedentaryRemind);
    }

    void setNotDisturb(int siestaState) {
        sedentaryRemind.setSiestaState(siestaState);
        getModel().sendSitData(sedentaryRemind);
    }

    @Override
    public void setSitData(SedentaryRemind sedentaryRemind) {
        // A missing row is replaced by a fresh record, so the setters have an object to edit.
        if (sedentaryRemind == null) {
            sedentaryRemind = new SedentaryRemind();
        }
        this.sedentaryRemind = sedentaryRemind;
        getView().showSitData(sedentaryRemind);
    }



}
