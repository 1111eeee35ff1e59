/*
 * Holds one MessageNotice record for the current device, loads it through greenDAO and turns each
 * setting change into a Bluetooth command. queryMessageNotice must run before any sendCmd method,
 * because each of those writes into the cached messageNotice. Changes go into the record in memory
 * first. onDeviceAnswer then either saves the record or drops the cached entities, reloads from
 * the database and pushes the result back to the presenter.
 */
package com.braviza.vfitpro.ui.module.main.device.notice;

import com.braviza.vfitpro.data.greendao.MessageNoticeDao;
import com.braviza.vfitpro.entity.device.MessageNotice;
import com.braviza.vfitpro.entity.device.MessageSwitch;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class MessageNoticeModel extends BluetoothModel<MessageNoticeContract.IMessageNoticePresenter> implements MessageNoticeContract.IMessageNoticeModel {
    /**
     * Shared by the query, the command methods and the answer handler; it stays null until the
     * first query.
     */
    private MessageNotice messageNotice;

    MessageNoticeModel(MessageNoticeContract.IMessageNoticePresenter iMessageNoticePresenter) {
        super(iMessageNoticePresenter);
    }

    /**
     * 从数据库查询短信通知数据
     */
    @Override
    public void queryMessageNotice(long deviceId) {
        MessageNoticeDao dao = daoSession.getMessageNoticeDao();
        WhereCondition whereCondition = MessageNoticeDao.Properties.DeviceId.eq(deviceId);
        // unique() returns null when no row has this device id, and it throws when more than one
        // row does.
        messageNotice = dao.queryBuilder().where(whereCondition).unique();

        if (messageNotice == null) {
            // A new record carries only the device id. It is stored only when a device answer
            // reports success.
            messageNotice = new MessageNotice();
            messageNotice.setDeviceId(deviceId);
        }

        getPresenter().setMessageNotice(messageNotice);
    }

    /**
     * 设置来电提醒
     */
    @Override
    public void sendCmdCallRemind(int state) {
        messageNotice.setCallRemind(state);
        byte[] value = ProtocolAppToDevice.callRemind(state);
        sendData(value);
    }

    /**
     * 设置短信提醒
     */
    @Override
    public void sendCmdSmsRemind(int state) {
        messageNotice.setSmsRemind(state);
        byte[] value = ProtocolAppToDevice.smsRemind(state);
        sendData(value);
    }

    /**
     * 设置消息提醒
     */
    @Override
    public void sendCmdMessageSwitch(int state) {
        messageNotice.setMessageRemind(state);
        MessageSwitch messageSwitch = new MessageSwitch();
        // Copies the stored per-app bits, so the command carries them along with the new master
        // state.
        messageSwitch.setMessageSwitch(messageNotice.getMessageSwitch());

        byte[] value = ProtocolAppToDevice.messageSwitch(state, messageSwitch);
        sendData(value);
    }

    /**
     * 发送指令
     */
    @Override
    public void sendCmdMessageSwitch(MessageSwitch messageSwitch) {
        messageNotice.setMessageSwitch(messageSwitch.getMessageSwitch());
        // Sends the new per-app bits together with the unchanged master reminder state.
        byte[] value = ProtocolAppToDevice.messageSwitch(messageNotice.getMessageRemind(), messageSwitch);
        sendData(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent) {
        int dataType = deviceAnswerEvent.getDataType();
        switch (dataType) {
            // These three answer types share one handling path; any other data type is ignored.
            case 0x7A:
            case 0x7B:
            case 0x7C:
                if (deviceAnswerEvent.isState()) {
                    daoSession.getMessageNoticeDao().insertOrReplace(messageNotice);
                } else {
                    // On failure, detachAll empties the DAO's identity cache. The next query then
                    // reads the saved row instead of returning the edited in-memory entity.
                    daoSession.getMessageNoticeDao().detachAll();
                }
                // Reloading pushes the stored state through the presenter to the view, so a
                // rejected change puts the toggles back.
                queryMessageNotice(messageNotice.getDeviceId());
                getPresenter().onRequestSuccess();
                break;
        }
    }
}
