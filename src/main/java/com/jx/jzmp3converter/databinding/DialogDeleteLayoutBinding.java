/*
 * Typed access to the dialog_delete_layout tree: a LinearLayout root with a cancel Button, a title
 * TextView and a yes Button. The inflate overloads create the tree and pass it to bind. bind
 * resolves each child by id and only then calls the private constructor, so every field of a
 * returned instance is non-null.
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
 * 删除弹窗
 */
public final class DialogDeleteLayoutBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot for placing in a window or parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button dialogDeleteCancel;

    @NonNull
    public final TextView dialogDeleteTitle;

    @NonNull
    public final Button dialogDeleteYes;

    private DialogDeleteLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button dialogDeleteCancel,
                                      @NonNull TextView dialogDeleteTitle, @NonNull Button dialogDeleteYes) {
        this.rootView = rootView;
        this.dialogDeleteCancel = dialogDeleteCancel;
        this.dialogDeleteTitle = dialogDeleteTitle;
        this.dialogDeleteYes = dialogDeleteYes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attach set to false, so parent only supplies layout parameters.
     * The root is added manually when attachToParent is true, which throws a NullPointerException
     * if parent is null.
     */
    @NonNull
    public static DialogDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_delete_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order cancel, title, yes. The first null one breaks here with id
        // still set to that id. For example, a layout lacking the cancel button reports
        // dialog_delete_cancel even if the others are present.
        missingId: {
            id = R.id.dialog_delete_cancel;
            // The generic result is assigned to Button, so a view of another type under this id
            // throws ClassCastException.
            Button dialogDeleteCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogDeleteCancel == null) {
                break missingId;
            }

            id = R.id.dialog_delete_title;
            TextView dialogDeleteTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogDeleteTitle == null) {
                break missingId;
            }

            id = R.id.dialog_delete_yes;
            Button dialogDeleteYes = ViewBindings.findChildViewById(rootView, id);
            if (dialogDeleteYes == null) {
                break missingId;
            }

            // This runs only after all three lookups succeed, and the cast needs a LinearLayout
            // root.
            return new DialogDeleteLayoutBinding((LinearLayout) rootView, dialogDeleteCancel, dialogDeleteTitle,
                    dialogDeleteYes);
        }
        // The id is resolved to its resource name so the thrown message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
