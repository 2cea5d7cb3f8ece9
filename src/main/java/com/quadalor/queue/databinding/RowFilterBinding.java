/*
 * Wraps the row_filter layout, a LinearLayout root that holds a title TextView and a value
 * TextView. inflate builds the tree and hands its root to bind. bind fetches both text views by
 * id, title first and then value, and throws with the name of the first one absent. The root is
 * exposed both through getRoot() and as filterInfoContainer.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class RowFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout filterInfoContainer;

    @NonNull
    public final TextView textviewFilterTitle;

    @NonNull
    public final TextView textviewFilterValue;

    private RowFilterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout filterInfoContainer, @NonNull TextView textviewFilterTitle,
            @NonNull TextView textviewFilterValue) {
        this.rootView = rootView;
        this.filterInfoContainer = filterInfoContainer;
        this.textviewFilterTitle = textviewFilterTitle;
        this.textviewFilterValue = textviewFilterValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the row root. The parent, when given,
        // only shapes the root's layout params, and it must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.row_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself is the container, so no lookup is needed, but the cast throws
            // ClassCastException for any other root type.
            LinearLayout filterInfoContainer = (LinearLayout) rootView;

            id = R.id.textview_filter_title;
            TextView textviewFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewFilterTitle == null) {
                break missingId;
            }

            id = R.id.textview_filter_value;
            TextView textviewFilterValue = ViewBindings.findChildViewById(rootView, id);
            if (textviewFilterValue == null) {
                break missingId;
            }

            return new RowFilterBinding((LinearLayout) rootView, filterInfoContainer,
                    textviewFilterTitle, textviewFilterValue);
        }
        // Here id names the lookup that failed: if textview_filter_value were missing, the message
        // would end with id/textview_filter_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
