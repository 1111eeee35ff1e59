/*
 * Lists the tip types in pages and opens the tips of a tapped type in a new content screen. It
 * asks its presenter for the first page when created, replaces or appends rows as pages return,
 * and enables load-more only after a full first page. A tapped type's id and name go to the
 * content screen as arguments, and when this screen is shown again the toolbar title is restored.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.tips.TipsType;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.tips.content.TipsContentFragment;

import java.util.List;

public class TipsTypeFragment extends BaseImmersiveFragment<TipsTypePresenter> implements
        TipsTypeContract.ITipsTypeView, OnLoadMoreListener, OnItemClickListener {

    @BindView(R.id.rv_tips_type) RecyclerView rvTipsType;
    private TipsTypeAdapter tipsTypeAdapter;
    private HealthActivity healthActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_tips_type, container, false);
    }

    @Override
    protected void initUI() {
        // Kept for its toolbar and fragment container; the cast assumes a HealthActivity host.
        healthActivity = (HealthActivity) getActivity();
        tipsTypeAdapter = new TipsTypeAdapter(R.layout.item_tips_type);
        rvTipsType.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTipsType.setAdapter(tipsTypeAdapter);
        tipsTypeAdapter.setOnItemClickListener(this);
    }

    @Override
    protected TipsTypePresenter initPresenter() {
        return new TipsTypePresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().getTipsTypeList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Restores this screen's title, which the content screen replaces with its type name.
            healthActivity.setToolbarTitle(R.string.health_tips);
        }
    }

    @Override
    public void onLoadMore() {
        getPresenter().getMoreTipsTypeList();
    }

    @Override
    public void showTipsTypeList(List<TipsType> tipsTypeList) {
        // A loading module means this result is a further page; otherwise it is the first page.
        if (tipsTypeAdapter.getLoadMoreModule().isLoading()) {
            if (tipsTypeList == null || tipsTypeList.isEmpty()) {
                tipsTypeAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                // Only an exactly full page keeps paging open: with PAGE_SIZE 10, 10 items
                // complete this load and 7 end it.
                if (tipsTypeList.size() == getPresenter().PAGE_SIZE) {
                    tipsTypeAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    tipsTypeAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            if (tipsTypeList != null) {
                tipsTypeAdapter.addData(tipsTypeList);
            }
        } else {
            tipsTypeAdapter.setNewInstance(tipsTypeList);
            // Load-more is attached only for a full first page of 10, so a shorter list never
            // requests more.
            if (tipsTypeList != null && tipsTypeList.size() == getPresenter().PAGE_SIZE) {
                tipsTypeAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
            }
        }
    }

    @Override
    public void onApiRequestFail(int errCode, boolean isRefresh) {
        // Puts a pending load-more into its failed state before the base class handles the error.
        tipsTypeAdapter.getLoadMoreModule().loadMoreFail();
        super.onApiRequestFail(errCode, isRefresh);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        TipsType tipsType = tipsTypeAdapter.getItem(position);
        TipsContentFragment tipsContentFragment = new TipsContentFragment();
        Bundle bundle = new Bundle();
        // These keys are the ones TipsContentFragment reads in onAttach.
        bundle.putInt("tips_type_id", tipsType.getId());
        bundle.putString("tips_type_name", tipsType.getName());
        tipsContentFragment.setArguments(bundle);
        // Adds the content screen to the activity's fragment container, passing this fragment as
        // the current one.
        readyGoAdd(healthActivity.getFragmentId(), this, tipsContentFragment);
    }
}
