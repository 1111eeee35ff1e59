/*
 * Connects the fragment's Google MapView field to the view with id mv_start_sport_google, and
 * clears it again, on top of the base screen's bindings.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.braviza.vfitpro.R;

public class StartSportGoogleFragment_ViewBinding extends StartSportFragment_ViewBinding {
  private StartSportGoogleFragment target;

  @UiThread
  public StartSportGoogleFragment_ViewBinding(StartSportGoogleFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout has no view with this id or if it is not a Google MapView.
    target.mv_start_sport = Utils.findRequiredViewAsType(source, R.id.mv_start_sport_google, "field 'mv_start_sport'", MapView.class);
  }

  @Override
  public void unbind() {
    StartSportGoogleFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mv_start_sport = null;

    // This class's field is cleared first, then the base class clears its own bindings.
    super.unbind();
  }
}
