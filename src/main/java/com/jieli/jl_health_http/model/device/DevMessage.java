package com.jieli.jl_health_http.model.device;

import com.google.gson.GsonBuilder;

/**
 * A device bound to the account: the id the server gave it and its MAC address.
 */
public class DevMessage {
    /**
     * Save builds it from the MAC with the colons removed.
     */
    private String id;
    private String mac;

    public DevMessage(String id, String mac) {
        this.id = id;
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        // Gson writes the fields by name, so the JSON has the keys id and mac.
        return new GsonBuilder().create().toJson(this);
    }
}
