/*
 * Binds the act_main layout, rooted in a RelativeLayout, to an object holding fourteen of its
 * views, from a button and image views to a card and eight text views. Callers obtain an instance
 * by inflating the layout through one of the two inflate overloads or by passing an existing tree
 * to bind, and both routes finish in bind. bind resolves the fourteen views one after another and
 * throws on the first absent one, so a returned binding always has every field set. Nothing is
 * cached beyond the view references.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.bravalio.consume.R;

public final class ActMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RoundButton btnNorm;

    @NonNull
    public final AppCompatImageView ivLine;

    @NonNull
    public final AppCompatImageView ivLoading;

    @NonNull
    public final RadiusImageView ivUserIcon;

    @NonNull
    public final LinearLayoutCompat llUserWallet;

    @NonNull
    public final CardView rlBottomLayout;

    @NonNull
    public final AppCompatTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvDeviceName;

    @NonNull
    public final AppCompatTextView tvPayState;

    @NonNull
    public final AppCompatTextView tvTopState;

    @NonNull
    public final AppCompatTextView tvTopTime;

    @NonNull
    public final AppCompatTextView tvUserBalance;

    @NonNull
    public final AppCompatTextView tvUserDept;

    @NonNull
    public final AppCompatTextView tvUserName;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private ActMainBinding(@NonNull RelativeLayout rootView, @NonNull RoundButton btnNorm,
            @NonNull AppCompatImageView ivLine, @NonNull AppCompatImageView ivLoading,
            @NonNull RadiusImageView ivUserIcon, @NonNull LinearLayoutCompat llUserWallet,
            @NonNull CardView rlBottomLayout, @NonNull AppCompatTextView tvAmount,
            @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvPayState,
            @NonNull AppCompatTextView tvTopState, @NonNull AppCompatTextView tvTopTime,
            @NonNull AppCompatTextView tvUserBalance, @NonNull AppCompatTextView tvUserDept,
            @NonNull AppCompatTextView tvUserName) {
        this.rootView = rootView;
        this.btnNorm = btnNorm;
        this.ivLine = ivLine;
        this.ivLoading = ivLoading;
        this.ivUserIcon = ivUserIcon;
        this.llUserWallet = llUserWallet;
        this.rlBottomLayout = rlBottomLayout;
        this.tvAmount = tvAmount;
        this.tvDeviceName = tvDeviceName;
        this.tvPayState = tvPayState;
        this.tvTopState = tvTopState;
        this.tvTopTime = tvTopTime;
        this.tvUserBalance = tvUserBalance;
        this.tvUserDept = tvUserDept;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout captured by bind, the top of the tree every field belongs to.
        return rootView;
    }

    @NonNull
    public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a container: the root gets no parent layout parameters
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns the layout's root
        // rather than parent, while parent, if given, still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.act_main, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActMainBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // Each lookup first records its ID in id, so the break path knows which view was
            // absent; a layout lacking only tv_pay_state passes the first eight checks and reports
            // tv_pay_state.
            id = R.id.btn_norm;
            // The lookup searches the root's descendants, not the root itself, and returns null
            // rather than throwing when nothing matches.
            RoundButton btnNorm = ViewBindings.findChildViewById(rootView, id);
            if (btnNorm == null) {
                break missingId;
            }

            id = R.id.iv_line;
            AppCompatImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.iv_user_icon;
            RadiusImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivUserIcon == null) {
                break missingId;
            }

            id = R.id.ll_user_wallet;
            LinearLayoutCompat llUserWallet = ViewBindings.findChildViewById(rootView, id);
            if (llUserWallet == null) {
                break missingId;
            }

            id = R.id.rl_bottom_layout;
            // The found view is assigned without a check that it really is a CardView, so a
            // differently typed view with this ID fails here with ClassCastException.
            CardView rlBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomLayout == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_pay_state;
            AppCompatTextView tvPayState = ViewBindings.findChildViewById(rootView, id);
            if (tvPayState == null) {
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

            id = R.id.tv_user_balance;
            AppCompatTextView tvUserBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvUserBalance == null) {
                break missingId;
            }

            id = R.id.tv_user_dept;
            AppCompatTextView tvUserDept = ViewBindings.findChildViewById(rootView, id);
            if (tvUserDept == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The cast makes bind usable only on a tree whose root is a RelativeLayout; anything
            // else throws ClassCastException.
            return new ActMainBinding((RelativeLayout) rootView, btnNorm, ivLine, ivLoading,
                    ivUserIcon, llUserWallet, rlBottomLayout, tvAmount, tvDeviceName, tvPayState,
                    tvTopState, tvTopTime, tvUserBalance, tvUserDept, tvUserName);
        }
        // Converts the failed numeric ID into its resource name, of the form package:id/entry, so
        // the exception message is readable; the String shares the label's name without conflict.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
