/*
 * Connects MessageNoticeFragment to MessageNoticeModel. It starts the database load for the
 * current device and unpacks the loaded record for display. For each setting change it shows a
 * sending indicator and then asks the model to send the command.
 */
package com.braviza.vfitpro.ui.module.main.device.notice;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.MessageNotice;
import com.braviza.vfitpro.entity.device.MessageSwitch;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

public class MessageNoticePresenter extends BluetoothPresenter<MessageNoticeContract.IMessageNoticeView, MessageNoticeModel> implements MessageNoticeContract.IMessageNoticePresenter {

    MessageNoticePresenter(MessageNoticeContract.IMessageNoticeView iMessageNoticeView) {
        super(iMessageNoticeView);
    }

    @Override
    protected MessageNoticeModel initModel() {
        return new MessageNoticeModel(this);
    }

    void getMessageNotice() {
        // The device id is read from the DeviceManager singleton each time this is called.
        long deviceId = DeviceManager.getInstance().getDeviceId();
        getModel().queryMessageNotice(deviceId);
    }

    /**
     * 设置短信通知数据
     */
    @Override
    public void setMessageNotice(MessageNotice messageNotice) {
        int callRemind = messageNotice.getCallRemind();
        int smsRemind = messageNotice.getSmsRemind();
        int messageRemind = messageNotice.getMessageRemind();
        // Wraps the stored switch string, so the view can read it as a binary string through
        // getBinaryMessageSwitch.
        MessageSwitch messageSwitch = new MessageSwitch();
        messageSwitch.setMessageSwitch(messageNotice.getMessageSwitch());
        getView().showMessageNotice(callRemind, smsRemind, messageRemind, messageSwitch);
    }

    /**
     * 设置来电提醒
     */
    void setCallRemind(int state) {
        // The loading indicator goes up before the command is sent, so it is already showing when
        // the device answers.
        getView().showLoading(R.string.loading_sending);
        getModel().sendCmdCallRemind(state);
    }

    void setSmsRemind(int state) {
        getView().showLoading(R.string.loading_sending);
        getModel().sendCmdSmsRemind(state);
    }

    void setMessageRemind(int state) {
        getView().showLoading(R.string.loading_sending);
        getModel().sendCmdMessageSwitch(state);
    }

    void setMessageSwitch(String str) {
        getView().showLoading(R.string.loading_sending);
        MessageSwitch ms = new MessageSwitch();
        // str is the most-significant-first bit string built by the fragment, for example "0011".
        ms.setMessageSwitch(str);
        getModel().sendCmdMessageSwitch(ms);
    }

}
