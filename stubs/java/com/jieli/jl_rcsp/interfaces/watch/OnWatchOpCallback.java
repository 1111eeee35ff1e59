/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): result of one operation
 * on the watch's dials.
 */
package com.jieli.jl_rcsp.interfaces.watch;

import com.jieli.jl_rcsp.model.base.BaseError;

public interface OnWatchOpCallback<T> {
    void onSuccess(T result);

    void onFailed(BaseError error);
}
