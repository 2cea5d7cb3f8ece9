/*
 * Binds totri_directory_layout, whose LinearLayout root holds a required FrameLayout container
 * and, optionally, an app bar and a toolbar. inflate builds the tree and passes its root to bind.
 * bind fails only when the container is missing. The app bar and toolbar lookups may return null
 * and are stored as they are. The root is also exposed as totriLinearlayoutTocContainer.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

public final class TotriDirectoryLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Null when the bound tree has no view with this id; bind never fails because of it, so
     * callers must check before use.
     */
    @Nullable
    public final AppBarLayout appbarlayoutContentNavigation;

    @NonNull
    public final FrameLayout framelayoutContainer;

    /**
     * May be null for the same reason as appbarlayoutContentNavigation.
     */
    @Nullable
    public final MaterialToolbar toolbarToc;

    @NonNull
    public final LinearLayout totriLinearlayoutTocContainer;

    private TotriDirectoryLayoutBinding(
            @NonNull LinearLayout rootView,
            @Nullable AppBarLayout appbarlayoutContentNavigation,
            @NonNull FrameLayout framelayoutContainer,
            @Nullable MaterialToolbar toolbarToc,
            @NonNull LinearLayout totriLinearlayoutTocContainer) {
        this.rootView = rootView;
        this.appbarlayoutContentNavigation = appbarlayoutContentNavigation;
        this.framelayoutContainer = framelayoutContainer;
        this.toolbarToc = toolbarToc;
        this.totriLinearlayoutTocContainer = totriLinearlayoutTocContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TotriDirectoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to parent only when attachToParent is true; otherwise parent only supplies
     * layout parameters.
     */
    @NonNull
    public static TotriDirectoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.totri_directory_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TotriDirectoryLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Not present in every layout variant.
            id = R.id.appbarlayout_content_navigation;
            AppBarLayout appbarlayoutContentNavigation = ViewBindings.findChildViewById(rootView, id);

            // id is reassigned before the only checked lookup, so a missing container is reported
            // under its own name and not the app bar's.
            id = R.id.framelayout_container;
            FrameLayout framelayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (framelayoutContainer == null) {
                break missingId;
            }

            // Not present in every layout variant.
            id = R.id.toolbar_toc;
            MaterialToolbar toolbarToc = ViewBindings.findChildViewById(rootView, id);

            // Filled by casting the root, so it is the same object as rootView; a root that is not
            // a LinearLayout fails here with ClassCastException.
            LinearLayout totriLinearlayoutTocContainer = (LinearLayout) rootView;

            return new TotriDirectoryLayoutBinding((LinearLayout) rootView,
                    appbarlayoutContentNavigation,
                    framelayoutContainer, toolbarToc, totriLinearlayoutTocContainer);
        }
        // Only a missing framelayout_container reaches this point, because the other lookups never
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
