/*
 * List adapter for contact rows with multi-selection keyed by row position. Selections live in a
 * map from position to item. convert reads the map to set each checkbox, setSelect toggles one
 * entry and redraws, getSelect returns a copy of the selected items, and closeSelect empties the
 * map.
 */
package com.braviza.vfitpro.ui.module.main.device.contracs;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.ContactPersonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 联系人容器
 */
public class ContactPersonAdapter extends BaseQuickAdapter<ContactPersonInfo, BaseViewHolder> {

    /**
     * Keyed by adapter position, not contact id. It is cleared only by closeSelect, not when new
     * data is set.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, ContactPersonInfo> mapSelect = new HashMap<>();

    ContactPersonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ContactPersonInfo item) {
        String name = item.getName();
        String phoneNumber = item.getPhoneNumber();
        // A row with neither a name nor a phone number is shown as a letter header: the content is
        // hidden and the initials are shown. Any other row shows the content and hides the
        // initials.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phoneNumber)) {
            holder.setGone(R.id.linear_contact_content, true);
            holder.setGone(R.id.tv_contact_initials, false);
        } else {
            holder.setGone(R.id.linear_contact_content, false);
            holder.setGone(R.id.tv_contact_initials, true);
        }
        holder.setText(R.id.tv_contact_name, name);
        holder.setText(R.id.tv_contact_phone, phoneNumber);
        holder.setText(R.id.tv_contact_initials, item.getInitials());

        // The checked state is recomputed from the map on every bind, because recycled views keep
        // their previous checkbox state otherwise.
        boolean isCheck = mapSelect.containsKey(getItemPosition(item));
        CheckBox cbPerson = holder.getView(R.id.cb_contact_person);
        cbPerson.setChecked(isCheck);
    }

    /**
     * 获得已选择的联系人
     *
     * @return 联系人
     */
    List<ContactPersonInfo> getSelect() {
        // Returns a new list, so callers cannot change the map. Its order follows HashMap
        // iteration, not the on-screen order.
        return new ArrayList<>(mapSelect.values());
    }

    /**
     * 选择联系人
     *
     * @param position 位置
     */
    void setSelect(int position) {
        // Tapping the same position twice deselects it. notifyDataSetChanged then rebinds every
        // row so the checkboxes match the map.
        if (mapSelect.containsKey(position)) {
            mapSelect.remove(position);
        } else {
            mapSelect.put(position, getData().get(position));
        }
        notifyDataSetChanged();
    }

    /**
     * 关闭选择模式
     */
    void closeSelect() {
        mapSelect.clear();
        notifyDataSetChanged();
    }
}
