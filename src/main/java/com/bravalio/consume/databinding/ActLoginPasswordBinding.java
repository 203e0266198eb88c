/*
 * Binds the act_login_password layout, rooted in a RelativeLayout, to an object exposing an XUI
 * PasswordEditText plus an image and four text views. Inflating through either overload always
 * ends in bind, which checks the six required views in order and returns an instance only if each
 * is found. No state is kept apart from these view references.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xuexiang.xui.widget.edittext.PasswordEditText;
import com.bravalio.consume.R;

public final class ActLoginPasswordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PasswordEditText etPassword;

    @NonNull
    public final AppCompatImageView ivLine;

    @NonNull
    public final AppCompatTextView tvDeviceName;

    @NonNull
    public final AppCompatTextView tvTip;

    @NonNull
    public final AppCompatTextView tvTopState;

    @NonNull
    public final AppCompatTextView tvTopTime;

    /**
     * Reached only from bind, so every field is known to be non-null.
     */
    private ActLoginPasswordBinding(@NonNull RelativeLayout rootView,
            @NonNull PasswordEditText etPassword, @NonNull AppCompatImageView ivLine,
            @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvTip,
            @NonNull AppCompatTextView tvTopState, @NonNull AppCompatTextView tvTopTime) {
        this.rootView = rootView;
        this.etPassword = etPassword;
        this.ivLine = ivLine;
        this.tvDeviceName = tvDeviceName;
        this.tvTip = tvTip;
        this.tvTopState = tvTopState;
        this.tvTopTime = tvTopTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater call so the method returns the layout root itself,
        // not the parent; parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.act_login_password, parent, false);
        if (attachToParent) {
            // Fails with NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActLoginPasswordBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            id = R.id.et_password;
            // findChildViewById searches the root's descendants, so a view is found even when
            // nested inside other containers, but the root itself is never matched.
            PasswordEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.iv_line;
            AppCompatImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_top_state;
            AppCompatTextView tvTopState = ViewBindings.findChildViewById(rootView, id);
            if (tvTopState == null) {
                break missingId;
            }

            id = R.id.tv_top_time;
            AppCompatTextView tvTopTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTime == null) {
                break missingId;
            }

            // All six lookups succeeded here; the cast requires the root view to be a
            // RelativeLayout.
            return new ActLoginPasswordBinding((RelativeLayout) rootView, etPassword, ivLine,
                    tvDeviceName, tvTip, tvTopState, tvTopTime);
        }
        // Only reached through a break, when id holds the first missing view's ID; for example a
        // layout lacking tv_tip reports a name ending in id/tv_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
