/*
 * Binds each tip type into a list row: its image is loaded into the row's ImageView, its name is
 * set as text, and the underline is hidden for the row at position 0. It also supports paging
 * through the load-more module.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.type;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.tips.TipsType;

public class TipsTypeAdapter extends BaseQuickAdapter<TipsType, BaseViewHolder> implements LoadMoreModule {

    public TipsTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TipsType item) {
        ImageView imageView = helper.getView(R.id.iv_item_tips_type);
        // Glide loads the image asynchronously, tied to the adapter's context.
        Glide.with(getContext()).load(item.getImage()).into(imageView);
        helper.setText(R.id.tv_item_tips_type_name, item.getName());
        helper.setGone(R.id.view_item_tips_type_underline, getItemPosition(item) == 0);
    }
}
