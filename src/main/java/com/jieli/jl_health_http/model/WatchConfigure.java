/*
 * Plain Gson-mapped holder of two Boolean flags, whose toString prints the object as JSON.
 */
package com.jieli.jl_health_http.model;

import com.google.gson.GsonBuilder;

public class WatchConfigure {
    /**
     * Boxed Booleans stay null when the JSON lacks the key, so an absent flag differs from false.
     */
    private Boolean support_ota;
    private Boolean support_dial_payment;

    public Boolean getSupport_ota() {
        return support_ota;
    }

    public void setSupport_ota(Boolean support_ota) {
        this.support_ota = support_ota;
    }

    public Boolean getSupport_dial_payment() {
        return support_dial_payment;
    }

    public void setSupport_dial_payment(Boolean support_dial_payment) {
        this.support_dial_payment = support_dial_payment;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
