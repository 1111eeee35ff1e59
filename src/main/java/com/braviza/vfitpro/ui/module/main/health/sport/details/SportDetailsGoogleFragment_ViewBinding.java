/*
 * Binds the map view of SportDetailsGoogleFragment on top of the bindings made by the parent
 * binding class, and clears it again on unbind.
 */
package com.braviza.vfitpro.ui.module.main.health.sport.details;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.MyMapViewGoogle;

public class SportDetailsGoogleFragment_ViewBinding extends SportDetailsFragment_ViewBinding {
    private SportDetailsGoogleFragment target;

    @UiThread
    public SportDetailsGoogleFragment_ViewBinding(SportDetailsGoogleFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws when the layout lacks this id, so any layout used with
        // this fragment needs the map view.
        target.mv_sport_details = Utils.findRequiredViewAsType(source, R.id.mv_sport_details_google, "field 'mv_sport_details'", MyMapViewGoogle.class);
    }

    @Override
    public void unbind() {
        SportDetailsGoogleFragment target = this.target;
        if (target == null) {
            // A second unbind is rejected because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mv_sport_details = null;

        super.unbind();
    }
}
