/*
 * Carries the device sn as a string, fixed at construction and with no setter.
 */
package com.braviza.vfitpro.eventbus;

public class DeviceSnEvent {

    /**
     * 封装设备sn数据
     */
    private String deviceSn;

    public DeviceSnEvent(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceSn() {
        return deviceSn;
    }
}
