package com.jieli.jl_health_http.model.device;

/**
 * Request body naming a bound device; no caller sets its fields yet.
 */
public class IdConfig {

}
