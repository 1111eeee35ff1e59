/*
 * Binds country rows and letter-header rows into one list. An item with an empty name and code is
 * drawn as a header showing its initial, and any other item is drawn as a clickable row with its
 * name and code.
 */
package com.braviza.vfitpro.ui.module.account.country;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.user.CountryCode;

public class CountryOrRegionAdapter extends BaseQuickAdapter<CountryCode, BaseViewHolder>{

    CountryOrRegionAdapter(int layoutId){
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryCode item) {
        String name = item.getName();
        String code = item.getCode();

        // Each bind sets the visibility of both views, because a recycled holder may last have
        // shown the other row type.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)) {
            helper.setGone(R.id.fl_item_country_code, true);
            helper.setGone(R.id.tv_item_country_code_initial, false);
        } else {
            helper.setGone(R.id.fl_item_country_code, false);
            helper.setGone(R.id.tv_item_country_code_initial, true);
        }
        helper.setText(R.id.tv_item_area_code, name +" "+code);
        helper.setText(R.id.tv_item_country_code_initial, item.getInitial());

        // Only the country container is registered for child clicks, and it is hidden on header
        // rows, so a header cannot fire them.
        addChildClickViewIds(R.id.fl_item_country_code);

    }
}
