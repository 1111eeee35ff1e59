/*
 * Extends the base sport binding to bind mv_sport_google again, into SportGoogleFragment's own
 * mapView field, so that field and the base mv_sport_google hold the same view. Unbind clears it
 * and then lets the base binding finish.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.braviza.vfitpro.R;

public class SportGoogleFragment_ViewBinding extends SportFragment_ViewBinding {
  private SportGoogleFragment target;

  @UiThread
  public SportGoogleFragment_ViewBinding(SportGoogleFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_sport_google, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    SportGoogleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;

    super.unbind();
  }
}
