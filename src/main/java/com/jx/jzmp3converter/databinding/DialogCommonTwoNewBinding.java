/*
 * Binds the dialog_common_two_new layout, whose root is a ConstraintLayout holding an ImageView,
 * five TextViews and a Guideline. inflate creates the view tree and passes it to bind. bind looks
 * up all seven children by id and builds the holder only when none is null. A returned instance
 * therefore has every field set. A missing child, including the guideline, makes bind throw.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class DialogCommonTwoNewBinding implements ViewBinding {
    /**
     * Root of this binding. Unlike the other dialog bindings here, it is a ConstraintLayout, and
     * getRoot returns that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView dialogTwoNewBottom;

    @NonNull
    public final TextView dialogTwoNewContent;

    @NonNull
    public final TextView dialogTwoNewLeft;

    @NonNull
    public final TextView dialogTwoNewRight;

    @NonNull
    public final TextView dialogTwoNewTitle;

    @NonNull
    public final TextView dialogTwoNewTop;

    /**
     * Guideline under R.id.guideline3. bind requires it like any visible child, so removing it
     * from the layout makes bind throw even if the text and image views are present.
     */
    @NonNull
    public final Guideline guideline3;

    private DialogCommonTwoNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dialogTwoNewBottom,
                                      @NonNull TextView dialogTwoNewContent, @NonNull TextView dialogTwoNewLeft,
                                      @NonNull TextView dialogTwoNewRight, @NonNull TextView dialogTwoNewTitle,
                                      @NonNull TextView dialogTwoNewTop, @NonNull Guideline guideline3) {
        this.rootView = rootView;
        this.dialogTwoNewBottom = dialogTwoNewBottom;
        this.dialogTwoNewContent = dialogTwoNewContent;
        this.dialogTwoNewLeft = dialogTwoNewLeft;
        this.dialogTwoNewRight = dialogTwoNewRight;
        this.dialogTwoNewTitle = dialogTwoNewTitle;
        this.dialogTwoNewTop = dialogTwoNewTop;
        this.guideline3 = guideline3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonTwoNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach fixed at false, so parent only supplies layout parameters, then adds
     * the root with addView when attachToParent is true. A true flag with a null parent throws a
     * NullPointerException.
     */
    @NonNull
    public static DialogCommonTwoNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_two_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonTwoNewBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups run in the order bottom, content, left, right, title, top, guideline3. The
        // first null one breaks out with id still set to it, and the rest are not attempted. For
        // example, if both title and guideline3 are missing, the title's id is the one reported.
        missingId: {
            id = R.id.dialog_two_new_bottom;
            ImageView dialogTwoNewBottom = ViewBindings.findChildViewById(rootView, id);
            if (dialogTwoNewBottom == null) {
                break missingId;
            }

            id = R.id.dialog_two_new_content;
            TextView dialogTwoNewContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogTwoNewContent == null) {
                break missingId;
            }

            id = R.id.dialog_two_new_left;
            TextView dialogTwoNewLeft = ViewBindings.findChildViewById(rootView, id);
            if (dialogTwoNewLeft == null) {
                break missingId;
            }

            id = R.id.dialog_two_new_right;
            TextView dialogTwoNewRight = ViewBindings.findChildViewById(rootView, id);
            if (dialogTwoNewRight == null) {
                break missingId;
            }

            id = R.id.dialog_two_new_title;
            TextView dialogTwoNewTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTwoNewTitle == null) {
                break missingId;
            }

            id = R.id.dialog_two_new_top;
            TextView dialogTwoNewTop = ViewBindings.findChildViewById(rootView, id);
            if (dialogTwoNewTop == null) {
                break missingId;
            }

            id = R.id.guideline3;
            // The generic lookup is assigned to Guideline, so a view of another class under this
            // id throws ClassCastException rather than counting as missing.
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast; a LinearLayout root would throw
            // ClassCastException here.
            return new DialogCommonTwoNewBinding((ConstraintLayout) rootView, dialogTwoNewBottom,
                    dialogTwoNewContent, dialogTwoNewLeft, dialogTwoNewRight, dialogTwoNewTitle, dialogTwoNewTop,
                    guideline3);
        }
        // The failing id is resolved to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
