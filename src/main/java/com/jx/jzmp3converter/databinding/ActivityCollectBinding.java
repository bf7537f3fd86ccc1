/*
 * Wraps the collect screen layout as a binding that exposes only its root and no child views.
 * inflate follows the same inflate-then-bind path as the other bindings, but bind performs no ID
 * lookups.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jx.jzmp3converter.R;

import java.util.Objects;

/** Default binding for activity_collect.xml. */
public final class ActivityCollectBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    private ActivityCollectBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCollectBinding bind(@NonNull View rootView) {
        // A null view fails here with a NullPointerException whose message is "rootView". After
        // that, the cast is the only check, and it throws a ClassCastException if the root is not
        // a ConstraintLayout.
        Objects.requireNonNull(rootView, "rootView");

        return new ActivityCollectBinding((ConstraintLayout) rootView);
    }
}
