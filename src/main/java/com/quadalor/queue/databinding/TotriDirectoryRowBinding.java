/*
 * Binds totri_directory_row, a LinearLayout root with one required TextView label. inflate builds
 * the row and passes its root to bind. bind throws a NullPointerException carrying the label's
 * resource name if the label is absent.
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

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class TotriDirectoryRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView totriTextviewDirectoryLabel;

    private TotriDirectoryRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView totriTextviewDirectoryLabel) {
        this.rootView = rootView;
        this.totriTextviewDirectoryLabel = totriTextviewDirectoryLabel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TotriDirectoryRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent resolves the root's layout parameters; the row is added to parent only when
     * attachToParent is true.
     */
    @NonNull
    public static TotriDirectoryRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.totri_directory_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TotriDirectoryRowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.totri_textview_directory_label;
            TextView totriTextviewDirectoryLabel = ViewBindings.findChildViewById(rootView, id);
            if (totriTextviewDirectoryLabel == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a LinearLayout fails with
            // ClassCastException instead of the missing-view message.
            return new TotriDirectoryRowBinding((LinearLayout) rootView, totriTextviewDirectoryLabel);
        }
        // Reached only when the label lookup returns null, so the message always names
        // totri_textview_directory_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
