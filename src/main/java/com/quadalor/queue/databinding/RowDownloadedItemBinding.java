/*
 * Wraps the row_downloaded_item layout. The inflate methods build the view tree from that resource
 * and pass its root to bind, which resolves twelve child views by id as well as the root itself.
 * bind checks the ids in the order the fields are declared. It either returns a binding holding
 * every view or throws a NullPointerException whose message names the first id it could not find.
 * The root LinearLayout is stored twice, as rootView and as downloadRow, so both fields refer to
 * one object.
 */
package com.quadalor.queue.databinding;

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

import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;

public final class RowDownloadedItemBinding implements ViewBinding {
    /**
     * Same object as downloadRow; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the root itself in bind, not from a child search.
     */
    @NonNull
    public final LinearLayout downloadRow;

    @NonNull
    public final DownloadStateIndicator downloadstateindicator;

    @NonNull
    public final LinearLayout endlessRowReady;

    @NonNull
    public final LinearLayout endlessRowWaiting;

    @NonNull
    public final ImageView imageviewEndlessRowThumb;

    @NonNull
    public final TextView textviewDownloadChapterCount;

    @NonNull
    public final TextView textviewDownloadStorageSummary;

    @NonNull
    public final TextView textviewEndlessRowAuthors;

    @NonNull
    public final TextView textviewEndlessRowDate;

    @NonNull
    public final TextView textviewEndlessRowMedia;

    @NonNull
    public final TextView textviewEndlessRowParentTitle;

    @NonNull
    public final TextView textviewEndlessRowProgress;

    @NonNull
    public final TextView textviewEndlessRowTitle;

    /**
     * Private, so instances come only from bind after every argument has passed its null check;
     * nothing further is checked here.
     */
    private RowDownloadedItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout downloadRow,
            @NonNull DownloadStateIndicator downloadstateindicator,
            @NonNull LinearLayout endlessRowReady, @NonNull LinearLayout endlessRowWaiting,
            @NonNull ImageView imageviewEndlessRowThumb,
            @NonNull TextView textviewDownloadChapterCount,
            @NonNull TextView textviewDownloadStorageSummary,
            @NonNull TextView textviewEndlessRowAuthors, @NonNull TextView textviewEndlessRowDate,
            @NonNull TextView textviewEndlessRowMedia,
            @NonNull TextView textviewEndlessRowParentTitle,
            @NonNull TextView textviewEndlessRowProgress,
            @NonNull TextView textviewEndlessRowTitle) {
        this.rootView = rootView;
        this.downloadRow = downloadRow;
        this.downloadstateindicator = downloadstateindicator;
        this.endlessRowReady = endlessRowReady;
        this.endlessRowWaiting = endlessRowWaiting;
        this.imageviewEndlessRowThumb = imageviewEndlessRowThumb;
        this.textviewDownloadChapterCount = textviewDownloadChapterCount;
        this.textviewDownloadStorageSummary = textviewDownloadStorageSummary;
        this.textviewEndlessRowAuthors = textviewEndlessRowAuthors;
        this.textviewEndlessRowDate = textviewEndlessRowDate;
        this.textviewEndlessRowMedia = textviewEndlessRowMedia;
        this.textviewEndlessRowParentTitle = textviewEndlessRowParentTitle;
        this.textviewEndlessRowProgress = textviewEndlessRowProgress;
        this.textviewEndlessRowTitle = textviewEndlessRowTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is not attached and its XML layout params are not applied; the
     * caller adds getRoot() to a container itself.
     */
    @NonNull
    public static RowDownloadedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because otherwise addView is called on
     * it.
     */
    @NonNull
    public static RowDownloadedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view equal to the row root. Attaching through inflate
        // would return the parent instead, and bind would then search and cast the wrong tree.
        View root = inflater.inflate(R.layout.row_downloaded_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs a LinearLayout root, or the cast on the first step throws ClassCastException before
     * any id is recorded.
     */
    @NonNull
    public static RowDownloadedItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so the code after the block knows which view was missing.
        // Every break follows an assignment, so it is set whenever it is read.
        int id;
        missingId: {
            // The root needs no lookup, so this step cannot break out of the block.
            LinearLayout downloadRow = (LinearLayout) rootView;

            id = R.id.downloadstateindicator;
            // findChildViewById returns null when no view below rootView carries the id, and that
            // null triggers the break.
            DownloadStateIndicator downloadstateindicator = ViewBindings.findChildViewById(rootView, id);
            if (downloadstateindicator == null) {
                break missingId;
            }

            id = R.id.endless_row_ready;
            LinearLayout endlessRowReady = ViewBindings.findChildViewById(rootView, id);
            if (endlessRowReady == null) {
                break missingId;
            }

            id = R.id.endless_row_waiting;
            LinearLayout endlessRowWaiting = ViewBindings.findChildViewById(rootView, id);
            if (endlessRowWaiting == null) {
                break missingId;
            }

            id = R.id.imageview_endless_row_thumb;
            ImageView imageviewEndlessRowThumb = ViewBindings.findChildViewById(rootView, id);
            if (imageviewEndlessRowThumb == null) {
                break missingId;
            }

            id = R.id.textview_download_chapter_count;
            TextView textviewDownloadChapterCount = ViewBindings.findChildViewById(rootView, id);
            if (textviewDownloadChapterCount == null) {
                break missingId;
            }

            id = R.id.textview_download_storage_summary;
            TextView textviewDownloadStorageSummary = ViewBindings.findChildViewById(rootView, id);
            if (textviewDownloadStorageSummary == null) {
                break missingId;
            }

            id = R.id.textview_endless_row_authors;
            TextView textviewEndlessRowAuthors = ViewBindings.findChildViewById(rootView, id);
            if (textviewEndlessRowAuthors == null) {
                break missingId;
            }

            id = R.id.textview_endless_row_date;
            TextView textviewEndlessRowDate = ViewBindings.findChildViewById(rootView, id);
            if (textviewEndlessRowDate == null) {
                break missingId;
            }

            id = R.id.textview_endless_row_media;
            TextView textviewEndlessRowMedia = ViewBindings.findChildViewById(rootView, id);
            if (textviewEndlessRowMedia == null) {
                break missingId;
            }

            id = R.id.textview_endless_row_parent_title;
            TextView textviewEndlessRowParentTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewEndlessRowParentTitle == null) {
                break missingId;
            }

            id = R.id.textview_endless_row_progress;
            TextView textviewEndlessRowProgress = ViewBindings.findChildViewById(rootView, id);
            if (textviewEndlessRowProgress == null) {
                break missingId;
            }

            id = R.id.textview_endless_row_title;
            TextView textviewEndlessRowTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewEndlessRowTitle == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the root appears twice in the call,
            // once as rootView and once as downloadRow.
            return new RowDownloadedItemBinding((LinearLayout) rootView, downloadRow,
                    downloadstateindicator, endlessRowReady, endlessRowWaiting,
                    imageviewEndlessRowThumb, textviewDownloadChapterCount,
                    textviewDownloadStorageSummary, textviewEndlessRowAuthors,
                    textviewEndlessRowDate, textviewEndlessRowMedia,
                    textviewEndlessRowParentTitle, textviewEndlessRowProgress,
                    textviewEndlessRowTitle);
        }
        // Example: if endless_row_waiting were absent, the first two lookups pass and id holds
        // R.id.endless_row_waiting at the break. The message then ends with
        // id/endless_row_waiting, and the later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
