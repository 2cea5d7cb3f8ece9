/*
 * Binds the base activity layout, whose FrameLayout root holds a fragment container view for
 * audiobook content and a LinearLayout content area. inflate loads the layout and hands it to
 * bind, which finds both children by id and throws a NullPointerException naming the first one
 * that is missing.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class LayoutBaseActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    
    @NonNull
    public final FragmentContainerView audiobookFragment;
    
    @NonNull
    public final LinearLayout content;
    
    /**
     * Private constructor, reached only from bind once both children have been found.
     */
    private LayoutBaseActivityBinding(@NonNull final FrameLayout rootView,
            @NonNull final FragmentContainerView audiobookFragment,
            @NonNull final LinearLayout content) {
        this.rootView = rootView;
        this.audiobookFragment = audiobookFragment;
        this.content = content;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static LayoutBaseActivityBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LayoutBaseActivityBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // A given parent only supplies layout params here. The addView below does the attaching,
        // so bind still receives the layout root.
        final View root = inflater.inflate(R.layout.layout_base_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LayoutBaseActivityBinding bind(@NonNull final View rootView) {
        int id;
        // audiobook_fragment is checked before content, so if both are absent the message names
        // audiobook_fragment.
        missingId: {
            id = R.id.audiobook_fragment;
            final FragmentContainerView audiobookFragment = ViewBindings.findChildViewById(rootView, id);
            if (audiobookFragment == null) {
                break missingId;
            }
            
            id = R.id.content;
            final LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            
            // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
            return new LayoutBaseActivityBinding((FrameLayout) rootView, audiobookFragment, content);
        }
        // id holds the id of the lookup that failed, and getResourceName turns it into a readable
        // resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
