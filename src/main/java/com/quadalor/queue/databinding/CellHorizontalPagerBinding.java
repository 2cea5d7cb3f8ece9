/*
 * Binds the horizontal pager cell, a FrameLayout that holds a cover image and a ProgressEllipsis
 * view. inflate builds the layout, optionally adds it to a parent, and passes it to bind. bind
 * requires both children and throws naming the first one that is missing.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.ProgressEllipsis;

public final class CellHorizontalPagerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageviewDiscoverscreenCover;

    @NonNull
    public final ProgressEllipsis progressellipsisDiscoverscreenCover;

    /**
     * Reached only from bind, once both children are found.
     */
    private CellHorizontalPagerBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView imageviewDiscoverscreenCover,
            @NonNull ProgressEllipsis progressellipsisDiscoverscreenCover) {
        this.rootView = rootView;
        this.imageviewDiscoverscreenCover = imageviewDiscoverscreenCover;
        this.progressellipsisDiscoverscreenCover = progressellipsisDiscoverscreenCover;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellHorizontalPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellHorizontalPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; attaching happens here only when requested, and
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.cell_horizontal_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellHorizontalPagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The image is checked first, so when both children are missing the message names the
            // cover image id.
            id = R.id.imageview_discoverscreen_cover;
            ImageView imageviewDiscoverscreenCover = ViewBindings.findChildViewById(rootView, id);
            if (imageviewDiscoverscreenCover == null) {
                break missingId;
            }

            id = R.id.progressellipsis_discoverscreen_cover;
            // The declared type ProgressEllipsis fixes the cast applied to the found view, so a
            // view of another class with this id throws ClassCastException.
            ProgressEllipsis progressellipsisDiscoverscreenCover = ViewBindings.findChildViewById(rootView, id);
            if (progressellipsisDiscoverscreenCover == null) {
                break missingId;
            }

            return new CellHorizontalPagerBinding((FrameLayout) rootView,
                    imageviewDiscoverscreenCover, progressellipsisDiscoverscreenCover);
        }
        // id holds whichever of the two ids failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
