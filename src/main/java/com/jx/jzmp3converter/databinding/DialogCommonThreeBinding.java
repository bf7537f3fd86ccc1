/*
 * Binds the dialog_common_three layout: a LinearLayout root with two content TextViews and a left
 * and a right Button. The first inflate overload delegates to the second, which inflates the
 * layout and calls bind. bind resolves all four children before it calls the private constructor,
 * so every field of a returned instance is non-null. The same four ids are looked up by
 * DialogDataDirApplyBinding, so bind accepts any tree with these ids and a LinearLayout root; only
 * inflate fixes which layout file is used.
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
 * 两段内容、两个按钮的公共弹窗
 */
public final class DialogCommonThreeBinding implements ViewBinding {
    /**
     * Root view of the binding; getRoot returns it for placement in a window or parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogContentThreeStyle1;

    @NonNull
    public final TextView dialogContentThreeStyle2;

    @NonNull
    public final Button dialogLeftBtnThreeStyle;

    @NonNull
    public final Button dialogRightBtnThreeStyle;

    private DialogCommonThreeBinding(@NonNull LinearLayout rootView,
                                     @NonNull TextView dialogContentThreeStyle1,
                                     @NonNull TextView dialogContentThreeStyle2,
                                     @NonNull Button dialogLeftBtnThreeStyle,
                                     @NonNull Button dialogRightBtnThreeStyle) {
        this.rootView = rootView;
        this.dialogContentThreeStyle1 = dialogContentThreeStyle1;
        this.dialogContentThreeStyle2 = dialogContentThreeStyle2;
        this.dialogLeftBtnThreeStyle = dialogLeftBtnThreeStyle;
        this.dialogRightBtnThreeStyle = dialogRightBtnThreeStyle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself (attach is false); parent only supplies layout
     * parameters. When attachToParent is true the root is added with addView, so parent must not
     * be null in that case.
     */
    @NonNull
    public static DialogCommonThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonThreeBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block acts as a single exit for the failure case. Each null lookup breaks
        // out with id holding the id that failed, and the checks stop there. The order is
        // content1, content2, left button, right button. If the left button is missing, the right
        // button is never looked up.
        missingId: {
            id = R.id.dialog_content_threeStyle1;
            TextView dialogContentThreeStyle1 = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentThreeStyle1 == null) {
                break missingId;
            }

            id = R.id.dialog_content_threeStyle2;
            TextView dialogContentThreeStyle2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentThreeStyle2 == null) {
                break missingId;
            }

            id = R.id.dialog_leftBtn_threeStyle;
            // If the view under this id is a plain TextView rather than a Button, the generic
            // result fails the Button assignment with ClassCastException.
            Button dialogLeftBtnThreeStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogLeftBtnThreeStyle == null) {
                break missingId;
            }

            id = R.id.dialog_rightBtn_threeStyle;
            Button dialogRightBtnThreeStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogRightBtnThreeStyle == null) {
                break missingId;
            }

            // This is reached only after all four lookups return non-null. The cast then requires
            // the root to be a LinearLayout.
            return new DialogCommonThreeBinding((LinearLayout) rootView, dialogContentThreeStyle1,
                    dialogContentThreeStyle2, dialogLeftBtnThreeStyle, dialogRightBtnThreeStyle);
        }
        // The id is turned into its package:id/name string, so the exception names the child that
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
