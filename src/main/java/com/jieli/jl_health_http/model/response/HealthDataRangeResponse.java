package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.param.HealthDataParam;

import java.util.List;

/**
 * Typed response whose payload is the list of health data saved in the queried range.
 */
public class HealthDataRangeResponse extends BaseResponse<List<HealthDataParam>> {

}
