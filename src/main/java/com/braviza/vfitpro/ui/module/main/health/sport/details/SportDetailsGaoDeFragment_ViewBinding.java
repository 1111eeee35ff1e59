/*
 * Binds the map view of SportDetailsGaoDeFragment on top of the base bindings. On unbind it clears
 * the map field before the base fields, and a second unbind throws.
 */
package com.braviza.vfitpro.ui.module.main.health.sport.details;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.MyMapViewGaoDe;

public class SportDetailsGaoDeFragment_ViewBinding extends SportDetailsFragment_ViewBinding {
  private SportDetailsGaoDeFragment target;

  @UiThread
  public SportDetailsGaoDeFragment_ViewBinding(SportDetailsGaoDeFragment target, View source) {
    super(target, source);

    // Kept separately with the subclass type so that unbind can reach mv_sport_details.
    this.target = target;

    target.mv_sport_details = Utils.findRequiredViewAsType(source, R.id.mv_sport_details_gaode, "field 'mv_sport_details'", MyMapViewGaoDe.class);
  }

  @Override
  public void unbind() {
    SportDetailsGaoDeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mv_sport_details = null;

    super.unbind();
  }
}
