/*
 * Binds SportActivity's container layout and underline views by id, on top of the base binding,
 * and clears them again on unbind.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class SportActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
    private SportActivity target;

    @UiThread
    public SportActivity_ViewBinding(SportActivity target) {
        // With no source view given, lookups run against the window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportActivity_ViewBinding(SportActivity target, View source) {
        super(target, source);
        this.target = target;
        // Both lookups are required: an id missing from the source view makes binding fail.
        target.ll_common_view = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'll_common_view'", LinearLayout.class);
        target.underline = Utils.findRequiredView(source,R.id.v_underline,"field 'underline'");
    }

    @Override
    public void unbind() {
        SportActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ll_common_view = null;
        target.underline = null;
        // This class's fields are cleared before the base binding clears its own.
        super.unbind();
    }
}
