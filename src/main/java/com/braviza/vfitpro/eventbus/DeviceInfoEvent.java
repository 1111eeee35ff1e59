/*
 * Wraps one DeviceInfo object for delivery, fixed at construction; the object itself is shared,
 * not copied.
 */
package com.braviza.vfitpro.eventbus;

import com.braviza.vfitpro.entity.device.DeviceInfo;

public class DeviceInfoEvent {

    /**
     * 设备信息
     */
    private DeviceInfo deviceInfo;

    public DeviceInfoEvent(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

}
