package com.jieli.jl_health_http.model.device;

/**
 * Request body of a device to bind: its Bluetooth MAC address.
 */
public class DevConfig {
    /**
     * Save upper-cases this value and accepts only six colon-separated hex pairs.
     */
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
