/*
 * Binds the act_setting_net_config layout. It exposes six AppCompatEditText fields, four
 * LinearLayoutCompat containers and one XUIAlphaTextView, all found under a RelativeLayout root.
 * Each inflate overload inflates that layout and passes the root to bind. bind resolves the eleven
 * views by id in a fixed order: edit texts, then containers, then the text view. Only if all
 * eleven exist does it call the private constructor; otherwise it throws, naming the first id it
 * did not find.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.bravalio.consume.R;

public final class ActSettingNetConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText etLocalDns;

  @NonNull
  public final AppCompatEditText etLocalGateway;

  @NonNull
  public final AppCompatEditText etLocalIp;

  @NonNull
  public final AppCompatEditText etLocalNetmask;

  @NonNull
  public final AppCompatEditText etPort;

  @NonNull
  public final AppCompatEditText etServerIp;

  /**
   * rlGetDhcp and the three rl fields after it are typed LinearLayoutCompat, so callers get that
   * class's methods rather than RelativeLayout's.
   */
  @NonNull
  public final LinearLayoutCompat rlGetDhcp;

  @NonNull
  public final LinearLayoutCompat rlLocalDns;

  @NonNull
  public final LinearLayoutCompat rlLocalGateway;

  @NonNull
  public final LinearLayoutCompat rlLocalNetmask;

  /**
   * The only field of a type from the XUI library; it is looked up last.
   */
  @NonNull
  public final XUIAlphaTextView tvGetDhcp;

  /**
   * Private, so every instance has all eleven views present; the arguments are stored as given.
   */
  private ActSettingNetConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText etLocalDns, @NonNull AppCompatEditText etLocalGateway,
      @NonNull AppCompatEditText etLocalIp, @NonNull AppCompatEditText etLocalNetmask,
      @NonNull AppCompatEditText etPort, @NonNull AppCompatEditText etServerIp,
      @NonNull LinearLayoutCompat rlGetDhcp, @NonNull LinearLayoutCompat rlLocalDns,
      @NonNull LinearLayoutCompat rlLocalGateway, @NonNull LinearLayoutCompat rlLocalNetmask,
      @NonNull XUIAlphaTextView tvGetDhcp) {
    this.rootView = rootView;
    this.etLocalDns = etLocalDns;
    this.etLocalGateway = etLocalGateway;
    this.etLocalIp = etLocalIp;
    this.etLocalNetmask = etLocalNetmask;
    this.etPort = etPort;
    this.etServerIp = etServerIp;
    this.rlGetDhcp = rlGetDhcp;
    this.rlLocalDns = rlLocalDns;
    this.rlLocalGateway = rlLocalGateway;
    this.rlLocalNetmask = rlLocalNetmask;
    this.tvGetDhcp = tvGetDhcp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingNetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout parameters from a parent; the caller attaches
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingNetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while false defers attachment to addView, which runs
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.act_setting_net_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingNetConfigBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // A failure stops the sequence, so the reported id is the first missing one. For example, if
    // rl_local_dns is absent, the six edit texts and rl_get_dhcp are found, the eighth lookup
    // breaks with id equal to R.id.rl_local_dns, and rl_local_gateway, rl_local_netmask and
    // tv_get_dhcp are not searched.
    missingId: {
      id = R.id.et_local_dns;
      AppCompatEditText etLocalDns = ViewBindings.findChildViewById(rootView, id);
      if (etLocalDns == null) {
        break missingId;
      }

      id = R.id.et_local_gateway;
      AppCompatEditText etLocalGateway = ViewBindings.findChildViewById(rootView, id);
      if (etLocalGateway == null) {
        break missingId;
      }

      id = R.id.et_local_ip;
      AppCompatEditText etLocalIp = ViewBindings.findChildViewById(rootView, id);
      if (etLocalIp == null) {
        break missingId;
      }

      id = R.id.et_local_netmask;
      AppCompatEditText etLocalNetmask = ViewBindings.findChildViewById(rootView, id);
      if (etLocalNetmask == null) {
        break missingId;
      }

      id = R.id.et_port;
      AppCompatEditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_server_ip;
      AppCompatEditText etServerIp = ViewBindings.findChildViewById(rootView, id);
      if (etServerIp == null) {
        break missingId;
      }

      id = R.id.rl_get_dhcp;
      LinearLayoutCompat rlGetDhcp = ViewBindings.findChildViewById(rootView, id);
      if (rlGetDhcp == null) {
        break missingId;
      }

      id = R.id.rl_local_dns;
      LinearLayoutCompat rlLocalDns = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalDns == null) {
        break missingId;
      }

      id = R.id.rl_local_gateway;
      LinearLayoutCompat rlLocalGateway = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalGateway == null) {
        break missingId;
      }

      id = R.id.rl_local_netmask;
      LinearLayoutCompat rlLocalNetmask = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalNetmask == null) {
        break missingId;
      }

      id = R.id.tv_get_dhcp;
      // The result type is inferred as XUIAlphaTextView, so a view of another class under
      // tv_get_dhcp throws ClassCastException at this assignment.
      XUIAlphaTextView tvGetDhcp = ViewBindings.findChildViewById(rootView, id);
      if (tvGetDhcp == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root must also be a RelativeLayout, or
      // this cast throws.
      return new ActSettingNetConfigBinding((RelativeLayout) rootView, etLocalDns, etLocalGateway,
          etLocalIp, etLocalNetmask, etPort, etServerIp, rlGetDhcp, rlLocalDns, rlLocalGateway,
          rlLocalNetmask, tvGetDhcp);
    }
    // The numeric id left by the failing step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
