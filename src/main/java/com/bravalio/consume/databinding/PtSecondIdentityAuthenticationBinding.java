/*
 * Binds the pt_second_identity_authentication layout and exposes its buttons, a password edit
 * field and two text views as typed fields. Every inflate path goes through bind, which checks
 * seventeen child views in a fixed order. bind calls the private constructor only when every one
 * is present and throws NullPointerException naming the first absent ID. The root is cast to
 * RelativeLayout, so a layout with another root class fails with ClassCastException.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.bravalio.consume.R;

public final class PtSecondIdentityAuthenticationBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind found every other field beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The numbered buttons btn0 to btn9, btnConfirm and btnX are XUIAlphaButton. bind's lookups
   * assign into these same types, so changing a view's class in the layout needs a matching change
   * here.
   */
  @NonNull
  public final XUIAlphaButton btn0;

  @NonNull
  public final XUIAlphaButton btn1;

  @NonNull
  public final XUIAlphaButton btn2;

  @NonNull
  public final XUIAlphaButton btn3;

  @NonNull
  public final XUIAlphaButton btn4;

  @NonNull
  public final XUIAlphaButton btn5;

  @NonNull
  public final XUIAlphaButton btn6;

  @NonNull
  public final XUIAlphaButton btn7;

  @NonNull
  public final XUIAlphaButton btn8;

  @NonNull
  public final XUIAlphaButton btn9;

  /**
   * btnBack and btnDel are RoundButton, unlike the other buttons. If the layout declares them as
   * another class, their lookups throw ClassCastException.
   */
  @NonNull
  public final RoundButton btnBack;

  @NonNull
  public final XUIAlphaButton btnConfirm;

  @NonNull
  public final RoundButton btnDel;

  @NonNull
  public final XUIAlphaButton btnX;

  @NonNull
  public final AppCompatEditText etPsd;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTip;

  /**
   * Parameter order must match the argument order in bind's return. Many neighbours share a type,
   * so swapping two of them, such as btn3 and btn4, still compiles but binds each field to the
   * other view.
   */
  private PtSecondIdentityAuthenticationBinding(@NonNull RelativeLayout rootView,
      @NonNull XUIAlphaButton btn0, @NonNull XUIAlphaButton btn1, @NonNull XUIAlphaButton btn2,
      @NonNull XUIAlphaButton btn3, @NonNull XUIAlphaButton btn4, @NonNull XUIAlphaButton btn5,
      @NonNull XUIAlphaButton btn6, @NonNull XUIAlphaButton btn7, @NonNull XUIAlphaButton btn8,
      @NonNull XUIAlphaButton btn9, @NonNull RoundButton btnBack,
      @NonNull XUIAlphaButton btnConfirm, @NonNull RoundButton btnDel,
      @NonNull XUIAlphaButton btnX, @NonNull AppCompatEditText etPsd,
      @NonNull TextView tvCountdown, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnDel = btnDel;
    this.btnX = btnX;
    this.etPsd = etPsd;
    this.tvCountdown = tvCountdown;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtSecondIdentityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtSecondIdentityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and keeps the returned view as the inflated
    // root. The root is attached by addView below only on request, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pt_second_identity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtSecondIdentityAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup skips the remaining lookups and the constructor. id always holds the ID of the
    // last lookup attempted, which is the missing one when control leaves by break.
    missingId: {
      id = R.id.btn0;
      // Returns null if nothing below rootView has this ID. A view of another class causes
      // ClassCastException on assignment instead.
      XUIAlphaButton btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      XUIAlphaButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      XUIAlphaButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      XUIAlphaButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      XUIAlphaButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      XUIAlphaButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      XUIAlphaButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      XUIAlphaButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      XUIAlphaButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      XUIAlphaButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      // From here the resource IDs use underscore names such as btn_back while the fields stay
      // camel case. The exception below reports the resource entry name, not the field name.
      id = R.id.btn_back;
      RoundButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      XUIAlphaButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_del;
      RoundButton btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_x;
      XUIAlphaButton btnX = ViewBindings.findChildViewById(rootView, id);
      if (btnX == null) {
        break missingId;
      }

      id = R.id.et_psd;
      AppCompatEditText etPsd = ViewBindings.findChildViewById(rootView, id);
      if (etPsd == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null. The RelativeLayout cast throws
      // ClassCastException if the layout root has another class.
      return new PtSecondIdentityAuthenticationBinding((RelativeLayout) rootView, btn0, btn1, btn2,
          btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnBack, btnConfirm, btnDel, btnX, etPsd,
          tvCountdown, tvTip);
    }
    // For example, if only tv_tip is missing, every earlier lookup succeeds, id equals
    // R.id.tv_tip, and the message ends in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
