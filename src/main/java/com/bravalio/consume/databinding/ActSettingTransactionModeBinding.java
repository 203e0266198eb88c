/*
 * Binds the act_setting_transaction_mode layout. It exposes a RecyclerView under R.id.rv and an
 * AppCompatTextView under R.id.tv_title, beside the RelativeLayout root. inflate creates the tree
 * and bind resolves both views. bind returns a binding only when both are present and otherwise
 * throws with the missing id.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.consume.R;

public final class ActSettingTransactionModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; only bind creates instances, after both lookups succeed.
   */
  private ActSettingTransactionModeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rv, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingTransactionModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingTransactionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root matching layout parameters without attaching it; addView attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_setting_transaction_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingTransactionModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // rv is checked before tv_title, so when both are absent the message names rv, and tv_title is
    // never searched.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // Typed through inference, so a view under tv_title that is not an AppCompatTextView throws
      // ClassCastException here.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast.
      return new ActSettingTransactionModeBinding((RelativeLayout) rootView, rv, tvTitle);
    }
    // id holds whichever of the two lookups returned null, converted to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
