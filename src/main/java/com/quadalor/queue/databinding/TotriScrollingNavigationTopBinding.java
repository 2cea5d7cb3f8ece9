/*
 * Gives typed access to the views of the totri_scrolling_navigation_top layout so callers need no
 * repeated ID lookups. Both inflate overloads build the layout detached and pass its root to bind.
 * bind casts that root to LinearLayout, finds four children by ID and hands them all to the
 * private constructor. The constructor is only reached after every lookup succeeds, so each public
 * field of an instance is non-null.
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

import oreilly.queue.widget.ProgressIndicator;

public final class TotriScrollingNavigationTopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same object as rootView, because bind exposes the layout root under this name
     * instead of searching for a child.
     */
    @NonNull
    public final LinearLayout totriChapterNavTop;

    @NonNull
    public final TextView totriChapterNavTopNext;

    @NonNull
    public final TextView totriChapterNavTopPrevious;

    @NonNull
    public final ProgressIndicator totriChapterNavTopProgressDisk;

    @NonNull
    public final ImageView totriChapterTopCheckmark;

    private TotriScrollingNavigationTopBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout totriChapterNavTop, @NonNull TextView totriChapterNavTopNext,
            @NonNull TextView totriChapterNavTopPrevious,
            @NonNull ProgressIndicator totriChapterNavTopProgressDisk,
            @NonNull ImageView totriChapterTopCheckmark) {
        this.rootView = rootView;
        this.totriChapterNavTop = totriChapterNavTop;
        this.totriChapterNavTopNext = totriChapterNavTopNext;
        this.totriChapterNavTopPrevious = totriChapterNavTopPrevious;
        this.totriChapterNavTopProgressDisk = totriChapterNavTopProgressDisk;
        this.totriChapterTopCheckmark = totriChapterTopCheckmark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TotriScrollingNavigationTopBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout parameters from, so the
        // root's own layout_* attributes are not applied and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TotriScrollingNavigationTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater make layout parameters that suit parent
        // without attaching. The result is then the new layout itself, not parent, and attaching
        // is left to addView below.
        View root = inflater.inflate(R.layout.totri_scrolling_navigation_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TotriScrollingNavigationTopBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends every failed lookup to one error path below. id keeps the last
        // ID tried, so the exception names the first missing view. For example, if the next and
        // previous text views exist but the progress disk does not, id holds
        // R.id.totri_chapter_nav_top_progress_disk when the break runs.
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException rather than the missing-view error.
            LinearLayout totriChapterNavTop = (LinearLayout) rootView;

            id = R.id.totri_chapter_nav_top_next;
            TextView totriChapterNavTopNext = ViewBindings.findChildViewById(rootView, id);
            if (totriChapterNavTopNext == null) {
                break missingId;
            }

            id = R.id.totri_chapter_nav_top_previous;
            TextView totriChapterNavTopPrevious = ViewBindings.findChildViewById(rootView, id);
            if (totriChapterNavTopPrevious == null) {
                break missingId;
            }

            id = R.id.totri_chapter_nav_top_progress_disk;
            ProgressIndicator totriChapterNavTopProgressDisk = ViewBindings.findChildViewById(rootView, id);
            if (totriChapterNavTopProgressDisk == null) {
                break missingId;
            }

            id = R.id.totri_chapter_top_checkmark;
            ImageView totriChapterTopCheckmark = ViewBindings.findChildViewById(rootView, id);
            if (totriChapterTopCheckmark == null) {
                break missingId;
            }

            return new TotriScrollingNavigationTopBinding((LinearLayout) rootView, totriChapterNavTop,
                    totriChapterNavTopNext, totriChapterNavTopPrevious,
                    totriChapterNavTopProgressDisk, totriChapterTopCheckmark);
        }
        // getResourceName turns the numeric ID into its package:type/name form, giving the message
        // a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
