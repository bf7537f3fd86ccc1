/*
 * Typed holder for the dialog_data_dir_apply layout: a LinearLayout root with two content
 * TextViews and a left and a right Button. inflate loads that layout and calls bind. bind resolves
 * all four children before it calls the private constructor, so a returned instance has no null
 * field. The ids and field names are the same as in DialogCommonThreeBinding. The two classes
 * differ only in the layout file that inflate loads, and bind would accept either tree.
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
 * 数据目录申请公共弹窗
 */
public final class DialogDataDirApplyBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot for attaching to a window or container.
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

    private DialogDataDirApplyBinding(@NonNull LinearLayout rootView,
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
    public static DialogDataDirApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach is always false in the inflater call, so parent contributes only layout parameters.
     * If attachToParent is true, the root is added with addView, so parent must be non-null then.
     */
    @NonNull
    public static DialogDataDirApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_data_dir_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDataDirApplyBinding bind(@NonNull View rootView) {
        int id;
        // The block gives one failure exit. A null lookup breaks out with id holding the failing
        // id. The order is content1, content2, left button, right button. A layout missing
        // content2 reports dialog_content_threeStyle2 and never looks up the buttons.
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
            // The generic lookup is assigned to Button, so a non-Button view under this id throws
            // ClassCastException.
            Button dialogLeftBtnThreeStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogLeftBtnThreeStyle == null) {
                break missingId;
            }

            id = R.id.dialog_rightBtn_threeStyle;
            Button dialogRightBtnThreeStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogRightBtnThreeStyle == null) {
                break missingId;
            }

            // This is reached only when all four views exist. The root must also be a
            // LinearLayout.
            return new DialogDataDirApplyBinding((LinearLayout) rootView, dialogContentThreeStyle1,
                    dialogContentThreeStyle2, dialogLeftBtnThreeStyle, dialogRightBtnThreeStyle);
        }
        // The exception names the missing child by resource name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
