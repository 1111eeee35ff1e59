package com.jieli.jl_health_http.model.logcat;

/**
 * Request body of a log record; no caller sets its fields yet.
 */
public class AppInfo {

}
