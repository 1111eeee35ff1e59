package com.jieli.jl_health_http.model.response;

/**
 * The payload is typed as String, so the sport records of the queried range arrive as raw text.
 */
public class SportRecordDataRangeResponse extends BaseResponse<String> {

}
