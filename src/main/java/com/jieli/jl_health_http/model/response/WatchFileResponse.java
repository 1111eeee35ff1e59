/*
 * Fixes BaseResponse's type argument to WatchFileMsg and adds no members.
 */
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.WatchFileMsg;

public class WatchFileResponse extends BaseResponse<WatchFileMsg> {

}
