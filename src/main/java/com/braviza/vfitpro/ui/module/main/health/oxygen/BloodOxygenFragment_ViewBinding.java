/*
 * Links BloodOxygenFragment to its inflated layout. The constructor finds each annotated view by
 * id, checks its type, stores it in the fragment's field, and wires the test button's click to
 * onViewClicked. unbind undoes this in reverse: it clears the fragment's fields, detaches the
 * click listener and lets the parent binding clear the date-switch views.
 */
package com.braviza.vfitpro.ui.module.main.health.oxygen;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.braviza.vfitpro.views.histogram.BloodOxygenHistogramView;

public class BloodOxygenFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
    private BloodOxygenFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same button it was set on.
     */
    private View view7f09008a;

    @UiThread
    public BloodOxygenFragment_ViewBinding(final BloodOxygenFragment target, View source) {
        // The parent binding runs first and fills the fields inherited from SwitchDateFragment.
        super(target, source);

        this.target = target;

        View view;
        target.nsv_blood_oxygen = Utils.findRequiredViewAsType(source, R.id.nsv_blood_oxygen, "field 'nsv_blood_oxygen'", NestedScrollView.class);
        target.view_blood_oxygen_histogram = Utils.findRequiredViewAsType(source, R.id.view_blood_oxygen_histogram, "field 'view_blood_oxygen_histogram'", BloodOxygenHistogramView.class);
        target.tvSwitchDateTime = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTime'", TextView.class);
        target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
        target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
        target.tvOxygenLow = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_low, "field 'tvOxygenLow'", TextView.class);
        target.tvOxygenHigh = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_high, "field 'tvOxygenHigh'", TextView.class);
        // The button is looked up once and then used both as the typed field and as the click
        // target.
        view = Utils.findRequiredView(source, R.id.btn_blood_oxygen_test, "field 'btnBloodOxygenTest' and method 'onViewClicked'");
        target.btnBloodOxygenTest = Utils.castView(view, R.id.btn_blood_oxygen_test, "field 'btnBloodOxygenTest'", Button.class);
        view7f09008a = view;
        // DebouncingOnClickListener drops a second click that arrives before its debounce resets,
        // so a quick double tap does not flip the measure flag twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvOxygenGone = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_gone, "field 'tvOxygenGone'", TextView.class);
        target.rvOxygenList = Utils.findRequiredViewAsType(source, R.id.rv_oxygen_list, "field 'rvOxygenList'", RecyclerView.class);
        target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second call to unbind hits the null check
        // and throws instead of clearing twice.
        BloodOxygenFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.nsv_blood_oxygen = null;
        target.view_blood_oxygen_histogram = null;
        target.tvSwitchDateTime = null;
        target.tvCommonUnit = null;
        target.tvCommonContent = null;
        target.tvOxygenLow = null;
        target.tvOxygenHigh = null;
        target.btnBloodOxygenTest = null;
        target.tvOxygenGone = null;
        target.rvOxygenList = null;
        target.tvTotalData = null;

        // Removing the listener stops clicks on the old view from calling into the fragment after
        // unbinding.
        view7f09008a.setOnClickListener(null);
        view7f09008a = null;

        // The parent's fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
