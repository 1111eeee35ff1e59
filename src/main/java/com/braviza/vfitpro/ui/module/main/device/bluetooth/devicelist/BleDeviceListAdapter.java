/*
 * Binds each scanned device to a list row, showing its name, an optional "ID:" line and a "MAC:"
 * line.
 */
package com.braviza.vfitpro.ui.module.main.device.bluetooth.devicelist;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.ScanDeviceInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 设备列表适配器
 */
public class BleDeviceListAdapter extends BaseQuickAdapter<ScanDeviceInfo, BaseViewHolder> {

    BleDeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NotNull BaseViewHolder helper, ScanDeviceInfo item) {
        helper.setText(R.id.tv_ble_content_name, item.getName());
        // The text is written only when an id exists, so an empty id never produces a bare "ID:"
        // label.
        if (!TextUtils.isEmpty(item.getId())) {
            helper.setText(R.id.tv_ble_content_id, "ID:" + item.getId());
        }
        // Visibility is set on every bind, not only when the id is empty, so a recycled row that
        // last showed an id is hidden again for a device without one.
        helper.setGone(R.id.tv_ble_content_id, TextUtils.isEmpty(item.getId()));
        helper.setText(R.id.tv_ble_content_mac, "MAC:" + item.getMac());
    }
}
