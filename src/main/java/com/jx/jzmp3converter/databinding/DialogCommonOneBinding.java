/*
 * Wraps the dialog_common_one layout in a typed holder: a LinearLayout root with one button-style
 * TextView, a content TextView and a title TextView. Either inflate overload builds the view tree
 * and passes it to bind. bind finds each required child by id and only then calls the private
 * constructor, so any instance it returns holds all four views non-null. bind can also be used on
 * a tree that was inflated elsewhere.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

/**
 * 一个按钮公共弹窗
 */
public final class DialogCommonOneBinding implements ViewBinding {
    /**
     * Root of the tree; getRoot returns it so the caller can place the whole layout in a window or
     * parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogBtnOneStyle;

    @NonNull
    public final TextView dialogContentOneStyle;

    @NonNull
    public final TextView dialogTitleOneStyle;

    private DialogCommonOneBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogBtnOneStyle,
                                   @NonNull TextView dialogContentOneStyle, @NonNull TextView dialogTitleOneStyle) {
        this.rootView = rootView;
        this.dialogBtnOneStyle = dialogBtnOneStyle;
        this.dialogContentOneStyle = dialogContentOneStyle;
        this.dialogTitleOneStyle = dialogTitleOneStyle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach set to false, so the parent only supplies layout
     * parameters; the root is then added by hand when attachToParent is true. Passing true with a
     * null parent throws a NullPointerException at addView.
     */
    @NonNull
    public static DialogCommonOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonOneBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the value
        // that was not found. The button is checked first, then content, then title, so if both
        // the button and the title are missing, the button's id is reported.
        missingId: {
            id = R.id.dialog_btn_oneStyle;
            TextView dialogBtnOneStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogBtnOneStyle == null) {
                break missingId;
            }

            id = R.id.dialog_content_oneStyle;
            TextView dialogContentOneStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentOneStyle == null) {
                break missingId;
            }

            id = R.id.dialog_title_oneStyle;
            TextView dialogTitleOneStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleOneStyle == null) {
                break missingId;
            }

            // The cast needs the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here, even when every child was found.
            return new DialogCommonOneBinding((LinearLayout) rootView, dialogBtnOneStyle, dialogContentOneStyle,
                    dialogTitleOneStyle);
        }
        // getResourceName gives the id's full name (package:id/entry), so the message names the
        // missing view instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
