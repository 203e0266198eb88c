/*
 * Wraps the act_shortcut_keys layout so callers reach its nine AppCompatEditText views through
 * typed final fields instead of repeated ID lookups. Both inflate overloads end in bind. bind
 * looks up every child, stops at the first one that is absent, and calls the private constructor
 * only when all nine are found, so no field holds null. The root must be a RelativeLayout because
 * bind casts it.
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

public final class ActShortcutKeysBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind found every other field somewhere
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final AppCompatEditText et6;

  @NonNull
  public final AppCompatEditText et7;

  @NonNull
  public final AppCompatEditText et8;

  @NonNull
  public final AppCompatEditText et9;

  private ActShortcutKeysBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatEditText et1,
      @NonNull AppCompatEditText et2, @NonNull AppCompatEditText et3,
      @NonNull AppCompatEditText et4, @NonNull AppCompatEditText et5,
      @NonNull AppCompatEditText et6, @NonNull AppCompatEditText et7,
      @NonNull AppCompatEditText et8, @NonNull AppCompatEditText et9) {
    this.rootView = rootView;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.et6 = et6;
    this.et7 = et7;
    this.et8 = et8;
    this.et9 = et9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActShortcutKeysBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActShortcutKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false keeps the
    // returned view as the inflated root rather than the parent. When attachToParent is true,
    // parent must be non-null or addView below throws.
    View root = inflater.inflate(R.layout.act_shortcut_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActShortcutKeysBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the exception code after it, with
    // id still holding the ID that was not found. Reaching the return means all nine lookups
    // succeeded.
    missingId: {
      id = R.id.et_1;
      // findChildViewById gives null when no view below rootView has this ID. A view of another
      // class fails the assignment with ClassCastException instead.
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

      id = R.id.et_6;
      AppCompatEditText et6 = ViewBindings.findChildViewById(rootView, id);
      if (et6 == null) {
        break missingId;
      }

      id = R.id.et_7;
      AppCompatEditText et7 = ViewBindings.findChildViewById(rootView, id);
      if (et7 == null) {
        break missingId;
      }

      id = R.id.et_8;
      AppCompatEditText et8 = ViewBindings.findChildViewById(rootView, id);
      if (et8 == null) {
        break missingId;
      }

      id = R.id.et_9;
      AppCompatEditText et9 = ViewBindings.findChildViewById(rootView, id);
      if (et9 == null) {
        break missingId;
      }

      return new ActShortcutKeysBinding((RelativeLayout) rootView, et1, et2, et3, et4, et5, et6,
          et7, et8, et9);
    }
    // Example: if et_1 to et_4 are found but et_5 is not, id equals R.id.et_5 here.
    // getResourceName turns it into package:type/entry form, so the message ends in id/et_5 rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
