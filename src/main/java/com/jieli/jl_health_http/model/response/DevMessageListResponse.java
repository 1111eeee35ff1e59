/*
 * Fixes BaseResponse's type argument to a list of DevMessage.
 */
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.device.DevMessage;

import java.util.List;

public class DevMessageListResponse extends BaseResponse<List<DevMessage>> {

}
