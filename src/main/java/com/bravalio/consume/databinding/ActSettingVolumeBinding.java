/*
 * Binds the act_setting_volume layout. It exposes two AppCompatImageView fields and the XSeekBar
 * under R.id.xsb, alongside the RelativeLayout root. Both inflate overloads pass the new root to
 * bind. bind looks up the three views in order, then either builds the binding or throws with the
 * first missing id.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xuexiang.xui.widget.picker.XSeekBar;
import com.bravalio.consume.R;

public final class ActSettingVolumeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivVolumeBig;

  @NonNull
  public final AppCompatImageView ivVolumeSmall;

  @NonNull
  public final XSeekBar xsb;

  /**
   * Private, so each instance comes from a bind call that found all three views; the arguments are
   * stored unchanged.
   */
  private ActSettingVolumeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivVolumeBig, @NonNull AppCompatImageView ivVolumeSmall,
      @NonNull XSeekBar xsb) {
    this.rootView = rootView;
    this.ivVolumeBig = ivVolumeBig;
    this.ivVolumeSmall = ivVolumeSmall;
    this.xsb = xsb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent and leaves attaching it to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout parameters; addView attaches it when
    // attachToParent is true, and that path needs parent to be non-null.
    View root = inflater.inflate(R.layout.act_setting_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingVolumeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, if iv_volume_big is found but iv_volume_small is absent, the second check
    // breaks with id equal to R.id.iv_volume_small, and xsb is never searched.
    missingId: {
      id = R.id.iv_volume_big;
      AppCompatImageView ivVolumeBig = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeBig == null) {
        break missingId;
      }

      id = R.id.iv_volume_small;
      AppCompatImageView ivVolumeSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeSmall == null) {
        break missingId;
      }

      id = R.id.xsb;
      // XSeekBar comes from the XUI library; the inferred type makes a view of another class under
      // this id throw ClassCastException here.
      XSeekBar xsb = ViewBindings.findChildViewById(rootView, id);
      if (xsb == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws instead of returning a binding.
      return new ActSettingVolumeBinding((RelativeLayout) rootView, ivVolumeBig, ivVolumeSmall,
          xsb);
    }
    // Reached only after a failed lookup; the resource name of that id is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
