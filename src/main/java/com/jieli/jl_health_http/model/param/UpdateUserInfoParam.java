/*
 * Fixes BaseParam's type argument to UserInfo and adds no members.
 */
package com.jieli.jl_health_http.model.param;

import com.jieli.jl_health_http.model.UserInfo;

public class UpdateUserInfoParam extends BaseParam<UserInfo> {

}
