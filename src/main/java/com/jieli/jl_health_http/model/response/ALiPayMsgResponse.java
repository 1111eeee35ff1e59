/*
 * Fixes BaseResponse's type argument to ALiPayMsg and adds no members.
 */
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.watch.ALiPayMsg;

public class ALiPayMsgResponse extends BaseResponse<ALiPayMsg> {

}
