/*
 * Binds the loading overlay layout: a RelativeLayout root holding a LinearLayout and a
 * ProgressBar. inflate loads the layout resource and passes it to bind. bind resolves the two
 * children by id and reuses the root for the third field, and a missing child produces a
 * NullPointerException that names its id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class LayoutOverlayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final LinearLayout linearlayoutLoadingOverlay;
    
    @NonNull
    public final ProgressBar progressbarLoadingOverlay;
    
    /**
     * Same object as rootView: bind fills it by casting the root, not by looking up an id.
     */
    @NonNull
    public final RelativeLayout relativelayoutLoadingOverlay;
    
    /**
     * Private constructor, called only by bind after both child lookups succeed.
     */
    private LayoutOverlayBinding(@NonNull final RelativeLayout rootView,
            @NonNull final LinearLayout linearlayoutLoadingOverlay,
            @NonNull final ProgressBar progressbarLoadingOverlay,
            @NonNull final RelativeLayout relativelayoutLoadingOverlay) {
        this.rootView = rootView;
        this.linearlayoutLoadingOverlay = linearlayoutLoadingOverlay;
        this.progressbarLoadingOverlay = progressbarLoadingOverlay;
        this.relativelayoutLoadingOverlay = relativelayoutLoadingOverlay;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static LayoutOverlayBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LayoutOverlayBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent, if given, only supplies layout params here; attaching happens through
        // addView so that bind gets the layout root.
        final View root = inflater.inflate(R.layout.layout_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LayoutOverlayBinding bind(@NonNull final View rootView) {
        int id;
        // linearlayout_loading_overlay is checked first, so if both children are missing the error
        // names it.
        missingId: {
            id = R.id.linearlayout_loading_overlay;
            final LinearLayout linearlayoutLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutLoadingOverlay == null) {
                break missingId;
            }
            
            id = R.id.progressbar_loading_overlay;
            final ProgressBar progressbarLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (progressbarLoadingOverlay == null) {
                break missingId;
            }
            
            // findChildViewById searches only below the root, so the root's own view is taken by
            // casting. This throws ClassCastException if the root is not a RelativeLayout.
            final RelativeLayout relativelayoutLoadingOverlay = (RelativeLayout) rootView;
            
            return new LayoutOverlayBinding((RelativeLayout) rootView, linearlayoutLoadingOverlay, progressbarLoadingOverlay, relativelayoutLoadingOverlay);
        }
        // id still holds the id of the failed lookup, and getResourceName turns it into a readable
        // resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
