/*
 * Gives typed access to the dialog_common_permission layout: a LinearLayout root holding a logo
 * ImageView, a content TextView and a title TextView. inflate builds the view tree and hands it to
 * bind. bind resolves the three children by id and only then constructs the holder, so a returned
 * instance never has a null view. On the first missing id it throws instead of returning a partial
 * binding.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class DialogCommonPermissionBinding implements ViewBinding {
    /**
     * Root of the inflated tree, exposed through getRoot; it is the object to add to a window or
     * container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPermissionLogo;

    @NonNull
    public final TextView tvPermissionContent;

    @NonNull
    public final TextView tvPermissionTitle;

    private DialogCommonPermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPermissionLogo,
                                          @NonNull TextView tvPermissionContent, @NonNull TextView tvPermissionTitle) {
        this.rootView = rootView;
        this.ivPermissionLogo = ivPermissionLogo;
        this.tvPermissionContent = tvPermissionContent;
        this.tvPermissionTitle = tvPermissionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false for attach, using parent only for layout parameters, and then
     * adds the root manually if attachToParent is true. Calling with true and a null parent fails
     * with a NullPointerException at addView.
     */
    @NonNull
    public static DialogCommonPermissionBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonPermissionBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order logo, content, title. The first one that returns null jumps
        // past the constructor call with id set to that id. For example, a layout that lacks only
        // the title reaches the throw with id equal to R.id.tv_permission_title.
        missingId: {
            id = R.id.iv_permission_logo;
            // The lookup is generic, so if the view with this id is not an ImageView, assigning it
            // here throws ClassCastException rather than returning null.
            ImageView ivPermissionLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivPermissionLogo == null) {
                break missingId;
            }

            id = R.id.tv_permission_content;
            TextView tvPermissionContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionContent == null) {
                break missingId;
            }

            id = R.id.tv_permission_title;
            TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new DialogCommonPermissionBinding((LinearLayout) rootView, ivPermissionLogo, tvPermissionContent,
                    tvPermissionTitle);
        }
        // The numeric id is converted to its resource name so that the exception text identifies
        // the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
