/*
 * Binds the playback speed layout: a LinearLayout root with an apply button, seven radio buttons,
 * a RadioGroup and a plain View field named triangle. inflate loads the layout resource and hands
 * its root to bind. bind looks up ten children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent, so a returned binding has every field
 * set. The sleepTimerContainer field is the root itself, not a separate child.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quadalor.queue.R;

public final class LayoutPlaybackSpeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final MaterialButton btnApply;
    
    @NonNull
    public final RadioButton rb05x;
    
    @NonNull
    public final RadioButton rb075x;
    
    @NonNull
    public final RadioButton rb125x;
    
    @NonNull
    public final RadioButton rb150x;
    
    @NonNull
    public final RadioButton rb175x;
    
    @NonNull
    public final RadioButton rb1x;
    
    @NonNull
    public final RadioButton rb2x;
    
    /**
     * The radio buttons are found from the root rather than through this group, so each lookup
     * succeeds wherever they sit below the root.
     */
    @NonNull
    public final RadioGroup rgPlayBackGroup;
    
    /**
     * Same object as rootView, because bind fills it by casting the root instead of by id lookup.
     */
    @NonNull
    public final LinearLayout sleepTimerContainer;
    
    /**
     * Typed as a plain View, so callers get no widget-specific methods without casting it.
     */
    @NonNull
    public final View triangle;
    
    /**
     * Private constructor, reached only from bind after all ten lookups return non-null views.
     */
    private LayoutPlaybackSpeedBinding(@NonNull final LinearLayout rootView,
            @NonNull final MaterialButton btnApply, @NonNull final RadioButton rb05x,
            @NonNull final RadioButton rb075x, @NonNull final RadioButton rb125x,
            @NonNull final RadioButton rb150x, @NonNull final RadioButton rb175x,
            @NonNull final RadioButton rb1x, @NonNull final RadioButton rb2x,
            @NonNull final RadioGroup rgPlayBackGroup,
            @NonNull final LinearLayout sleepTimerContainer, @NonNull final View triangle) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.rb05x = rb05x;
        this.rb075x = rb075x;
        this.rb125x = rb125x;
        this.rb150x = rb150x;
        this.rb175x = rb175x;
        this.rb1x = rb1x;
        this.rb2x = rb2x;
        this.rgPlayBackGroup = rgPlayBackGroup;
        this.sleepTimerContainer = sleepTimerContainer;
        this.triangle = triangle;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static LayoutPlaybackSpeedBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent leaves the inflated root detached and without parent layout params.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LayoutPlaybackSpeedBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates without attaching even when attachToParent is set, so bind receives the layout
        // root. The addView below does the attaching.
        final View root = inflater.inflate(R.layout.layout_playback_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LayoutPlaybackSpeedBinding bind(@NonNull final View rootView) {
        int id;
        // Lookup order is btn_apply, then rb_05x through rb_175x, then rb_1x, rb_2x,
        // rg_play_back_group and triangle. Example: if rb_125x and triangle are both missing, the
        // exception names rb_125x, because the first failure breaks out of the block before
        // triangle is tried.
        missingId: {
            id = R.id.btn_apply;
            final MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }
            
            id = R.id.rb_05x;
            final RadioButton rb05x = ViewBindings.findChildViewById(rootView, id);
            if (rb05x == null) {
                break missingId;
            }
            
            id = R.id.rb_075x;
            final RadioButton rb075x = ViewBindings.findChildViewById(rootView, id);
            if (rb075x == null) {
                break missingId;
            }
            
            id = R.id.rb_125x;
            final RadioButton rb125x = ViewBindings.findChildViewById(rootView, id);
            if (rb125x == null) {
                break missingId;
            }
            
            id = R.id.rb_150x;
            final RadioButton rb150x = ViewBindings.findChildViewById(rootView, id);
            if (rb150x == null) {
                break missingId;
            }
            
            id = R.id.rb_175x;
            final RadioButton rb175x = ViewBindings.findChildViewById(rootView, id);
            if (rb175x == null) {
                break missingId;
            }
            
            id = R.id.rb_1x;
            final RadioButton rb1x = ViewBindings.findChildViewById(rootView, id);
            if (rb1x == null) {
                break missingId;
            }
            
            id = R.id.rb_2x;
            final RadioButton rb2x = ViewBindings.findChildViewById(rootView, id);
            if (rb2x == null) {
                break missingId;
            }
            
            id = R.id.rg_play_back_group;
            final RadioGroup rgPlayBackGroup = ViewBindings.findChildViewById(rootView, id);
            if (rgPlayBackGroup == null) {
                break missingId;
            }
            
            // findChildViewById never matches the root itself, so the root is cast here. This
            // throws ClassCastException if the view passed to bind is not a LinearLayout.
            final LinearLayout sleepTimerContainer = (LinearLayout) rootView;
            
            id = R.id.triangle;
            final View triangle = ViewBindings.findChildViewById(rootView, id);
            if (triangle == null) {
                break missingId;
            }
            
            // The root is cast again for rootView, so rootView and sleepTimerContainer refer to
            // one view.
            return new LayoutPlaybackSpeedBinding((LinearLayout) rootView, btnApply, rb05x, rb075x, rb125x, rb150x, rb175x, rb1x, rb2x, rgPlayBackGroup, sleepTimerContainer, triangle);
        }
        // Reached only through a break; id holds the id that failed, and getResourceName turns it
        // into the full resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
