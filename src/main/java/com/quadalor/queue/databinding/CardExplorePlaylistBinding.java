/*
 * Binds the views of the explore playlist card, a RelativeLayout root holding two follow buttons,
 * a ribbon view, a cover image and its container, and three text views. inflate creates the
 * layout, attaches it to the parent if asked, and then delegates to bind. bind resolves each child
 * by id and either builds the instance or throws naming the first missing view. The fields are
 * final public references, set once in the private constructor.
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

import com.quadalor.queue.R;

import oreilly.queue.widget.CardRibbonView;

public final class CardExplorePlaylistBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as RelativeLayout; bind casts to that type, so binding any other
     * root type throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button buttonFollowDark;

    @NonNull
    public final Button buttonFollowLight;

    @NonNull
    public final CardRibbonView cardribbonviewExpert;

    @NonNull
    public final ImageView imageviewCover;

    @NonNull
    public final LinearLayout linearlayoutCoverContainer;

    @NonNull
    public final TextView textviewFollowerCount;

    @NonNull
    public final TextView textviewOwner;

    @NonNull
    public final TextView textviewTitle;

    /**
     * Only bind calls this, and only after all eight children have been found non-null.
     */
    private CardExplorePlaylistBinding(@NonNull RelativeLayout rootView,
            @NonNull Button buttonFollowDark, @NonNull Button buttonFollowLight,
            @NonNull CardRibbonView cardribbonviewExpert, @NonNull ImageView imageviewCover,
            @NonNull LinearLayout linearlayoutCoverContainer,
            @NonNull TextView textviewFollowerCount, @NonNull TextView textviewOwner,
            @NonNull TextView textviewTitle) {
        this.rootView = rootView;
        this.buttonFollowDark = buttonFollowDark;
        this.buttonFollowLight = buttonFollowLight;
        this.cardribbonviewExpert = cardribbonviewExpert;
        this.imageviewCover = imageviewCover;
        this.linearlayoutCoverContainer = linearlayoutCoverContainer;
        this.textviewFollowerCount = textviewFollowerCount;
        this.textviewOwner = textviewOwner;
        this.textviewTitle = textviewTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardExplorePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root is inflated without parent-derived layout
        // params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardExplorePlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach set to false yields the layout's own root rather
        // than the parent, so bind can look up children under it. addView then attaches it when
        // requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.card_explore_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardExplorePlaylistBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first null. Both follow buttons are required,
        // so a layout variant that drops either one fails here instead of leaving a null field.
        missingId: {
            id = R.id.button_follow_dark;
            Button buttonFollowDark = ViewBindings.findChildViewById(rootView, id);
            if (buttonFollowDark == null) {
                break missingId;
            }

            id = R.id.button_follow_light;
            Button buttonFollowLight = ViewBindings.findChildViewById(rootView, id);
            if (buttonFollowLight == null) {
                break missingId;
            }

            id = R.id.cardribbonview_expert;
            // findChildViewById is generic, and the result is cast to the declared CardRibbonView
            // type, so a view with this id of another class would throw ClassCastException here.
            CardRibbonView cardribbonviewExpert = ViewBindings.findChildViewById(rootView, id);
            if (cardribbonviewExpert == null) {
                break missingId;
            }

            id = R.id.imageview_cover;
            ImageView imageviewCover = ViewBindings.findChildViewById(rootView, id);
            if (imageviewCover == null) {
                break missingId;
            }

            id = R.id.linearlayout_cover_container;
            LinearLayout linearlayoutCoverContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutCoverContainer == null) {
                break missingId;
            }

            id = R.id.textview_follower_count;
            TextView textviewFollowerCount = ViewBindings.findChildViewById(rootView, id);
            if (textviewFollowerCount == null) {
                break missingId;
            }

            id = R.id.textview_owner;
            TextView textviewOwner = ViewBindings.findChildViewById(rootView, id);
            if (textviewOwner == null) {
                break missingId;
            }

            id = R.id.textview_title;
            TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewTitle == null) {
                break missingId;
            }

            return new CardExplorePlaylistBinding((RelativeLayout) rootView, buttonFollowDark,
                    buttonFollowLight, cardribbonviewExpert, imageviewCover,
                    linearlayoutCoverContainer, textviewFollowerCount, textviewOwner,
                    textviewTitle);
        }
        // id still holds the last id tried, for example textview_owner if that lookup returned
        // null, so the message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
