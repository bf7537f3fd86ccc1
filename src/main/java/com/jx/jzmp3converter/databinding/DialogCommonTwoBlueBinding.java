/*
 * Typed holder for the dialog_common_two_blue layout: a LinearLayout root with one content
 * TextView and two Buttons. The first inflate overload calls the second, which inflates this
 * layout and hands the root to bind. bind requires all three children and only then calls the
 * private constructor. Its ids match DialogCommonTwoBinding exactly, so the two classes differ
 * only in which layout file inflate loads; bind itself would accept either tree.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

/**
 * 两个按钮公共弹窗
 */
public final class DialogCommonTwoBlueBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot for adding to a window or parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogContentTwoStyle;

    @NonNull
    public final Button dialogLeftBtnTwoStyle;

    @NonNull
    public final Button dialogRightBtnTwoStyle;

    private DialogCommonTwoBlueBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogContentTwoStyle,
                                       @NonNull Button dialogLeftBtnTwoStyle, @NonNull Button dialogRightBtnTwoStyle) {
        this.rootView = rootView;
        this.dialogContentTwoStyle = dialogContentTwoStyle;
        this.dialogLeftBtnTwoStyle = dialogLeftBtnTwoStyle;
        this.dialogRightBtnTwoStyle = dialogRightBtnTwoStyle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonTwoBlueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach is passed as false, so parent only shapes the layout parameters. The root is attached
     * manually when attachToParent is true, which needs a non-null parent or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static DialogCommonTwoBlueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_two_blue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonTwoBlueBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup exits this block with id holding the id that failed, so later lookups
        // are skipped. The order is content, left, right. If only the left button is missing, the
        // message names dialog_leftBtn_twoStyle.
        missingId: {
            id = R.id.dialog_content_twoStyle;
            TextView dialogContentTwoStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentTwoStyle == null) {
                break missingId;
            }

            id = R.id.dialog_leftBtn_twoStyle;
            // The lookup result is cast to Button on assignment; a view of another class under
            // this id throws ClassCastException.
            Button dialogLeftBtnTwoStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogLeftBtnTwoStyle == null) {
                break missingId;
            }

            id = R.id.dialog_rightBtn_twoStyle;
            Button dialogRightBtnTwoStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogRightBtnTwoStyle == null) {
                break missingId;
            }

            // This point is reached only after all three views are found. The root must also be a
            // LinearLayout for the cast.
            return new DialogCommonTwoBlueBinding((LinearLayout) rootView, dialogContentTwoStyle, dialogLeftBtnTwoStyle,
                    dialogRightBtnTwoStyle);
        }
        // The exception message uses the id's resource name rather than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
