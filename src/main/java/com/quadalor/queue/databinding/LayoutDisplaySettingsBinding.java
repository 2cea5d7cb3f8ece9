/*
 * Binds the display settings layout: a LinearLayout root holding an app bar with a Material
 * toolbar, a filter title text and a RelativeLayout content area. Both inflate overloads end in
 * bind. bind resolves all four children by id in a fixed order and throws a NullPointerException
 * naming the first missing one, so every public field of a returned binding is non-null.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

public final class LayoutDisplaySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final RelativeLayout layoutDisplaySettingsContent;
    
    @NonNull
    public final AppBarLayout layoutToolbar;
    
    @NonNull
    public final TextView textviewFilterTitle;
    
    @NonNull
    public final MaterialToolbar toolbar;
    
    /**
     * Stores views that bind has already resolved. Because the constructor is private, no binding
     * can exist with views that were not checked.
     */
    private LayoutDisplaySettingsBinding(@NonNull final LinearLayout rootView,
            @NonNull final RelativeLayout layoutDisplaySettingsContent,
            @NonNull final AppBarLayout layoutToolbar, @NonNull final TextView textviewFilterTitle,
            @NonNull final MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.layoutDisplaySettingsContent = layoutDisplaySettingsContent;
        this.layoutToolbar = layoutToolbar;
        this.textviewFilterTitle = textviewFilterTitle;
        this.toolbar = toolbar;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static LayoutDisplaySettingsBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent leaves the inflated root detached and without parent layout params.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LayoutDisplaySettingsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root; when attachToParent
        // is set, the addView below does the attaching.
        final View root = inflater.inflate(R.layout.layout_display_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LayoutDisplaySettingsBinding bind(@NonNull final View rootView) {
        int id;
        // The lookups run in the order content, app bar, filter title, toolbar. A break jumps to
        // the throw below while id still holds the id that failed.
        missingId: {
            id = R.id.layout_display_settings_content;
            final RelativeLayout layoutDisplaySettingsContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutDisplaySettingsContent == null) {
                break missingId;
            }
            
            id = R.id.layout_toolbar;
            final AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }
            
            id = R.id.textview_filter_title;
            final TextView textviewFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewFilterTitle == null) {
                break missingId;
            }
            
            // The toolbar is searched from the root, not from layoutToolbar, so it is found at any
            // depth below the root.
            id = R.id.toolbar;
            final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            
            // Throws ClassCastException if the view passed to bind is not a LinearLayout.
            return new LayoutDisplaySettingsBinding((LinearLayout) rootView,
                    layoutDisplaySettingsContent, layoutToolbar, textviewFilterTitle, toolbar);
        }
        // Example: with toolbar absent, id equals R.id.toolbar here and the message carries its
        // full resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
