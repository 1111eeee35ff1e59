/*
 * Fixes BaseResponse's type argument to UserLoginInfo and adds no members.
 */
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.UserLoginInfo;

public class UserLoginInfoResponse extends BaseResponse<UserLoginInfo> {

}
