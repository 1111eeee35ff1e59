/*
 * Gson-mapped message with three string fields, printed as JSON by toString.
 */
package com.jieli.jl_health_http.model.watch;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class ALiPayMsg {
    /**
     * The alipay key matches the field name, so it needs no mapping.
     */
    private String alipay;
    /**
     * Gson maps the snake_case JSON keys to these camelCase fields, so toString also writes
     * out_trade_no and project_code.
     */
    @SerializedName("out_trade_no")
    private String outTradeNo;
    @SerializedName("project_code")
    private String projectCode;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
