/*
 * Binds tips into list rows, showing each title and hiding the underline at the final position; it
 * also supports paging through the load-more module.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.content;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.tips.TipsContent;

public class TipsContentAdapter extends BaseQuickAdapter<TipsContent, BaseViewHolder> implements LoadMoreModule {

    public TipsContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TipsContent item) {
        helper.setText(R.id.tv_item_tips_content, item.getTitle());
        // With a count of 5, only the item at position 4 drops its underline.
        helper.setGone(R.id.view_item_tips_content_underline, getItemPosition(item) == getItemCount() - 1);
    }
}
