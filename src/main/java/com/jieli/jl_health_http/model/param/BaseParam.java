package com.jieli.jl_health_http.model.param;

/**
 * Base of the request bodies that wrap a payload of type T.
 */
public class BaseParam<T> {

}
