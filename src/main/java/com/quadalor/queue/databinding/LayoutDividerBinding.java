/*
 * Binds a divider layout with no id-referenced children, so the binding carries only its
 * ConstraintLayout root.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class LayoutDividerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    
    private LayoutDividerBinding(@NonNull final ConstraintLayout rootView) {
        this.rootView = rootView;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static LayoutDividerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LayoutDividerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // When attachToParent is set, the root is added to the parent here rather than by the
        // inflater.
        final View root = inflater.inflate(R.layout.layout_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LayoutDividerBinding bind(@NonNull final View rootView) {
        // With no child lookups, this explicit check is the only guard against a null argument. It
        // throws a NullPointerException with the message rootView before the cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new LayoutDividerBinding((ConstraintLayout) rootView);
    }
}
