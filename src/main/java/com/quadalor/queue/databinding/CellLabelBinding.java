/*
 * Binds the label cell, whose layout is a single TextView that serves as both root and label; bind
 * does no child lookup and only checks for null and casts.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class CellLabelBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textviewLabel;

    /**
     * Both arguments are the same TextView.
     */
    private CellLabelBinding(@NonNull TextView rootView, @NonNull TextView textviewLabel) {
        this.rootView = rootView;
        this.textviewLabel = textviewLabel;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CellLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellLabelBinding bind(@NonNull View rootView) {
        // With no child lookups, nothing else here would dereference rootView, so this check keeps
        // a null root from being stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the label, so this cast throws ClassCastException if the layout root is not
        // a TextView.
        TextView textviewLabel = (TextView) rootView;

        return new CellLabelBinding((TextView) rootView, textviewLabel);
    }
}
