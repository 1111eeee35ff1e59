/*
 * Read-only device entry with only an empty constructor and getters, so its fields can be filled
 * from outside only by reflection, for example by a JSON parser.
 */
package com.braviza.vfitpro.entity.user;

/**
 * A device bound to the user, as the server lists it.
 */
public class UserDeviceInfo {
    /**
     * id and customerId are primitive longs, so a value missing from the input reads as 0.
     */
    private long id;
    private String name;
    private String macAddress;
    private long customerId;
    private int activation;
    private String watchId;

    public UserDeviceInfo() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public long getCustomerId() {
        return customerId;
    }

    public int getActivation() {
        return activation;
    }

    public String getWatchId() {
        return watchId;
    }
}
