/*
 * Fixes BaseResponse's type argument to WatchProduct and adds no members.
 */
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.WatchProduct;

public class WatchProductResponse extends BaseResponse<WatchProduct> {

}
