package com.jieli.jl_health_http.model;

/**
 * Payload model; no caller reads its fields yet.
 */
public class UserInfo {

}
