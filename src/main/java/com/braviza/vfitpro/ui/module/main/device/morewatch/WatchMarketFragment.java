/*
 * Shows a watch-face market in two modes inside one SwipeRefreshLayout: a list of dial themes and
 * a three-column grid of dials, switched by toggling which RecyclerView is visible. initData asks
 * the presenter for themes. An empty theme result falls back to an unthemed dial list, and tapping
 * a theme's "more" view stores that theme and requests its dials. Install taps and theme-row
 * selections first pass a battery check, then ask the presenter for dial data, which arrives in
 * setDialData and opens WatchDownloadFragment. The stored dialTheme decides which request variant
 * refresh and load-more use, and the visible RecyclerView decides what back, refresh and failure
 * handling do.
 */
package com.braviza.vfitpro.ui.module.main.device.morewatch;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialTheme;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload.WatchDownloadFragment;
import com.braviza.vfitpro.views.recycler.GridSpacingItemDecoration;
import com.braviza.vfitpro.views.recycler.SpacesItemDecoration;

import java.util.List;

/**
 * Acts as the view for the presenter and as its own refresh, load-more, theme-row and child-click
 * listener; initUI registers it with each source.
 */
public class WatchMarketFragment extends BaseImmersiveFragment<WatchMarketPresenter> implements WatchMarketContract.IWatchMarketView,
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, WatchMarketThemeAdapter.OnWatchMarketThemeListener, OnItemChildClickListener {
    @BindView(R.id.srl_watch_market)
    SwipeRefreshLayout srlWatchMarket;
    @BindView(R.id.rv_watch_market_theme)
    RecyclerView rvWatchMarketTheme;
    @BindView(R.id.rv_watch_market_list)
    RecyclerView rvWatchMarketList;
    @BindView(R.id.tv_watch_market_no_internet)
    TextView tvWatchMarketNoInternet;

    /**
     * Set in initUI by casting the host activity, so hosting this fragment in any other activity
     * throws ClassCastException; used for the toolbar title and the container id for the download
     * screen.
     */
    DeviceActivity mDeviceActivity;
    private WatchMarketThemeAdapter watchMarketThemeAdapter;
    private WatchMarketAdapter mWatchMarketAdapter;

    /**
     * Null until a theme's "more" view is tapped; onBackPressed does not clear it, so later
     * refresh and load-more keep using the last chosen theme's id.
     */
    private DialTheme dialTheme;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_watch_market, container, false);
    }

    @Override
    protected void initUI() {
        mDeviceActivity = (DeviceActivity) getActivity();

        mWatchMarketAdapter = new WatchMarketAdapter(R.layout.item_more_watch);
        // Passing this lets a dial picked inside a theme row reach onSelectThemeWatch directly.
        watchMarketThemeAdapter = new WatchMarketThemeAdapter(R.layout.item_watch_market_theme, this);

        rvWatchMarketTheme.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWatchMarketTheme.setAdapter(watchMarketThemeAdapter);
        int dp = getResources().getDimensionPixelSize(R.dimen.dp_19);
        SpacesItemDecoration themeItemDecoration = new SpacesItemDecoration(dp, dp, dp, dp, dp);
        rvWatchMarketTheme.addItemDecoration(themeItemDecoration);

        rvWatchMarketList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvWatchMarketList.setAdapter(mWatchMarketAdapter);
        int space_24 = getResources().getDimensionPixelSize(R.dimen.dp_24);
        int space_22 = getResources().getDimensionPixelSize(R.dimen.dp_22);
        // The final 3 must match the span count given to the GridLayoutManager above, or the
        // spacing will be laid out for the wrong number of columns.
        GridSpacingItemDecoration marketItemDecoration = new GridSpacingItemDecoration(space_24, space_24, space_22, space_22, space_22, 3);
        rvWatchMarketList.addItemDecoration(marketItemDecoration);
        // SwipeRefreshLayout measures this distance in pixels, so a 200-pixel pull is needed
        // before onRefresh fires.
        srlWatchMarket.setDistanceToTriggerSync(200);

        // Only the views registered here reach onItemChildClick, and its switch handles exactly
        // these two ids.
        watchMarketThemeAdapter.addChildClickViewIds(R.id.tv_item_watch_market_theme_more);
        watchMarketThemeAdapter.setOnItemChildClickListener(this);
        mWatchMarketAdapter.addChildClickViewIds(R.id.tv_more_watch_install);
        mWatchMarketAdapter.setOnItemChildClickListener(this);
        srlWatchMarket.setOnRefreshListener(this);
        mWatchMarketAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected WatchMarketPresenter initPresenter() {
        return new WatchMarketPresenter(this);
    }

    @Override
    protected void initData() {
        // The first load always asks for themes; the dial grid is reached either from a theme or
        // through the empty-theme fallback in showDialTheme.
        getPresenter().getDialTheme();
    }

    @Override
    public void onBackPressed() {
        // Back returns from the grid to the themes only if themes were loaded; if the grid was
        // shown because the theme list came back empty, the item count is 0 and back falls through
        // to super.
        if (rvWatchMarketList.getVisibility() == View.VISIBLE && watchMarketThemeAdapter.getItemCount() > 0) {
            // A refresh still pending is dropped so its spinner does not stay over the theme list,
            // and load-more is re-enabled to undo the disable in onRefresh.
            if (srlWatchMarket.isRefreshing()) {
                srlWatchMarket.setRefreshing(false);
                mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }
            mDeviceActivity.setToolbarTitle(R.string.watch_market);
            rvWatchMarketTheme.setVisibility(View.VISIBLE);
            rvWatchMarketList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // Back is handled through onBackPressed, and the method then returns false instead of
            // passing the event to super.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.tv_item_watch_market_theme_more:
                // The theme is stored before the request so that refresh and load-more on the
                // resulting grid ask for the same group.
                dialTheme = watchMarketThemeAdapter.getItem(position);
                mDeviceActivity.setToolbarTitle(dialTheme.getName());
                getPresenter().getDialList(dialTheme.getId());
                break;
            case R.id.tv_more_watch_install:
                // A reported battery level of 21 or lower blocks the download with a toast;
                // onSelectThemeWatch repeats the same threshold, so change both together.
                if (DeviceManager.getInstance().getBatteryPower() <= 21) {
                    showShortToast(R.string.toast_device_battery_low);
                    return;
                }
                DialDetails dialDetails = mWatchMarketAdapter.getItem(position);
                getPresenter().getDialData(dialDetails);
                break;
        }
    }

    @Override
    public void onSelectThemeWatch(DialDetails dialDetails) {
        if (DeviceManager.getInstance().getBatteryPower() <= 21) {
            showShortToast(R.string.toast_device_battery_low);
            return;
        }
        getPresenter().getDialData(dialDetails);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off during a pull-to-refresh so the two requests cannot both append
        // to the list. It is turned back on when the refresh ends.
        mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // An in-flight load-more is stopped through the presenter's close before the refresh
        // request starts.
        if (mWatchMarketAdapter.getLoadMoreModule().isLoading()) {
            getPresenter().close();
        }
        // Only the visible view is reloaded: themes for the theme list, or the grid, where a null
        // dialTheme means the grid came from the unthemed fallback.
        if (rvWatchMarketTheme.getVisibility() == View.VISIBLE) {
            getPresenter().getDialTheme();
        }
        if (rvWatchMarketList.getVisibility() == View.VISIBLE) {
            if (dialTheme != null) {
                getPresenter().getDialList(dialTheme.getId());
            } else {
                getPresenter().getDialList();
            }
        }
    }


    @Override
    public void onLoadMore() {
        // Uses the same themed or unthemed request as the first page so the next page comes from
        // the same source.
        if (dialTheme != null) {
            getPresenter().getMoreDialList(dialTheme.getId());
        } else {
            getPresenter().getMoreDialList();
        }
    }

    @Override
    public void showDialTheme(List<DialTheme> dialThemeList) {
        // The spinner is stopped and load-more restored even when the result later turns out to be
        // empty.
        if (srlWatchMarket.isRefreshing()) {
            srlWatchMarket.setRefreshing(false);
            mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        // With no themes the grid is loaded instead; visibility is left unchanged here and is
        // switched by showDialList when that result arrives.
        if (dialThemeList.isEmpty()) {
            getPresenter().getDialList();
            return;
        }
        rvWatchMarketTheme.setVisibility(View.VISIBLE);
        rvWatchMarketList.setVisibility(View.GONE);
        watchMarketThemeAdapter.setNewInstance(dialThemeList);
    }

    @Override
    public void showDialList(List<DialDetails> dialDetailsList) {
        // Any list result hides the theme list and the no-internet text.
        rvWatchMarketTheme.setVisibility(View.GONE);
        rvWatchMarketList.setVisibility(View.VISIBLE);
        tvWatchMarketNoInternet.setVisibility(View.GONE);
        if (srlWatchMarket.isRefreshing()) {
            srlWatchMarket.setRefreshing(false);
            // Load-more is re-enabled here after a refresh, which undoes the disable in
            // onRefresh.
            mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        // isLoading separates a next-page result, which is appended, from a first page or refresh
        // result, which replaces the data.
        if (mWatchMarketAdapter.getLoadMoreModule().isLoading()) {
            // Paging ends for a null list, an empty list, or one larger than PAGE_SIZE; any other
            // non-empty page completes normally so another page can be requested.
            if (dialDetailsList == null || dialDetailsList.isEmpty() || dialDetailsList.size() > getPresenter().PAGE_SIZE) {
                mWatchMarketAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mWatchMarketAdapter.getLoadMoreModule().loadMoreComplete();
            }
            if (dialDetailsList != null) {
                mWatchMarketAdapter.addData(dialDetailsList);
            }
        } else {
            mWatchMarketAdapter.setNewInstance(dialDetailsList);
        }
    }


    @Override
    public void setDialData(DialDetails dialDetails, byte[] data) {
        // The chosen dial and its downloaded bytes are packed under the keys "dial_details" and
        // "data", and the new screen is added in the activity's fragment container.
        WatchDownloadFragment watchDownloadFragment = new WatchDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dial_details", dialDetails);
        bundle.putByteArray("data", data);
        watchDownloadFragment.setArguments(bundle);
        readyGoAdd(mDeviceActivity.getFragmentId(), this, watchDownloadFragment);
        getPresenter().close();
    }

    @Override
    public void onApiRequestFail(int requestId, boolean localTips) {
        // When the caller leaves the tip to this fragment, localTips is turned to true whenever
        // content is already on screen, so that value is what reaches super.
        if (!localTips) {
            if (mWatchMarketAdapter != null && rvWatchMarketList.getVisibility() == View.VISIBLE) {
                mWatchMarketAdapter.getLoadMoreModule().loadMoreFail();
                if (srlWatchMarket.isRefreshing()) {
                    srlWatchMarket.setRefreshing(false);
                    mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                // A failed first page with nothing in the grid shows the no-internet text; a
                // failed next page on a filled grid keeps its items and only marks load-more as
                // failed.
                if (mWatchMarketAdapter.getItemCount() == 0) {
                    tvWatchMarketNoInternet.setVisibility(View.VISIBLE);
                } else {
                    localTips = true;
                }
            }
            if (rvWatchMarketTheme.getVisibility() == View.VISIBLE) {
                if (srlWatchMarket.isRefreshing()) {
                    srlWatchMarket.setRefreshing(false);
                    mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                localTips = true;
            }
        }
        super.onApiRequestFail(requestId, localTips);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base teardown so pending requests stop once the
        // fragment is gone.
        getPresenter().close();
    }
}
