/*
 * Binds the totri_layout layout, whose views are added to a caller-supplied parent; that parent
 * then serves as the binding's root. inflate inflates into parent and runs bind against parent.
 * bind requires the chapter navigator, the app bar and the toolbar. The title TextView is stored
 * only if it is present.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

import oreilly.queue.totri.widget.ChapterNavigator;

public final class TotriLayoutBinding implements ViewBinding {

    /**
     * Typed as View because it is whatever view bind received, with no cast applied.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ChapterNavigator chapternavigator;

    @NonNull
    public final AppBarLayout totriAppbarlayout;

    @NonNull
    public final MaterialToolbar totriToolbar;

    /**
     * Null when the bound tree has no tv_totri_title; bind does not fail because of it.
     */
    @Nullable
    public final TextView tvTotriTitle;

    private TotriLayoutBinding(
            @NonNull View rootView,
            @NonNull ChapterNavigator chapternavigator,
            @NonNull AppBarLayout totriAppbarlayout,
            @NonNull MaterialToolbar totriToolbar,
            @Nullable TextView tvTotriTitle) {
        this.rootView = rootView;
        this.chapternavigator = chapternavigator;
        this.totriAppbarlayout = totriAppbarlayout;
        this.totriToolbar = totriToolbar;
        this.tvTotriTitle = tvTotriTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no attachToParent flag and no parent-less overload. The explicit check throws
     * NullPointerException("parent") before anything is inflated.
     */
    @NonNull
    public static TotriLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's views are merged straight into the parent.
        inflater.inflate(R.layout.totri_layout, parent);
        // The inflate result is ignored; bind searches the parent's subtree, so getRoot returns
        // the parent.
        return bind(parent);
    }

    @NonNull
    public static TotriLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.chapternavigator;
            ChapterNavigator chapternavigator = ViewBindings.findChildViewById(rootView, id);
            if (chapternavigator == null) {
                break missingId;
            }

            id = R.id.totri_appbarlayout;
            AppBarLayout totriAppbarlayout = ViewBindings.findChildViewById(rootView, id);
            if (totriAppbarlayout == null) {
                break missingId;
            }

            id = R.id.totri_toolbar;
            MaterialToolbar totriToolbar = ViewBindings.findChildViewById(rootView, id);
            if (totriToolbar == null) {
                break missingId;
            }

            id = R.id.tv_totri_title;
            // No null check follows, so id is not read again after this assignment.
            TextView tvTotriTitle = ViewBindings.findChildViewById(rootView, id);

            return new TotriLayoutBinding(rootView, chapternavigator, totriAppbarlayout, totriToolbar,
                    tvTotriTitle);
        }
        // Only the three checked lookups can reach this point with their id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
