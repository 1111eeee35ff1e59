/*
 * Fixes BaseResponse's type argument to Boolean and adds no members.
 */
package com.jieli.jl_health_http.model.response;

public class BooleanResponse extends BaseResponse<Boolean> {

}
