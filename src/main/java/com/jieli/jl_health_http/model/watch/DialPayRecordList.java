package com.jieli.jl_health_http.model.watch;

/**
 * Payload model of a page of dial payment records; no caller reads its fields yet.
 */
public class DialPayRecordList {

}
