package com.jieli.jl_health_http.model.param;

/**
 * Request body; no caller sets its fields yet.
 */
public class HealthDataParam {

}
