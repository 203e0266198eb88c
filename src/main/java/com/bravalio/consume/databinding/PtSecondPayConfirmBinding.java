/*
 * Builds and holds typed references to the views of the pt_second_pay_confirm layout. The inflate
 * overloads create the view tree and hand its root to bind, which looks up every required child by
 * ID. When all lookups succeed, bind passes them to the private constructor. When one fails, it
 * throws naming the missing view's resource. Callers reach the widgets through the public final
 * fields and the root through getRoot.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.layout.XUIRelativeLayout;
import com.bravalio.consume.R;

/**
 * Instances come only from bind, because the constructor is private, so an object exists only
 * after every lookup has succeeded.
 */
public final class PtSecondPayConfirmBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view object that mainLayout holds.
   */
  @NonNull
  private final XUIRelativeLayout rootView;

  @NonNull
  public final XUILinearLayout btnCancel;

  @NonNull
  public final ButtonView btnConfirm;

  @NonNull
  public final RadiusImageView ivHeader;

  @NonNull
  public final AppCompatImageView ivState;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final CardView layout2;

  @NonNull
  public final LinearLayout llUserWallet;

  /**
   * Not a child lookup: bind casts the root view itself, so this field and getRoot() refer to the
   * same layout.
   */
  @NonNull
  public final XUIRelativeLayout mainLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmount2;

  @NonNull
  public final TextView tvAmountTip;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceType;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvPayResult;

  @NonNull
  public final TextView tvUserDept;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only bind calls this, after each lookup has returned a non-null view, so every field holds a
   * found view.
   */
  private PtSecondPayConfirmBinding(@NonNull XUIRelativeLayout rootView,
      @NonNull XUILinearLayout btnCancel, @NonNull ButtonView btnConfirm,
      @NonNull RadiusImageView ivHeader, @NonNull AppCompatImageView ivState,
      @NonNull LinearLayout layout1, @NonNull CardView layout2, @NonNull LinearLayout llUserWallet,
      @NonNull XUIRelativeLayout mainLayout, @NonNull TextView tvAmount,
      @NonNull TextView tvAmount2, @NonNull TextView tvAmountTip, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceType, @NonNull TextView tvCountdown,
      @NonNull TextView tvPayResult, @NonNull TextView tvUserDept, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivHeader = ivHeader;
    this.ivState = ivState;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.llUserWallet = llUserWallet;
    this.mainLayout = mainLayout;
    this.tvAmount = tvAmount;
    this.tvAmount2 = tvAmount2;
    this.tvAmountTip = tvAmountTip;
    this.tvBalance = tvBalance;
    this.tvBalanceType = tvBalanceType;
    this.tvCountdown = tvCountdown;
    this.tvPayResult = tvPayResult;
    this.tvUserDept = tvUserDept;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public XUIRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static PtSecondPayConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtSecondPayConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, and adding the view by hand below, still lets a non-null parent supply
    // layout params during inflation, while both cases reach bind through one path.
    View root = inflater.inflate(R.layout.pt_second_pay_confirm, parent, false);
    // attachToParent set to true needs a non-null parent. The view is added before bind runs, so
    // the lookups see the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtSecondPayConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried. The return inside runs only when all sixteen lookups succeed.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches the root's descendants for the ID and returns null when the
      // inflated layout has no view with it.
      XUILinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ButtonView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_header;
      RadiusImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_state;
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      CardView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.ll_user_wallet;
      LinearLayout llUserWallet = ViewBindings.findChildViewById(rootView, id);
      if (llUserWallet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is another view type, before any of the
      // remaining lookups run.
      XUIRelativeLayout mainLayout = (XUIRelativeLayout) rootView;

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount2;
      TextView tvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount2 == null) {
        break missingId;
      }

      id = R.id.tv_amount_tip;
      TextView tvAmountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTip == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_type;
      TextView tvBalanceType = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceType == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_pay_result;
      TextView tvPayResult = ViewBindings.findChildViewById(rootView, id);
      if (tvPayResult == null) {
        break missingId;
      }

      id = R.id.tv_user_dept;
      TextView tvUserDept = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDept == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new PtSecondPayConfirmBinding((XUIRelativeLayout) rootView, btnCancel, btnConfirm,
          ivHeader, ivState, layout1, layout2, llUserWallet, mainLayout, tvAmount, tvAmount2,
          tvAmountTip, tvBalance, tvBalanceType, tvCountdown, tvPayResult, tvUserDept, tvUserName);
    }
    // Reached only through a break, and turns the numeric ID into its full resource name. For
    // example, if the seven lookups before tv_amount succeed and tv_amount is absent, id is
    // R.id.tv_amount and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
