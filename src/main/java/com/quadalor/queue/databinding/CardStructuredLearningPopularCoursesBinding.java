/*
 * Binds the popular-course card layout, whose root is a MaterialCardView, to fields for the card
 * itself and five text views. inflate builds the layout, optionally attaches it, and then calls
 * bind, which looks up the children and constructs the instance. Unlike the text views, the
 * container field is the root view itself, so it is never looked up by id.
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

import com.google.android.material.card.MaterialCardView;
import com.quadalor.queue.R;

public final class CardStructuredLearningPopularCoursesBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView container;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvCourseDuration;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvPublisherInfo;

    @NonNull
    public final TextView tvTitle;

    private CardStructuredLearningPopularCoursesBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView container, @NonNull TextView tvAuthor,
            @NonNull TextView tvCourseDuration, @NonNull TextView tvDescription,
            @NonNull TextView tvPublisherInfo, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.tvAuthor = tvAuthor;
        this.tvCourseDuration = tvCourseDuration;
        this.tvDescription = tvDescription;
        this.tvPublisherInfo = tvPublisherInfo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardStructuredLearningPopularCoursesBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardStructuredLearningPopularCoursesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches the root; with attachToParent true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.card_structured_learning_popular_courses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardStructuredLearningPopularCoursesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is itself the container, and findChildViewById searches only below the
            // root, so the container is taken by cast instead. A root that is not a
            // MaterialCardView throws ClassCastException here, before any id lookup.
            MaterialCardView container = (MaterialCardView) rootView;

            id = R.id.tv_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_course_duration;
            TextView tvCourseDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvCourseDuration == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_publisher_info;
            TextView tvPublisherInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPublisherInfo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five text views were found; rootView is cast again to match
            // the constructor's root type.
            return new CardStructuredLearningPopularCoursesBinding((MaterialCardView) rootView,
                    container, tvAuthor, tvCourseDuration, tvDescription, tvPublisherInfo, tvTitle);
        }
        // Reached only through a break, so id names the missing text view, for example
        // tv_description when that lookup fails after author and duration succeed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
