/*
 * Fills the fragment's four view fields from the inflated layout by id and clears them on unbind.
 * Utils.findRequiredViewAsType looks each view up and casts it to the field's type, failing if the
 * id is missing or the type does not match.
 */
package com.braviza.vfitpro.ui.module.main.device.morewatch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class WatchMarketFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null; a second unbind then throws
   * IllegalStateException.
   */
  private WatchMarketFragment target;

  @UiThread
  public WatchMarketFragment_ViewBinding(WatchMarketFragment target, View source) {
    this.target = target;

    target.srlWatchMarket = Utils.findRequiredViewAsType(source, R.id.srl_watch_market, "field 'srlWatchMarket'", SwipeRefreshLayout.class);
    target.rvWatchMarketTheme = Utils.findRequiredViewAsType(source, R.id.rv_watch_market_theme, "field 'rvWatchMarketTheme'", RecyclerView.class);
    target.rvWatchMarketList = Utils.findRequiredViewAsType(source, R.id.rv_watch_market_list, "field 'rvWatchMarketList'", RecyclerView.class);
    target.tvWatchMarketNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_watch_market_no_internet, "field 'tvWatchMarketNoInternet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchMarketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that any later unbind call fails at the null
    // check.
    this.target = null;

    target.srlWatchMarket = null;
    target.rvWatchMarketTheme = null;
    target.rvWatchMarketList = null;
    target.tvWatchMarketNoInternet = null;
  }
}
