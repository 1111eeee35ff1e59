/*
 * Forwards each received SMS to the connected watch as a notice of type 2 holding the sender and
 * the message text. It does nothing while no device is connected. The send is routed to
 * BluetoothHelper or BleManager by the application's JL device flag, and the saved MAC address is
 * resolved on each call.
 */
package com.braviza.vfitpro.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.entity.device.NoticeContent;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean deviceConnectState = isConnectDevice();
        Logger.d("收到短信时BLE连接状态：" + deviceConnectState);
        if (!deviceConnectState) {
            return;
        }
        String action = intent.getAction();
        String address = "";
        // A long message can arrive as several PDUs in the "pdus" extra; their bodies are joined
        // in order into one text, and the sender is taken from the last PDU.
        if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
            StringBuilder stringBuilder = new StringBuilder();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                SmsMessage sms;
                Object[] objArray = (Object[]) extras.get("pdus");
                for (Object obj : objArray) {
                    sms = SmsMessage.createFromPdu((byte[]) obj);
                    address = sms.getOriginatingAddress();
                    stringBuilder.append(sms.getMessageBody());
                }
                // The time is the current timestamp cut down to whole seconds.
                int second = (int) (DateUtils.getCurrentTimeStamp() / 1000);
                List<NoticeContent> contents = new ArrayList<>();
                NoticeContent noticeContent = new NoticeContent();
                // The sender gets attribute 1 when it is made only of digits and 0 otherwise, e.g.
                // "12345" gives 1 while "+4412345" or a text sender name gives 0; the body follows
                // as a second entry with attribute 2.
                noticeContent.setAttribute(Pattern.compile("[0-9]*").matcher(address).matches() ? 1 : 0);
                noticeContent.setContent(address);
                contents.add(noticeContent);
                noticeContent = new NoticeContent();
                noticeContent.setAttribute(2);
                noticeContent.setContent(stringBuilder.toString());
                contents.add(noticeContent);
                sendData(ProtocolAppToDevice.noticeInfo(second, 2, contents));
            }
        }
    }

    /**
     * 判断是否有连接设备
     */
    public boolean isConnectDevice() {
        // A null device means not connected; otherwise JL devices are checked through
        // BluetoothHelper and others through BleManager.
        if (getDevice() == null) {
            return false;
        }
        if (isJLDevice()) {
            return BluetoothHelper.getInstance().isConnectedBtDevice(getDevice());
        } else {
            return BleManager.getInstance().isConnected(getDevice());
        }
    }

    /**
     * 获取当前连接的设备
     */
    public BluetoothDevice getDevice() {
        String address = DeviceManager.getInstance().getDeviceMac();
        return BleManager.getInstance().getBluetoothDevice(address);
    }

    /**
     * 是否是JLDevices
     */
    public boolean isJLDevice() {
        return HaiFitApplication.getAppInstance().isJLDevice();
    }

    /**
     * 发送数据
     */
    public void sendData(byte[] data) {
        // JL devices take the command without a device argument; others receive it over BLE, sent
        // to the device resolved from the saved MAC.
        if (isJLDevice()) {
            BluetoothHelper.getInstance().sendCustomCommand(data);
        } else {
            BleManager.getInstance().sendData(getDevice(), data);
        }
    }
}
