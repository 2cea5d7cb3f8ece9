/*
 * Holds direct references to the views of the row_contentelement_metadata layout so callers can
 * reach them without repeated lookups. Callers get an instance from one of the two inflate
 * methods, which build the view tree and hand its root to bind, or they call bind on a tree they
 * already inflated. bind looks up each required child by id in a fixed order. It then either
 * returns a binding holding all of them or throws with the name of the first id it could not find.
 * The fields are final and set once, and rootView and rowContentElementContainer refer to the same
 * root LinearLayout.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;
import oreilly.queue.widget.WorkProgressBarLayout;

public final class RowContentelementMetadataBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is the same object as
     * rowContentElementContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonPlaylistFollow;

    @NonNull
    public final DownloadStateIndicator downloadstateindicator;

    @NonNull
    public final ImageView imageviewEndlessRowThumb;

    @NonNull
    public final ShapeableImageView imageviewInstructor;

    @NonNull
    public final WorkProgressBarLayout layoutWorkProgress;

    @NonNull
    public final RelativeLayout relativelayoutCoverContainer;

    /**
     * Same object as rootView: bind fills it by casting the root, not by searching for a child.
     */
    @NonNull
    public final LinearLayout rowContentElementContainer;

    @NonNull
    public final TextView textviewDownloadStorageSummary;

    @NonNull
    public final TextView textviewEndlessRowAuthors;

    @NonNull
    public final TextView textviewEndlessRowDate;

    @NonNull
    public final TextView textviewEndlessRowExpertPlaylist;

    @NonNull
    public final TextView textviewEndlessRowMedia;

    @NonNull
    public final TextView textviewEndlessRowParentTitle;

    @NonNull
    public final TextView textviewEndlessRowPlaylistData;

    @NonNull
    public final TextView textviewEndlessRowProgress;

    @NonNull
    public final TextView textviewEndlessRowTitle;

    @NonNull
    public final TextView textviewLastViewedTimeAgo;

    /**
     * Private, so instances come only through bind, which has already null-checked every argument;
     * the constructor stores references and does no checks of its own.
     */
    private RowContentelementMetadataBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonPlaylistFollow, @NonNull DownloadStateIndicator downloadstateindicator,
            @NonNull ImageView imageviewEndlessRowThumb,
            @NonNull ShapeableImageView imageviewInstructor,
            @NonNull WorkProgressBarLayout layoutWorkProgress,
            @NonNull RelativeLayout relativelayoutCoverContainer,
            @NonNull LinearLayout rowContentElementContainer,
            @NonNull TextView textviewDownloadStorageSummary,
            @NonNull TextView textviewEndlessRowAuthors, @NonNull TextView textviewEndlessRowDate,
            @NonNull TextView textviewEndlessRowExpertPlaylist,
            @NonNull TextView textviewEndlessRowMedia,
            @NonNull TextView textviewEndlessRowParentTitle,
            @NonNull TextView textviewEndlessRowPlaylistData,
            @NonNull TextView textviewEndlessRowProgress,
            @NonNull TextView textviewEndlessRowTitle,
            @NonNull TextView textviewLastViewedTimeAgo) {
        this.rootView = rootView;
        this.buttonPlaylistFollow = buttonPlaylistFollow;
        this.downloadstateindicator = downloadstateindicator;
        this.imageviewEndlessRowThumb = imageviewEndlessRowThumb;
        this.imageviewInstructor = imageviewInstructor;
        this.layoutWorkProgress = layoutWorkProgress;
        this.relativelayoutCoverContainer = relativelayoutCoverContainer;
        this.rowContentElementContainer = rowContentElementContainer;
        this.textviewDownloadStorageSummary = textviewDownloadStorageSummary;
        this.textviewEndlessRowAuthors = textviewEndlessRowAuthors;
        this.textviewEndlessRowDate = textviewEndlessRowDate;
        this.textviewEndlessRowExpertPlaylist = textviewEndlessRowExpertPlaylist;
        this.textviewEndlessRowMedia = textviewEndlessRowMedia;
        this.textviewEndlessRowParentTitle = textviewEndlessRowParentTitle;
        this.textviewEndlessRowPlaylistData = textviewEndlessRowPlaylistData;
        this.textviewEndlessRowProgress = textviewEndlessRowProgress;
        this.textviewEndlessRowTitle = textviewEndlessRowTitle;
        this.textviewLastViewedTimeAgo = textviewLastViewedTimeAgo;
    }

    /**
     * Returns the LinearLayout that bind received, with the narrowed return type so callers need
     * no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is not attached anywhere and the layout params written on its XML
     * root are not applied, so the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static RowContentelementMetadataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent the
     * addView call below throws NullPointerException.
     */
    @NonNull
    public static RowContentelementMetadataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_contentelement_metadata, parent, false);
        // Attaching by hand rather than through inflate keeps the returned root equal to the
        // layout's own root. inflate with attachToRoot true would return the parent instead, and
        // bind would then search the wrong tree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a LinearLayout, or the cast throws ClassCastException. Lookups run
     * in declaration order and stop at the first null, so only one missing id is reported even
     * when several are absent.
     */
    @NonNull
    public static RowContentelementMetadataBinding bind(@NonNull View rootView) {
        // Set just before each lookup so that, after a break, it still holds the id that failed.
        // The root cast for rowContentElementContainer leaves it untouched, and every break
        // follows an assignment, so it is set whenever it is read.
        int id;
        // A break from this labeled block skips the return and falls through to the exception; the
        // return at its end is the only normal exit.
        missingId: {
            id = R.id.button_playlist_follow;
            // findChildViewById returns null when no view below rootView carries the id, and that
            // null is what each check tests.
            Button buttonPlaylistFollow = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlaylistFollow == null) {
                break missingId;
            }

            id = R.id.downloadstateindicator;
            DownloadStateIndicator downloadstateindicator = ViewBindings.findChildViewById(rootView, id);
            if (downloadstateindicator == null) {
                break missingId;
            }

            id = R.id.imageview_endless_row_thumb;
            ImageView imageviewEndlessRowThumb = ViewBindings.findChildViewById(rootView, id);
            if (imageviewEndlessRowThumb == null) {
                break missingId;
            }

            id = R.id.imageview_instructor;
            ShapeableImageView imageviewInstructor = ViewBindings.findChildViewById(rootView, id);
            if (imageviewInstructor == null) {
                break missingId;
            }

            id = R.id.layout_work_progress;
            WorkProgressBarLayout layoutWorkProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutWorkProgress == null) {
                break missingId;
            }

            id = R.id.relativelayout_cover_container;
            RelativeLayout relativelayoutCoverContainer = ViewBindings.findChildViewById(rootView, id);
            if (relativelayoutCoverContainer == null) {
                break missingId;
            }

            // The root itself plays this role, so there is no lookup and no null check that could
            // break out of the block.
            LinearLayout rowContentElementContainer = (LinearLayout) rootView;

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

            id = R.id.textview_endless_row_expert_playlist;
            TextView textviewEndlessRowExpertPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (textviewEndlessRowExpertPlaylist == null) {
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

            id = R.id.textview_endless_row_playlist_data;
            TextView textviewEndlessRowPlaylistData = ViewBindings.findChildViewById(rootView, id);
            if (textviewEndlessRowPlaylistData == null) {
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

            id = R.id.textview_last_viewed_time_ago;
            TextView textviewLastViewedTimeAgo = ViewBindings.findChildViewById(rootView, id);
            if (textviewLastViewedTimeAgo == null) {
                break missingId;
            }

            // Reached only after all sixteen child lookups succeed; the root is passed twice, as
            // rootView and as rowContentElementContainer.
            return new RowContentelementMetadataBinding((LinearLayout) rootView, buttonPlaylistFollow,
                    downloadstateindicator, imageviewEndlessRowThumb, imageviewInstructor,
                    layoutWorkProgress, relativelayoutCoverContainer, rowContentElementContainer,
                    textviewDownloadStorageSummary, textviewEndlessRowAuthors,
                    textviewEndlessRowDate, textviewEndlessRowExpertPlaylist,
                    textviewEndlessRowMedia, textviewEndlessRowParentTitle,
                    textviewEndlessRowPlaylistData, textviewEndlessRowProgress,
                    textviewEndlessRowTitle, textviewLastViewedTimeAgo);
        }
        // Turns the numeric id into its full resource name for the message. Example: if the layout
        // lacked textview_endless_row_date, the eight earlier lookups pass and id holds
        // R.id.textview_endless_row_date when the break fires. The message then ends with
        // id/textview_endless_row_date, and later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so the failure surfaces at the inflate or bind call unless a caller catches
        // it there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
