/*
 * Wraps the row_downloaded_chapter_item layout, whose LinearLayout root must contain a TextView
 * with id textview_download_storage_summary. The inflate methods build the tree and pass its root
 * to bind. bind looks up that one view and either returns a binding holding the root and the view
 * or throws with the name of the missing id.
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

public final class RowDownloadedChapterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textviewDownloadStorageSummary;

    private RowDownloadedChapterItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textviewDownloadStorageSummary) {
        this.rootView = rootView;
        this.textviewDownloadStorageSummary = textviewDownloadStorageSummary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowDownloadedChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowDownloadedChapterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, so the returned view is the
        // row itself and parent only supplies its layout params. A null parent with attachToParent
        // true throws at addView.
        View root = inflater.inflate(R.layout.row_downloaded_chapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowDownloadedChapterItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.textview_download_storage_summary;
            TextView textviewDownloadStorageSummary = ViewBindings.findChildViewById(rootView, id);
            if (textviewDownloadStorageSummary == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type fails here with
            // ClassCastException.
            return new RowDownloadedChapterItemBinding((LinearLayout) rootView,
                    textviewDownloadStorageSummary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
