/*
 * Fixes BaseResponse's type argument to WatchFileList and adds no members.
 */
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.WatchFileList;

public class WatchFileListResponse extends BaseResponse<WatchFileList> {

}
