package com.braviza.vfitpro.entity.user;

/**
 * Answer of the server to login, registration and password changes: the access token and the
 * user id it belongs to.
 */
public class AccessInfo {
    private String token;
    private long userId;

    /**
     * No setters, so a new instance has a null token and userId 0.
     */
    public AccessInfo() {
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }
}
