/*
 * Holds typed references to the nine views of the act_search_system_parameter layout, under a
 * RelativeLayout root, so callers read fields instead of repeating id lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds each child by id in a fixed
 * order and hands all of them to the private constructor. It either returns a binding whose fields
 * are all non-null or throws, naming the first id it could not find. The fields are final, so an
 * instance keeps pointing at the same views for its whole life.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.consume.R;

public final class ActSearchSystemParameterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat llMerchant;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvAppVersion;

  @NonNull
  public final AppCompatTextView tvDeviceNum;

  @NonNull
  public final AppCompatTextView tvDeviceVersion;

  @NonNull
  public final AppCompatTextView tvFaceNum;

  @NonNull
  public final AppCompatTextView tvFaceSdkVersion;

  @NonNull
  public final AppCompatTextView tvMerchantId;

  @NonNull
  public final AppCompatTextView tvServerIp;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored as given.
   */
  private ActSearchSystemParameterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat llMerchant, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView tvAppVersion, @NonNull AppCompatTextView tvDeviceNum,
      @NonNull AppCompatTextView tvDeviceVersion, @NonNull AppCompatTextView tvFaceNum,
      @NonNull AppCompatTextView tvFaceSdkVersion, @NonNull AppCompatTextView tvMerchantId,
      @NonNull AppCompatTextView tvServerIp) {
    this.rootView = rootView;
    this.llMerchant = llMerchant;
    this.scrollView = scrollView;
    this.tvAppVersion = tvAppVersion;
    this.tvDeviceNum = tvDeviceNum;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvFaceNum = tvFaceNum;
    this.tvFaceSdkVersion = tvFaceSdkVersion;
    this.tvMerchantId = tvMerchantId;
    this.tvServerIp = tvServerIp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSearchSystemParameterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSearchSystemParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout parameters from it, while false keeps the new
    // tree detached until the explicit addView below; attachToParent set to true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.act_search_system_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSearchSystemParameterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and each one first overwrites id, so id names the view that
    // failed. For example, if tv_device_num is absent, the first three lookups succeed, the fourth
    // breaks, and id is left as R.id.tv_device_num; the later five ids are never searched.
    missingId: {
      id = R.id.ll_merchant;
      // findChildViewById searches the root's children and their descendants and returns null when
      // no view carries the id; the result's type is inferred from the variable, so a view of
      // another class under this id fails with ClassCastException here.
      LinearLayoutCompat llMerchant = ViewBindings.findChildViewById(rootView, id);
      if (llMerchant == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      AppCompatTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_device_num;
      AppCompatTextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      AppCompatTextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_face_num;
      AppCompatTextView tvFaceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceNum == null) {
        break missingId;
      }

      id = R.id.tv_face_sdk_version;
      AppCompatTextView tvFaceSdkVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceSdkVersion == null) {
        break missingId;
      }

      id = R.id.tv_merchant_id;
      AppCompatTextView tvMerchantId = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantId == null) {
        break missingId;
      }

      id = R.id.tv_server_ip;
      AppCompatTextView tvServerIp = ViewBindings.findChildViewById(rootView, id);
      if (tvServerIp == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new ActSearchSystemParameterBinding((RelativeLayout) rootView, llMerchant, scrollView,
          tvAppVersion, tvDeviceNum, tvDeviceVersion, tvFaceNum, tvFaceSdkVersion, tvMerchantId,
          tvServerIp);
    }
    // getResourceName turns the int id back into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view absent from the tree means the caller gets no binding at all, never a partly
    // filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
