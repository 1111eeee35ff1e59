/*
 * Defines the message-notification screen in three layers. The view displays the call, SMS and
 * app-message reminder states and the per-app switches. The presenter receives the stored record
 * from the model and passes changes back to it. The model reads the database and sends device
 * commands.
 */
package com.braviza.vfitpro.ui.module.main.device.notice;

import com.braviza.vfitpro.entity.device.MessageNotice;
import com.braviza.vfitpro.entity.device.MessageSwitch;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

/**
 * 短信通知
 */

public interface MessageNoticeContract {
    /**
     * Reminder values are ints; the fragment shows the per-app list whenever messageRemind is
     * nonzero.
     */
    interface IMessageNoticeView extends BaseContract.IBaseView {
        /**
         * 显示短信通知数据
         */
        void showMessageNotice(int callRemind, int smsRemind, int messageRemind, MessageSwitch messageSwitch);
    }

    interface IMessageNoticePresenter extends BaseContract.IBasePresenter {

        /**
         * 设置短信通知数据
         */
        void setMessageNotice(MessageNotice messageNotice);
    }

    /**
     * The int overload of sendCmdMessageSwitch changes the master message reminder. The
     * MessageSwitch overload changes the per-app bits and keeps the master state.
     */
    interface IMessageNoticeModel {
        /**
         * 从数据库查询短信通知数据
         */
        void queryMessageNotice(long deviceId);

        /**
         * 设置来电提醒
         */
        void sendCmdCallRemind(int state);

        /**
         * 设置短信提醒
         */
        void sendCmdSmsRemind(int state);

        /**
         * 设置消息提醒
         */
        void sendCmdMessageSwitch(int state);

        /**
         * 发送指令
         */
        void sendCmdMessageSwitch(MessageSwitch messageSwitch);

    }
}
