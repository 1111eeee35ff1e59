/*
 * Extends the base sport binding to also bind the AMap MapView at mv_sport_gaode into the target's
 * mapView field. Unbind clears that field before the base unbind runs.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.braviza.vfitpro.R;

public class SportGaoDeFragment_ViewBinding extends SportFragment_ViewBinding {
  private SportGaoDeFragment target;

  @UiThread
  public SportGaoDeFragment_ViewBinding(SportGaoDeFragment target, View source) {
    // The base binding runs first, so the source must also contain mv_sport_google and both icons,
    // not only mv_sport_gaode.
    super(target, source);
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_sport_gaode, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    SportGaoDeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;

    super.unbind();
  }
}
