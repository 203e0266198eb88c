/*
 * Binds the pt_second_pay_2 layout and exposes its two AspectRatioSurfaceView surfaces, two
 * CameraPreview2 views, a FaceView, buttons, images, a FrameLayout and text views as typed fields.
 * Each inflate path ends in bind, which requires seventeen of the eighteen child views and throws
 * on the first missing one. svCameraViewMain is looked up without that check and may be null. The
 * root is cast to RelativeLayout, and rlBg is a separate RelativeLayout found beneath it.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.serenegiant.widget.AspectRatioSurfaceView;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.bravalio.consume.R;
import com.bravalio.consume.ks.FaceView;
import com.bravalio.consume.ks.camera.CameraPreview2;

public final class PtSecondPay2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * asf and svCameraViewMain share the AspectRatioSurfaceView type but differ in requirement: asf
   * must exist, while svCameraViewMain may be absent.
   */
  @NonNull
  public final AspectRatioSurfaceView asf;

  @NonNull
  public final RoundButton btnPsdPay;

  @NonNull
  public final RoundButton btnStart;

  @NonNull
  public final FaceView faceView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivOnlyCard;

  @NonNull
  public final FrameLayout layoutFace;

  /**
   * preview and preview1 are separate CameraPreview2 instances with distinct IDs. bind checks
   * both, so neither can be null.
   */
  @NonNull
  public final CameraPreview2 preview;

  @NonNull
  public final CameraPreview2 preview1;

  /**
   * A nested RelativeLayout, distinct from rootView, found by ID beneath the root.
   */
  @NonNull
  public final RelativeLayout rlBg;

  /**
   * The only field that can be null. bind stores whatever the lookup returns, so callers must
   * check it before use.
   */
  @Nullable
  public final AspectRatioSurfaceView svCameraViewMain;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBgTime1;

  @NonNull
  public final TextView tvBgTime2;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTopState;

  /**
   * Parameter order mirrors bind's argument list. svCameraViewMain sits between rlBg and tvAmount
   * and is the only parameter allowed to be null.
   */
  private PtSecondPay2Binding(@NonNull RelativeLayout rootView,
      @NonNull AspectRatioSurfaceView asf, @NonNull RoundButton btnPsdPay,
      @NonNull RoundButton btnStart, @NonNull FaceView faceView, @NonNull ImageView ivBg,
      @NonNull ImageView ivLine, @NonNull ImageView ivOnlyCard,
      @NonNull FrameLayout layoutFace, @NonNull CameraPreview2 preview,
      @NonNull CameraPreview2 preview1, @NonNull RelativeLayout rlBg,
      @Nullable AspectRatioSurfaceView svCameraViewMain, @NonNull TextView tvAmount,
      @NonNull TextView tvBgTime1, @NonNull TextView tvBgTime2, @NonNull TextView tvCountdown,
      @NonNull TextView tvTips, @NonNull TextView tvTopState) {
    this.rootView = rootView;
    this.asf = asf;
    this.btnPsdPay = btnPsdPay;
    this.btnStart = btnStart;
    this.faceView = faceView;
    this.ivBg = ivBg;
    this.ivLine = ivLine;
    this.ivOnlyCard = ivOnlyCard;
    this.layoutFace = layoutFace;
    this.preview = preview;
    this.preview1 = preview1;
    this.rlBg = rlBg;
    this.svCameraViewMain = svCameraViewMain;
    this.tvAmount = tvAmount;
    this.tvBgTime1 = tvBgTime1;
    this.tvBgTime2 = tvBgTime2;
    this.tvCountdown = tvCountdown;
    this.tvTips = tvTips;
    this.tvTopState = tvTopState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtSecondPay2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtSecondPay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, then adds the view only if
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pt_second_pay_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtSecondPay2Binding bind(@NonNull View rootView) {
    int id;
    // Each required lookup below stores its ID in id before searching, so a break leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.asf;
      // Null means no view with this ID lies under rootView. A view of a different class fails the
      // assignment with ClassCastException rather than giving null.
      AspectRatioSurfaceView asf = ViewBindings.findChildViewById(rootView, id);
      if (asf == null) {
        break missingId;
      }

      id = R.id.btn_psd_pay;
      RoundButton btnPsdPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPsdPay == null) {
        break missingId;
      }

      id = R.id.btn_start;
      RoundButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.face_view;
      FaceView faceView = ViewBindings.findChildViewById(rootView, id);
      if (faceView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_only_card;
      ImageView ivOnlyCard = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlyCard == null) {
        break missingId;
      }

      id = R.id.layout_face;
      FrameLayout layoutFace = ViewBindings.findChildViewById(rootView, id);
      if (layoutFace == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraPreview2 preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview1;
      CameraPreview2 preview1 = ViewBindings.findChildViewById(rootView, id);
      if (preview1 == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      AspectRatioSurfaceView svCameraViewMain = ViewBindings.findChildViewById(rootView,
          R.id.svCameraViewMain);

      // The optional lookup above does not assign id, so if tv_amount is absent the exception
      // still names tv_amount and not svCameraViewMain.
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_bg_time1;
      TextView tvBgTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBgTime1 == null) {
        break missingId;
      }

      id = R.id.tv_bg_time2;
      TextView tvBgTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBgTime2 == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_top_state;
      TextView tvTopState = ViewBindings.findChildViewById(rootView, id);
      if (tvTopState == null) {
        break missingId;
      }

      // Reached only when all seventeen required views exist. svCameraViewMain is passed as found,
      // possibly null, and the cast throws ClassCastException if the root is not a RelativeLayout.
      return new PtSecondPay2Binding((RelativeLayout) rootView, asf, btnPsdPay, btnStart, faceView,
          ivBg, ivLine, ivOnlyCard, layoutFace, preview, preview1, rlBg, svCameraViewMain, tvAmount,
          tvBgTime1, tvBgTime2, tvCountdown, tvTips, tvTopState);
    }
    // Example: with asf through tv_bg_time2 all found but tv_countdown absent, id holds
    // R.id.tv_countdown and the message ends in id/tv_countdown. An absent svCameraViewMain never
    // leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
