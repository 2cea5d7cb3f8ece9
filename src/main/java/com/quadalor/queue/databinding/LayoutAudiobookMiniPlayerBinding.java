/*
 * Holds typed references to the views of the audiobook mini-player layout: a close icon,
 * play/pause and skip-back icons, a controls row, a section title, a cover image and a progress
 * bar. Callers get an instance either from inflate, which inflates the layout resource and then
 * calls bind, or by calling bind on a view that is already inflated. bind resolves every required
 * child by id and throws a NullPointerException naming the first id it cannot find, so a binding
 * that does get built never holds a null view. The private constructor sets each field once, and
 * all of them are final.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class LayoutAudiobookMiniPlayerBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; it is the same object as
     * layoutAudiobookMiniPlayer.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final ImageView imageviewClosePlayer;
    
    /**
     * Not looked up by id: bind fills it by casting the root, so it always refers to the same view
     * as rootView.
     */
    @NonNull
    public final ConstraintLayout layoutAudiobookMiniPlayer;
    
    @NonNull
    public final ImageView miniPlayerImageviewPlayPause;
    
    @NonNull
    public final ImageView miniPlayerImageviewSkipBack;
    
    @NonNull
    public final LinearLayout miniPlayerPlayerControls;
    
    @NonNull
    public final TextView miniPlayerPlayingSectionTitle;
    
    @NonNull
    public final ImageView miniPlayerWorkCover;
    
    @NonNull
    public final ProgressBar progressBarMini;
    
    /**
     * Only bind calls this, and only after every lookup has returned a non-null view.
     */
    private LayoutAudiobookMiniPlayerBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView imageviewClosePlayer,
            @NonNull final ConstraintLayout layoutAudiobookMiniPlayer,
            @NonNull final ImageView miniPlayerImageviewPlayPause,
            @NonNull final ImageView miniPlayerImageviewSkipBack,
            @NonNull final LinearLayout miniPlayerPlayerControls,
            @NonNull final TextView miniPlayerPlayingSectionTitle,
            @NonNull final ImageView miniPlayerWorkCover,
            @NonNull final ProgressBar progressBarMini) {
        this.rootView = rootView;
        this.imageviewClosePlayer = imageviewClosePlayer;
        this.layoutAudiobookMiniPlayer = layoutAudiobookMiniPlayer;
        this.miniPlayerImageviewPlayPause = miniPlayerImageviewPlayPause;
        this.miniPlayerImageviewSkipBack = miniPlayerImageviewSkipBack;
        this.miniPlayerPlayerControls = miniPlayerPlayerControls;
        this.miniPlayerPlayingSectionTitle = miniPlayerPlayingSectionTitle;
        this.miniPlayerWorkCover = miniPlayerWorkCover;
        this.progressBarMini = progressBarMini;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static LayoutAudiobookMiniPlayerBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated without parent layout params and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LayoutAudiobookMiniPlayerBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is wanted. A given parent still
        // supplies the layout params, and the explicit addView below attaches the view, so bind
        // receives the layout root rather than the parent.
        final View root = inflater.inflate(R.layout.layout_audiobook_mini_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LayoutAudiobookMiniPlayerBinding bind(@NonNull final View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id just
        // tried. Reaching the return inside the block means every lookup succeeded.
        missingId: {
            id = R.id.imageview_close_player;
            final ImageView imageviewClosePlayer = ViewBindings.findChildViewById(rootView, id);
            if (imageviewClosePlayer == null) {
                break missingId;
            }
            
            // findChildViewById searches only below the root, so the root's own view is taken by
            // casting instead. This throws ClassCastException if the view passed to bind is not a
            // ConstraintLayout.
            final ConstraintLayout layoutAudiobookMiniPlayer = (ConstraintLayout) rootView;
            
            id = R.id.mini_player_imageview_play_pause;
            final ImageView miniPlayerImageviewPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayerImageviewPlayPause == null) {
                break missingId;
            }
            
            id = R.id.mini_player_imageview_skip_back;
            final ImageView miniPlayerImageviewSkipBack = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayerImageviewSkipBack == null) {
                break missingId;
            }
            
            id = R.id.mini_player_player_controls;
            final LinearLayout miniPlayerPlayerControls = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayerPlayerControls == null) {
                break missingId;
            }
            
            id = R.id.mini_player_playing_section_title;
            final TextView miniPlayerPlayingSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayerPlayingSectionTitle == null) {
                break missingId;
            }
            
            id = R.id.mini_player_work_cover;
            final ImageView miniPlayerWorkCover = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayerWorkCover == null) {
                break missingId;
            }
            
            id = R.id.progressBarMini;
            final ProgressBar progressBarMini = ViewBindings.findChildViewById(rootView, id);
            if (progressBarMini == null) {
                break missingId;
            }
            
            // Casts the root a second time, for the rootView field returned by getRoot.
            return new LayoutAudiobookMiniPlayerBinding((ConstraintLayout) rootView, imageviewClosePlayer, layoutAudiobookMiniPlayer, miniPlayerImageviewPlayPause, miniPlayerImageviewSkipBack, miniPlayerPlayerControls, miniPlayerPlayingSectionTitle, miniPlayerWorkCover, progressBarMini);
        }
        // Example: if the play/pause icon is absent, id still equals
        // R.id.mini_player_imageview_play_pause, and getResourceName turns it into the full
        // resource name for the message. Lookups run in the order written, so only the first
        // missing view is reported.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
