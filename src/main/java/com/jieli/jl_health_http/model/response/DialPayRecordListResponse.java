/*
 * Fixes BaseResponse's type argument to DialPayRecordList and adds no members.
 */
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.watch.DialPayRecordList;

public class DialPayRecordListResponse extends BaseResponse<DialPayRecordList> {

}
