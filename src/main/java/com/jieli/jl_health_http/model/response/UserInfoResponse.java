/*
 * Fixes BaseResponse's type argument to String, with no members added.
 */
package com.jieli.jl_health_http.model.response;

public class UserInfoResponse extends BaseResponse<String> {

}
