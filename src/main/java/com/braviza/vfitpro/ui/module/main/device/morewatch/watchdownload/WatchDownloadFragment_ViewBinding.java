/*
 * Binds the six views of the download screen to the fragment's fields by resource id, and clears
 * them again on unbind. Each lookup fails with an error naming the field when the view is missing
 * or has another type, so a layout that lacks any of these ids cannot be bound.
 */
package com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class WatchDownloadFragment_ViewBinding implements Unbinder {
  private WatchDownloadFragment target;

  @UiThread
  public WatchDownloadFragment_ViewBinding(WatchDownloadFragment target, View source) {
    this.target = target;

    // The quoted description is used only to build the error message when the lookup fails.
    target.ivWatchFace = Utils.findRequiredViewAsType(source, R.id.iv_watch_round, "field 'ivWatchFace'", ImageView.class);
    target.llWatchRoundBg = Utils.findRequiredViewAsType(source, R.id.ll_watch_round_bg, "field 'llWatchRoundBg'", LinearLayout.class);
    target.ivWatchSquare = Utils.findRequiredViewAsType(source, R.id.iv_watch_square, "field 'ivWatchSquare'", ImageView.class);
    target.llWatchSquareBg = Utils.findRequiredViewAsType(source, R.id.ll_watch_square_bg, "field 'llWatchSquareBg'", LinearLayout.class);
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pbDownload'", ProgressBar.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchDownloadFragment target = this.target;
    // unbind may run only once: the target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view tree.
    target.ivWatchFace = null;
    target.llWatchRoundBg = null;
    target.ivWatchSquare = null;
    target.llWatchSquareBg = null;
    target.pbDownload = null;
    target.tvDownload = null;
  }
}
