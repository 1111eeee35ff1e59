/*
 * Reports a login outcome as a success flag and, when supplied, an openId string.
 */
package com.braviza.vfitpro.eventbus;

public class WXLoginEvent {

    private boolean isSuccess;

    private String openId;

    /**
     * Leaves openId null; use the two-argument form when an id is available.
     */
    public WXLoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public WXLoginEvent(boolean isSuccess, String openId) {
        this.isSuccess = isSuccess;
        this.openId = openId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getOpenId() {
        return openId;
    }

}
