/*
 * Reports whether the device answered for a given function. dataType names the function, and state
 * is true once the device has replied and false if it has not.
 */
package com.braviza.vfitpro.eventbus;

public class DeviceAnswerEvent {

    /**
     * 功能
     */
    private int dataType;

    /**
     * 设备是否应答
     * false：未答；true：已答
     */
    private boolean state;

    public DeviceAnswerEvent(int dataType, boolean state) {
        this.dataType = dataType;
        this.state = state;
    }

    public int getDataType() {
        return dataType;
    }

    public boolean isState() {
        return state;
    }
}
