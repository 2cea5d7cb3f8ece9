/*
 * Wraps the row_font_size_option layout, whose whole tree is a single CheckedTextView. There are
 * no children to look up, so the binding holds only the root.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class RowFontSizeOptionBinding implements ViewBinding {
    @NonNull
    private final CheckedTextView rootView;

    private RowFontSizeOptionBinding(@NonNull CheckedTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowFontSizeOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowFontSizeOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_font_size_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowFontSizeOptionBinding bind(@NonNull View rootView) {
        // With no child lookups, a null root is the only failure checked by hand. A non-null root
        // that is not a CheckedTextView fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RowFontSizeOptionBinding((CheckedTextView) rootView);
    }
}
