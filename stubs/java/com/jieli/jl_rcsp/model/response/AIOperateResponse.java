/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): the answer to an AI dial
 * operation: its status and data.
 */
package com.jieli.jl_rcsp.model.response;

public class AIOperateResponse {
    private final int result;
    private byte[] data;
    private byte[] rawData;

    public AIOperateResponse(int result) {
        this.result = result;
    }

    public AIOperateResponse setData(byte[] data) {
        this.data = data;
        return this;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }
}
