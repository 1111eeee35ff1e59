/*
 * Binds the fragment's list and label fields to their views by id, failing with an error that
 * names the field when a view is missing, and clears them on unbind.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class MusicControlFragment_ViewBinding implements Unbinder {
  private MusicControlFragment target;

  @UiThread
  public MusicControlFragment_ViewBinding(MusicControlFragment target, View source) {
    this.target = target;

    target.rvMusicControl = Utils.findRequiredViewAsType(source, R.id.rv_music_control, "field 'rvMusicControl'", RecyclerView.class);
    target.tvMusicAppName = Utils.findRequiredViewAsType(source, R.id.tv_musicApp_name, "field 'tvMusicAppName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicControlFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusicControl = null;
    target.tvMusicAppName = null;
  }
}
