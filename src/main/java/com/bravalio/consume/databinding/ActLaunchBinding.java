/*
 * Binds the act_launch layout, whose root must be a RelativeLayout, to an object holding eight of
 * its child views as final fields. Both inflate overloads load the layout and then defer to bind,
 * which can also be called on a tree inflated elsewhere. bind looks up every required view in a
 * fixed order and builds the instance only when all are present. The binding keeps only these view
 * references and no other state.
 */
package com.bravalio.consume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.consume.R;

public final class ActLaunchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivLine;

    @NonNull
    public final RelativeLayout layChooseType;

    @NonNull
    public final LinearLayout layContent;

    @NonNull
    public final AppCompatTextView tvChoose;

    @NonNull
    public final AppCompatTextView tvDeviceNum;

    @NonNull
    public final AppCompatTextView tvTopState;

    @NonNull
    public final AppCompatTextView tvTopTime;

    /**
     * Private, so instances come only from bind after every argument has been checked for null.
     */
    private ActLaunchBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivIcon,
            @NonNull AppCompatImageView ivLine, @NonNull RelativeLayout layChooseType,
            @NonNull LinearLayout layContent, @NonNull AppCompatTextView tvChoose,
            @NonNull AppCompatTextView tvDeviceNum, @NonNull AppCompatTextView tvTopState,
            @NonNull AppCompatTextView tvTopTime) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivLine = ivLine;
        this.layChooseType = layChooseType;
        this.layContent = layContent;
        this.tvChoose = tvChoose;
        this.tvDeviceNum = tvDeviceNum;
        this.tvTopState = tvTopState;
        this.tvTopTime = tvTopTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root receives no container layout parameters and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActLaunchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout parameters and
        // the returned view is the layout's own root; attachment happens below.
        View root = inflater.inflate(R.layout.act_launch, parent, false);
        if (attachToParent) {
            // Requesting attachment with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActLaunchBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // id is updated before each lookup so that after a break it names the view that
            // failed: if iv_icon is found but iv_line is not, the message reports iv_line.
            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_line;
            AppCompatImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            id = R.id.lay_choose_type;
            RelativeLayout layChooseType = ViewBindings.findChildViewById(rootView, id);
            if (layChooseType == null) {
                break missingId;
            }

            id = R.id.lay_content;
            LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
            if (layContent == null) {
                break missingId;
            }

            id = R.id.tv_choose;
            AppCompatTextView tvChoose = ViewBindings.findChildViewById(rootView, id);
            if (tvChoose == null) {
                break missingId;
            }

            id = R.id.tv_device_num;
            AppCompatTextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceNum == null) {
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

            // The cast assumes the layout root is a RelativeLayout; passing any other view type to
            // bind throws ClassCastException.
            return new ActLaunchBinding((RelativeLayout) rootView, ivIcon, ivLine, layChooseType,
                    layContent, tvChoose, tvDeviceNum, tvTopState, tvTopTime);
        }
        // getResourceName turns the failed ID into a name of the form package:id/entry for the
        // message; the String may reuse the label's name because Java keeps labels and variables
        // apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
