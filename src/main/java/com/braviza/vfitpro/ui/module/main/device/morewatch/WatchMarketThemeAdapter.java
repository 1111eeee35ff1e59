/*
 * Shows one row per dial theme: its name and a nested three-column, non-scrolling grid of at most
 * six dials. A "more" label appears when a theme has more than six. Nested adapters are cached by
 * theme id, so rebinding a row reuses the grid's adapter and listener; the cache is cleared when a
 * new theme list is set. Clicks on a grid item's install view are passed to the listener with that
 * dial.
 */
package com.braviza.vfitpro.ui.module.main.device.morewatch;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialTheme;
import com.braviza.vfitpro.views.recycler.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class WatchMarketThemeAdapter extends BaseQuickAdapter<DialTheme, BaseViewHolder> {

    private OnWatchMarketThemeListener onWatchMarketThemeListener;
    /**
     * Nested grid adapters keyed by theme id; setNewInstance clears the map so adapters from an
     * old list are not reused.
     */
    private Map<Integer, WatchMarketAdapter> mapAdapter = new HashMap<>();

    WatchMarketThemeAdapter(int layoutResId, OnWatchMarketThemeListener onWatchMarketThemeListener) {
        super(layoutResId);
        this.onWatchMarketThemeListener = onWatchMarketThemeListener;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, DialTheme theme) {
        holder.setText(R.id.tv_item_watch_market_theme_name, theme.getName());

        List<DialDetails> listWatch = theme.getListDialDetails();
        holder.setVisible(R.id.tv_item_watch_market_theme_more, listWatch.size() > 6);

        // Layout manager, spacing and click listener are set up only the first time a theme id is
        // bound.
        WatchMarketAdapter adapter = mapAdapter.get(theme.getId());
        if (adapter == null) {
            adapter = new WatchMarketAdapter(R.layout.item_more_watch);
            RecyclerView rvTheme = holder.getView(R.id.rv_item_watch_market_theme);
            // Vertical scrolling is turned off so the grid does not scroll on its own inside the
            // outer list.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvTheme.setLayoutManager(manager);
            rvTheme.setAdapter(adapter);
            // Spacing is added only when the grid has none, so the same RecyclerView never gets
            // the decoration twice.
            int decorationCount = rvTheme.getItemDecorationCount();
            if (decorationCount == 0) {
                int topOffset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_17);
                int bottomOffset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_24);
                int leftOffset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_31);
                int rightOffset = leftOffset;
                // The gap between columns reuses the top offset.
                int spaceHorizontal = topOffset;
                GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(
                        topOffset, bottomOffset, leftOffset, rightOffset, spaceHorizontal, 3);
                rvTheme.addItemDecoration(decoration);
            }

            adapter.addChildClickViewIds(R.id.tv_more_watch_install);
            adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                if (onWatchMarketThemeListener != null) {
                    // The position indexes the theme's full list; this lines up with the grid
                    // because the grid shows that list's first six items in order.
                    DialDetails dialDetails = theme.getListDialDetails().get(position);
                    onWatchMarketThemeListener.onSelectThemeWatch(dialDetails);
                }
            });

            mapAdapter.put(theme.getId(), adapter);
        }

        // For example, a theme with 10 dials shows its first 6, and the "more" label above is
        // visible.
        if (listWatch.size() > 6) {
            List<DialDetails> listLimit = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                listLimit.add(listWatch.get(i));
            }
            adapter.setNewInstance(listLimit);
        } else {
            adapter.setNewInstance(listWatch);
        }
    }

    @Override
    public void setNewInstance(@Nullable List<DialTheme> list) {
        mapAdapter.clear();
        super.setNewInstance(list);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a row's holder, and the grid bound to it, is
        // never reused for another position.
        return position;
    }

    public interface OnWatchMarketThemeListener {
        void onSelectThemeWatch(DialDetails dialDetails);
    }
}
