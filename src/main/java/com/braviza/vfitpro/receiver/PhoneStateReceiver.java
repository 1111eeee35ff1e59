/*
 * Forwards incoming-call events to the connected watch. When the phone rings, it sends a call
 * notice holding the caller's contact name, or the number if no name is found. When the call is
 * answered or ends, it sends a call-control command. A ringing flag kept on the application object
 * carries state between broadcasts, so the answer and end commands go out only for a call first
 * seen ringing with a number. Outgoing calls are only logged, and the connection check and sends
 * are routed to BluetoothHelper or BleManager by the application's JL device flag.
 */
package com.braviza.vfitpro.receiver;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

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

public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag and the connection state are read once, before the call state is known, and
        // every branch below works from these snapshots.
        boolean rings = HaiFitApplication.getAppInstance().isRinging();
        boolean deviceConnectState = isConnectDevice();
        Logger.d("收到来电时BLE连接状态：" + deviceConnectState + "---音频连接状态：");
        String action = intent.getAction();
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getCallState()) {
                // Going idle after a ring clears the flag and, if connected, sends control value
                // 2; going idle without a prior ring sends nothing.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (rings) {
                        HaiFitApplication.getAppInstance().setRinging(false);
                        if (deviceConnectState) {
                            sendData(ProtocolAppToDevice.callControl(2));
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    String phoneNum = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    // A ringing broadcast without a number returns at once and leaves the flag
                    // untouched, so only a broadcast carrying a number starts the call.
                    if (phoneNum != null && !phoneNum.trim().equals("")) {
                        Logger.d(phoneNum + "来电：" + rings);
                        String name = getContactName(context, phoneNum);
                        // If the flag is already set, a repeated ringing broadcast just resends
                        // the notice and keeps the flag. Otherwise the flag is set even while the
                        // watch is disconnected, so a later answer or hang-up still counts as
                        // following a ring.
                        if (rings && deviceConnectState) {
                            sendCallMessage(phoneNum, name);
                            return;
                        }
                        HaiFitApplication.getAppInstance().setRinging(true);
                        if (deviceConnectState) {
                            sendCallMessage(phoneNum, name);
                        }
                    } else {
                        return;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Answering sends control value 1 only after a ring; the flag stays set here
                    // and is cleared when the state later returns to idle.
                    if (rings && deviceConnectState) {
                        sendData(ProtocolAppToDevice.callControl(1));
                    }
                    break;
                default:
                    break;
            }
        } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            // The number is only checked and logged; nothing is sent to the device for outgoing
            // calls.
            String phoneNum = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if (phoneNum == null || phoneNum.trim().equals("")) {
                return;
            }
            Logger.d(phoneNum + "去电");
        }

    }

    /**
     * The notice holds one entry: attribute 0 with the contact name, or attribute 1 with the raw
     * number when the name is null or empty. The time is the current timestamp in whole seconds,
     * and the notice type is 1, while SmsReceiver uses 2.
     */
    private void sendCallMessage(String number, String contactName) {
        int second = (int) (DateUtils.getCurrentTimeStamp() / 1000);
        List<NoticeContent> contents = new ArrayList<>();
        if (TextUtils.isEmpty(contactName)) {
            NoticeContent noticeContent = new NoticeContent();
            noticeContent.setAttribute(1);
            noticeContent.setContent(number);
            contents.add(noticeContent);
        } else {
            NoticeContent noticeContent = new NoticeContent();
            noticeContent.setAttribute(0);
            noticeContent.setContent(contactName);
            contents.add(noticeContent);
        }
        sendData(ProtocolAppToDevice.noticeInfo(second, 1, contents));
    }

    /**
     * Returns null without the contacts permission. A phone lookup by number gives an id and a
     * name, and a non-empty name is returned at once. With no match (id 0) it returns null;
     * otherwise it scans the raw_contacts data rows for that id and returns the structured-name
     * display name, or null if none is found.
     */
    private String getContactName(Context context, String phoneNumber) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        String[] projection = {ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contactUri,
                    projection, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long tPhoneId = 0L;
        String phoneName = "";
        // When several rows match, each overwrites the previous values, so the last row wins; a
        // row that fails to read is logged and the loop moves on.
        while (cursor != null && cursor.moveToNext()) {
            try {
                tPhoneId = cursor.getLong(0);
                phoneName = cursor.getString(1);
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        // A non-empty name can only come from a row of the cursor, so the cursor is non-null when
        // it is closed here.
        if (phoneName != null && phoneName.length() > 0) {
            cursor.close();
            return phoneName;
        }
        if (tPhoneId == 0L) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        Logger.d("tPhoneId " + tPhoneId + " tPhoneName " + phoneName);

        String type = "";
        String name = "";
        String phoneNumber2 = "";
        Uri dataUri = Uri.parse("content://com.android.contacts/raw_contacts/"
                + tPhoneId + "/data");
        Cursor cursor2 = null;
        try {
            cursor2 = context.getContentResolver().query(dataUri,
                    null, null, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        while (cursor2 != null && cursor2.moveToNext()) {
            type = cursor2.getString(cursor2
                    .getColumnIndex(ContactsContract.Data.MIMETYPE));
            if (type.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                phoneNumber2 = cursor2.getString(cursor2
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            } else if (type.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                name = cursor2.getString(cursor2
                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
            }
            Logger.d("type: " + type + " name " + name
                    + " phoneNumber " + phoneNumber2);
        }
        // Reaching this point needs a non-zero id, which also came from a cursor row, so the
        // cursor is non-null here.
        cursor.close();
        if (cursor2 != null) {
            cursor2.close();
        }

        if (name != null && name.length() > 0) {
            return name;
        }

        return null;
    }

    /**
     * 判断是否有连接设备
     */
    public boolean isConnectDevice() {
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
        if (isJLDevice()) {
            BluetoothHelper.getInstance().sendCustomCommand(data);
        } else {
            BleManager.getInstance().sendData(getDevice(), data);
        }
    }
}
