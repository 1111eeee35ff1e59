/*
 * Fixes BaseResponse's type argument to a single DevMessage.
 */
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.device.DevMessage;

public class DevMessageResponse extends BaseResponse<DevMessage> {

}
