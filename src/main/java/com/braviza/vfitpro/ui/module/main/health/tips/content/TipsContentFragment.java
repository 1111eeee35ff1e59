/*
 * Shows the tips of one type as a paged list and, on a tap, the full text of a single tip in place
 * of the list. The type id and name arrive as arguments before the view exists; the name titles
 * the host toolbar and the id goes with every page request to the presenter. Results come back
 * through showTipsContentList, which either replaces the list or appends a further page and sets
 * the load-more state. Back presses first close an open tip before leaving the screen.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.content;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.tips.TipsContent;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;

import java.util.List;

public class TipsContentFragment extends BaseImmersiveFragment<TipsContentPresenter> implements
        TipsContentContract.ITipsContentView, OnLoadMoreListener, OnItemClickListener {

    @BindView(R.id.rv_tips_content) RecyclerView rvTipsContent;
    @BindView(R.id.tv_tips_title) TextView tvTipsTitle;
    @BindView(R.id.tv_tips_content) TextView tvTipsContent;
    @BindView(R.id.slv_tips_content) ScrollView slvTipsContent;
    private TipsContentAdapter tipsContentAdapter;
    /**
     * Type whose tips are listed; stays 0 when no arguments were set.
     */
    private int typeId;
    /**
     * Toolbar title for this screen; stays null when no arguments were set.
     */
    private String typeName;
    private HealthActivity healthActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // TipsTypeFragment writes these same two keys when it opens this screen, so the names must
        // match on both sides.
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getInt("tips_type_id");
            typeName = bundle.getString("tips_type_name");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_tips_content, container, false);
    }

    @Override
    protected void initUI() {
        // The cast assumes a HealthActivity host; a null activity only skips setting the title.
        healthActivity = (HealthActivity) getActivity();
        if (healthActivity != null) {
            healthActivity.setToolbarTitle(typeName);
        }
        tipsContentAdapter = new TipsContentAdapter(R.layout.item_tips_content);
        rvTipsContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTipsContent.setAdapter(tipsContentAdapter);
        // No load-more listener is set here; showTipsContentList attaches it only after a full
        // first page.
        tipsContentAdapter.setOnItemClickListener(this);
    }

    @Override
    protected TipsContentPresenter initPresenter() {
        return new TipsContentPresenter(this);
    }

    @Override
    protected void initData() {
        // Requests page 0 for this type; the presenter shows the loading indicator.
        getPresenter().getTipsContentList(typeId);
    }

    @Override
    public void onBackPressed() {
        // While a tip is open, back only swaps the detail view for the list; otherwise the base
        // class handles it.
        if (slvTipsContent.getVisibility() == View.VISIBLE) {
            slvTipsContent.setVisibility(View.GONE);
            rvTipsContent.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // Back is routed through onBackPressed and returns false without calling the base
            // onKeyUp.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one received; the result returns through
        // showTipsContentList while the module is loading.
        getPresenter().getMoreTipsContentList(typeId);
    }

    @Override
    public void showTipsContentList(List<TipsContent> tipsContentList) {
        // A loading load-more module means this result is a further page to append; otherwise it
        // is the first page and replaces the list.
        if (tipsContentAdapter.getLoadMoreModule().isLoading()) {
            // An empty or null page ends paging, so no further page is requested.
            if (tipsContentList == null || tipsContentList.isEmpty()) {
                tipsContentAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                if (tipsContentList.size() <= getPresenter().PAGE_SIZE) {
                    tipsContentAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    tipsContentAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            // A null page is not appended.
            if (tipsContentList != null) {
                tipsContentAdapter.addData(tipsContentList);
            }
        } else {
            // Replaces all earlier rows with the first page.
            tipsContentAdapter.setNewInstance(tipsContentList);
            // Paging is enabled only for an exactly full first page: with PAGE_SIZE 20, 20 items
            // attach the listener, 13 do not.
            if (tipsContentList != null && tipsContentList.size() == getPresenter().PAGE_SIZE) {
                tipsContentAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
            }
        }
    }

    @Override
    public void onApiRequestFail(int errCode, boolean isRefresh) {
        // Puts a pending load-more into its failed state, then defers to the base class.
        tipsContentAdapter.getLoadMoreModule().loadMoreFail();
        super.onApiRequestFail(errCode, isRefresh);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Opens the tapped tip in place: the list is hidden and the scroll view shows its title
        // and full content until back is pressed.
        TipsContent tipsContent = tipsContentAdapter.getItem(position);
        rvTipsContent.setVisibility(View.GONE);
        slvTipsContent.setVisibility(View.VISIBLE);
        tvTipsTitle.setText(tipsContent.getTitle());
        tvTipsContent.setText(tipsContent.getContent());
    }
}
