/*
 * Binds a list of sport type numbers to radio-button rows, labelling each row from a name list and
 * checking only the row at the selected position.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SportTypeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Names are indexed from zero, so type n uses entry n - 1; every bound type must lie between 1
     * and the list size.
     */
    private List<String> listSportType;

    /**
     * Adapter position, starting at 0, so the first row is checked until setSelectPosition is
     * called.
     */
    private int selectPosition;

    SportTypeAdapter(int layoutResId, List<String> listSportType) {
        super(layoutResId);
        this.listSportType = listSportType;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Integer item) {
        RadioButton rbSportType = helper.getView(R.id.rb_sport_type);
        rbSportType.setChecked(helper.getAdapterPosition() == selectPosition);
        helper.setText(R.id.rb_sport_type, listSportType.get(item - 1));
    }

    int getSelectPosition() {
        return selectPosition;
    }

    void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Refreshes every row so the previously checked button is cleared.
        notifyDataSetChanged();
    }
}
