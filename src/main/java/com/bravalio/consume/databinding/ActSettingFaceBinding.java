/*
 * Gives typed access to the seven AppCompatEditText fields of the act_setting_face layout and its
 * RelativeLayout root. The inflate overloads create the tree, and bind resolves each field by id
 * in declaration order. bind then builds the binding through the private constructor. If any one
 * field is missing, no binding is returned and the first missing id is reported in a
 * NullPointerException.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.consume.R;

public final class ActSettingFaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * et1 through et5 come from ids et_1 through et_5, looked up in that order before etCamera and
   * etPreRotation.
   */
  @NonNull
  public final AppCompatEditText et1;

  @NonNull
  public final AppCompatEditText et2;

  @NonNull
  public final AppCompatEditText et3;

  @NonNull
  public final AppCompatEditText et4;

  @NonNull
  public final AppCompatEditText et5;

  @NonNull
  public final AppCompatEditText etCamera;

  @NonNull
  public final AppCompatEditText etPreRotation;

  /**
   * Private, so every instance has passed bind's checks; the arguments are stored unchanged.
   */
  private ActSettingFaceBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatEditText et1,
      @NonNull AppCompatEditText et2, @NonNull AppCompatEditText et3,
      @NonNull AppCompatEditText et4, @NonNull AppCompatEditText et5,
      @NonNull AppCompatEditText etCamera, @NonNull AppCompatEditText etPreRotation) {
    this.rootView = rootView;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.etCamera = etCamera;
    this.etPreRotation = etPreRotation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; addView below attaches the root when requested,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.act_setting_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingFaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Order decides the reported id. For example, with et_1 and et_2 present and et_3 absent, the
    // third check breaks with id equal to R.id.et_3, and et_4 through et_pre_rotation are never
    // searched.
    missingId: {
      id = R.id.et_1;
      // The generic return type is inferred from the variable, so a view under et_1 that is not an
      // AppCompatEditText throws ClassCastException at this assignment.
      AppCompatEditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et_2;
      AppCompatEditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et_3;
      AppCompatEditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et_4;
      AppCompatEditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.et_5;
      AppCompatEditText et5 = ViewBindings.findChildViewById(rootView, id);
      if (et5 == null) {
        break missingId;
      }

      id = R.id.et_camera;
      AppCompatEditText etCamera = ViewBindings.findChildViewById(rootView, id);
      if (etCamera == null) {
        break missingId;
      }

      id = R.id.et_pre_rotation;
      AppCompatEditText etPreRotation = ViewBindings.findChildViewById(rootView, id);
      if (etPreRotation == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws.
      return new ActSettingFaceBinding((RelativeLayout) rootView, et1, et2, et3, et4, et5, etCamera,
          etPreRotation);
    }
    // id is the first id whose lookup returned null, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
