/*
 * Typed view holder for the dialog_common_two layout: a LinearLayout root with a content TextView
 * and a left and a right Button. inflate creates the view tree and passes it to bind. bind locates
 * each child by id and builds the holder only once all three are found, so no field of an instance
 * is null. The same ids are used by DialogCommonTwoBlueBinding; only the inflated layout differs.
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
public final class DialogCommonTwoBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogContentTwoStyle;

    @NonNull
    public final Button dialogLeftBtnTwoStyle;

    @NonNull
    public final Button dialogRightBtnTwoStyle;

    private DialogCommonTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogContentTwoStyle,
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
    public static DialogCommonTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflate call always uses false for attach, so parent affects only layout parameters.
     * Attaching is done afterwards with addView, which throws a NullPointerException if
     * attachToParent is true and parent is null.
     */
    @NonNull
    public static DialogCommonTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonTwoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order content, left button, right button. The first null one breaks
        // here with id left at the missing id. For example, a tree without the right button
        // reports dialog_rightBtn_twoStyle.
        missingId: {
            id = R.id.dialog_content_twoStyle;
            TextView dialogContentTwoStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentTwoStyle == null) {
                break missingId;
            }

            id = R.id.dialog_leftBtn_twoStyle;
            // The generic lookup is assigned to a Button, so a view of another type under this id
            // throws ClassCastException instead of being treated as missing.
            Button dialogLeftBtnTwoStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogLeftBtnTwoStyle == null) {
                break missingId;
            }

            id = R.id.dialog_rightBtn_twoStyle;
            Button dialogRightBtnTwoStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogRightBtnTwoStyle == null) {
                break missingId;
            }

            // Constructing the holder requires a LinearLayout root; another root type fails the
            // cast.
            return new DialogCommonTwoBinding((LinearLayout) rootView, dialogContentTwoStyle, dialogLeftBtnTwoStyle,
                    dialogRightBtnTwoStyle);
        }
        // The numeric id is resolved to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
