package com.braviza.vfitpro.entity.device;

import java.util.Objects;

/**
 * A watch found by the Bluetooth scan (also kept as JSON for the device bound without login).
 * Two entries are the same device when their MAC addresses match.
 */
public class ScanDeviceInfo {
    /** device id the watch advertises, or the id the server gave it */
    private String id;
    private String name;
    private String mac;
    /** whether the watch runs the JL firmware */
    private boolean jlDevice;

    public ScanDeviceInfo(String id, String name, String mac) {
        this.id = id;
        this.name = name;
        this.mac = mac;
    }

    /**
     * Leaves id null; call setId once the device id is known.
     */
    public ScanDeviceInfo(String name, String mac, boolean jlDevice) {
        this.name = name;
        this.mac = mac;
        this.jlDevice = jlDevice;
    }

    public ScanDeviceInfo(String id, String name, String mac, boolean jlDevice) {
        this(id, name, mac);
        this.jlDevice = jlDevice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only the MAC is compared, so scan results with different names or ids count as one
        // device, and two null MACs are equal.
        return Objects.equals(mac, ((ScanDeviceInfo) o).mac);
    }

    @Override
    public int hashCode() {
        // Must match equals, so only the MAC is hashed.
        return Objects.hashCode(mac);
    }
}
