/*
 * Binds the act_search_turnover layout to its RelativeLayout root plus the RecyclerView found
 * under R.id.rv. Both inflate overloads end in bind, which either returns a fully populated
 * binding or throws.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.consume.R;

public final class ActSearchTurnoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rv;

  private ActSearchTurnoverBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSearchTurnoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached; the caller attaches getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSearchTurnoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters that match
    // parent; addView then attaches it on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.act_search_turnover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSearchTurnoverBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout here means a root of any other type fails with
      // ClassCastException.
      return new ActSearchTurnoverBinding((RelativeLayout) rootView, rv);
    }
    // With one lookup, id still holds R.id.rv, which is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
