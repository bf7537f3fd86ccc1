/*
 * Binds the image and text views of the big toast layout to typed fields. inflate inflates the
 * layout, attaches it only when asked, and passes its root to bind. bind looks up big_iv and then
 * big_tv by ID and throws a NullPointerException naming the first one that is missing.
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

/** Default binding for activity_big_toast.xml. */
public final class ActivityBigToastBinding implements ViewBinding {

    /**
     * Top view, cast from the view bind receives; a root of another type fails with a
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    // All views except the root are stored here
    public final ImageView bigIv;
    public final TextView bigTv;

    private ActivityBigToastBinding(
        ConstraintLayout rootView,
        ImageView bigIv,
        TextView bigTv) {
        this.rootView = rootView;
        this.bigIv = bigIv;
        this.bigTv = bigTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBigToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBigToastBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root, which bind
        // needs; addView then attaches it when asked, and that step requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_big_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBigToastBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the ID of the lookup that failed. For example, when only big_tv is absent, the
        // message ends with a name of the form package:id/big_tv.
        missingId: {
            id = R.id.big_iv;
            ImageView bigIv = ViewBindings.findChildViewById(rootView, id);
            if (bigIv == null) {
                break missingId;
            }

            id = R.id.big_tv;
            TextView bigTv = ViewBindings.findChildViewById(rootView, id);
            if (bigTv == null) {
                break missingId;
            }

            return new ActivityBigToastBinding((ConstraintLayout) rootView, bigIv, bigTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
