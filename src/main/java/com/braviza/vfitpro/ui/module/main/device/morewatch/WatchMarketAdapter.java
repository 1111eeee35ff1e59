package com.braviza.vfitpro.ui.module.main.device.morewatch;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.utils.FileUtil;

import java.io.File;

/**
 * Dials of the market, each with its preview and an install button; the preview is the copy
 * FileDownloadManager saved under Dial/Image/&lt;watch id&gt; once it is there, else the server's.
 * LoadMoreModule gives the page footer the market drives.
 */
public class WatchMarketAdapter extends BaseQuickAdapter<DialDetails, BaseViewHolder> implements LoadMoreModule {

    WatchMarketAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DialDetails item) {
        holder.setText(R.id.tv_more_watch_name, item.getDialName());
        String previewImg = item.getPreviewImg();
        // The folder is per watch, so previews of different watches don't mix.
        String dir = "Dial/Image/" + DeviceManager.getInstance().getWatchId();
        // Only a URL with a "/" names a saved file. The substring keeps the slash, so "a/b.png"
        // looks for "/b.png".
        File saved = previewImg.contains("/")
                ? FileUtil.getExternalFiles(getContext(), dir, previewImg.substring(previewImg.lastIndexOf("/")))
                : null;
        ImageView preview = holder.getView(R.id.iv_more_watch);
        Glide.with(getContext())
                .load(saved != null ? saved : previewImg)
                .error(R.mipmap.ic_device_default)
                .into(preview);
    }
}
