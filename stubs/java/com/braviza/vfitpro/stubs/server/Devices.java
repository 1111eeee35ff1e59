/*
 * Part of the app-server stand-in (see AppServer): watches bound to accounts, kept in memory by
 * MAC address. A watch is bound to one account at a time and keeps its id and activation when it
 * is unbound and bound again; lists put the latest bound first, as the app takes the first entry
 * as the watch it has just bound.
 */
package com.braviza.vfitpro.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Devices {

    private static final class Device {
        final long id;
        final String mac;
        String name;
        long userId;
        long boundAt;
        int activation;
        String watchId;

        Device(long id, String mac) {
            this.id = id;
            this.mac = mac;
        }
    }

    private final Map<String, Device> byMac = new LinkedHashMap<>();
    private long nextId = 1;
    private long bindCount;

    void bind(long user, String mac, String name) {
        Device device = byMac.get(mac.toUpperCase(Locale.ROOT));
        if (device != null && device.userId != 0 && device.userId != user) {
            throw new ApiException(ApiException.DEVICE_TAKEN, "device is bound to another account");
        }
        if (device == null) {
            device = new Device(nextId++, mac);
            byMac.put(mac.toUpperCase(Locale.ROOT), device);
        }
        device.name = name;
        device.userId = user;
        device.boundAt = ++bindCount;
    }

    /** Marks the watch activated and records which model (watchId) it is. */
    void activate(long user, String mac, String watchId) {
        Device device = owned(user, mac);
        device.activation = 1;
        device.watchId = watchId;
    }

    void unbind(long user, String mac) {
        owned(user, mac).userId = 0;
    }

    void unbindAll(long user) {
        for (Device device : byMac.values()) {
            if (device.userId == user) {
                device.userId = 0;
            }
        }
    }

    List<Map<String, Object>> list(long user, int page, int pageSize) {
        List<Device> bound = new ArrayList<>();
        for (Device device : byMac.values()) {
            if (device.userId == user) {
                bound.add(device);
            }
        }
        bound.sort((a, b) -> Long.compare(b.boundAt, a.boundAt));
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Device device : Catalog.page(bound, page, pageSize)) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", device.id);
            info.put("name", device.name);
            info.put("macAddress", device.mac);
            // the watch reports its customer id, which the app uses as its watchId
            info.put("customerId", device.watchId != null && device.watchId.matches("\\d{1,18}")
                    ? Long.parseLong(device.watchId) : 0L);
            info.put("activation", device.activation);
            info.put("watchId", device.watchId);
            answer.add(info);
        }
        return answer;
    }

    private Device owned(long user, String mac) {
        Device device = byMac.get(mac.toUpperCase(Locale.ROOT));
        if (device == null || device.userId != user) {
            throw new ApiException(ApiException.DEVICE_NOT_BOUND, "device is not bound to this account");
        }
        return device;
    }
}
