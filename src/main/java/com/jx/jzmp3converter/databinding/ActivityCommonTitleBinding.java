/*
 * Binds the shared title bar layout: two image views, a plain view and a title text view, plus its
 * ConstraintLayout root. inflate inflates the layout and passes the root to bind, which looks up
 * the three child IDs and the title ID in field order and throws a NullPointerException naming the
 * first one missing. rlCommonTitle is not looked up at all: bind assigns the root itself to it, so
 * that field and getRoot always return the same object.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

/** Default binding for activity_common_title.xml. */
public final class ActivityCommonTitleBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivCommonTitleBack;
    public final ImageView ivCommonTitleKefu;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View llCommonTitleView;
    // Same view as the root
    public final ConstraintLayout rlCommonTitle;
    public final TextView tvCommonTitle;

    private ActivityCommonTitleBinding(
        ConstraintLayout rootView,
        ImageView ivCommonTitleBack,
        ImageView ivCommonTitleKefu,
        View llCommonTitleView,
        ConstraintLayout rlCommonTitle,
        TextView tvCommonTitle) {
        this.rootView = rootView;
        this.ivCommonTitleBack = ivCommonTitleBack;
        this.ivCommonTitleKefu = ivCommonTitleKefu;
        this.llCommonTitleView = llCommonTitleView;
        this.rlCommonTitle = rlCommonTitle;
        this.tvCommonTitle = tvCommonTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's root rather than the parent;
        // addView attaches it afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_common_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_common_title_back;
            ImageView ivCommonTitleBack = ViewBindings.findChildViewById(rootView, id);
            if (ivCommonTitleBack == null) {
                break missingId;
            }

            id = R.id.iv_common_title_kefu;
            ImageView ivCommonTitleKefu = ViewBindings.findChildViewById(rootView, id);
            if (ivCommonTitleKefu == null) {
                break missingId;
            }

            id = R.id.ll_common_title_view;
            View llCommonTitleView = ViewBindings.findChildViewById(rootView, id);
            if (llCommonTitleView == null) {
                break missingId;
            }

            // No lookup is made for this field, so it can never be the missing view. The cast
            // happens here, before tv_common_title is searched for, so a root of the wrong type
            // fails with a ClassCastException even when that view is also missing.
            ConstraintLayout rlCommonTitle = (ConstraintLayout) rootView;

            id = R.id.tv_common_title;
            TextView tvCommonTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonTitle == null) {
                break missingId;
            }

            return new ActivityCommonTitleBinding((ConstraintLayout) rootView, ivCommonTitleBack,
                ivCommonTitleKefu, llCommonTitleView, rlCommonTitle, tvCommonTitle);
        }
        // Example: when only tv_common_title is absent, id still holds R.id.tv_common_title and
        // the message ends with a name of the form package:id/tv_common_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
