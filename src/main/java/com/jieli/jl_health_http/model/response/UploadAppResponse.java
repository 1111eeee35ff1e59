/*
 * Typed server reply whose payload t is a plain String.
 */
package com.jieli.jl_health_http.model.response;

public class UploadAppResponse extends BaseResponse<String> {

}
