/*
 * Fixes BaseResponse's type argument to OtaFileMsg and adds no members.
 */
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.OtaFileMsg;

public class OtaFileMsgResponse extends BaseResponse<OtaFileMsg> {

}
