/*
 * Holds one device's notification preferences (call, SMS and message reminders plus a message
 * switch value) as plain ints. The full constructor or the setters fill it, and toString prints
 * every field. It has no parcelling and no validation, so callers decide what each int means.
 */
package com.braviza.vfitpro.entity.device;

import androidx.annotation.NonNull;

public class MessageNotice {
    /**
     * 设备id
     */
    private long deviceId;
    /**
     * 来电提醒
     */
    private int callRemind;
    /**
     * 短信提醒
     */
    private int smsRemind;
    /**
     * 消息提醒
     */
    private int messageRemind;
    /**
     * 消息开关
     */
    private int messageSwitch;

    /**
     * Values are stored exactly as given, with no range checks, so any int, including negatives,
     * is accepted for each flag.
     */
    public MessageNotice(long deviceId, int callRemind, int smsRemind, int messageRemind, int messageSwitch) {
        this.deviceId = deviceId;
        this.callRemind = callRemind;
        this.smsRemind = smsRemind;
        this.messageRemind = messageRemind;
        this.messageSwitch = messageSwitch;
    }

    /**
     * deviceId and all four reminder values start at 0 until set.
     */
    public MessageNotice() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getCallRemind() {
        return callRemind;
    }

    public void setCallRemind(int callRemind) {
        this.callRemind = callRemind;
    }

    public int getSmsRemind() {
        return smsRemind;
    }

    public void setSmsRemind(int smsRemind) {
        this.smsRemind = smsRemind;
    }

    public int getMessageRemind() {
        return messageRemind;
    }

    public void setMessageRemind(int messageRemind) {
        this.messageRemind = messageRemind;
    }

    public int getMessageSwitch() {
        return messageSwitch;
    }

    public void setMessageSwitch(int messageSwitch) {
        this.messageSwitch = messageSwitch;
    }

    @NonNull
    @Override
    public String toString() {
        // The output uses name=value pairs in declaration order, for example
        // MessageNotice{deviceId=0, callRemind=0, ...} for a default instance.
        return "MessageNotice{" +
                "deviceId=" + deviceId +
                ", callRemind=" + callRemind +
                ", smsRemind=" + smsRemind +
                ", messageRemind=" + messageRemind +
                ", messageSwitch=" + messageSwitch +
                '}';
    }
}
