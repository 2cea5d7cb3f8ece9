/*
 * Binds the structured-learning role card: a MaterialCardView root, which is also exposed as
 * cvContainer, plus an image view and two text views. Callers inflate through the overloads or
 * bind an existing view. bind takes the root as the container by cast, then resolves the three
 * children by id, throwing with the missing view's resource name if any lookup fails.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quadalor.queue.R;

public final class CardStructuredLearningRoleBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView cvContainer;

    @NonNull
    public final ImageView ivStructuredLearningRoleCarrot;

    @NonNull
    public final TextView tvStructuredLearningRoleSubtitle;

    @NonNull
    public final TextView tvStructuredLearningRoleTitle;

    /**
     * Private; bind is the only caller and ensures every argument is non-null.
     */
    private CardStructuredLearningRoleBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView cvContainer,
            @NonNull ImageView ivStructuredLearningRoleCarrot,
            @NonNull TextView tvStructuredLearningRoleSubtitle,
            @NonNull TextView tvStructuredLearningRoleTitle) {
        this.rootView = rootView;
        this.cvContainer = cvContainer;
        this.ivStructuredLearningRoleCarrot = ivStructuredLearningRoleCarrot;
        this.tvStructuredLearningRoleSubtitle = tvStructuredLearningRoleSubtitle;
        this.tvStructuredLearningRoleTitle = tvStructuredLearningRoleTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardStructuredLearningRoleBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation, with no layout params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardStructuredLearningRoleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so the binding always wraps the layout root; attaching
        // afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.card_structured_learning_role, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardStructuredLearningRoleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is the card itself, so it cannot be found by findChildViewById, which
            // searches only descendants.
            MaterialCardView cvContainer = (MaterialCardView) rootView;

            // Lookups run in the order image, subtitle, title, and the first one that returns null
            // ends the block.
            id = R.id.iv_structured_learning_role_carrot;
            ImageView ivStructuredLearningRoleCarrot = ViewBindings.findChildViewById(rootView, id);
            if (ivStructuredLearningRoleCarrot == null) {
                break missingId;
            }

            id = R.id.tv_structured_learning_role_subtitle;
            TextView tvStructuredLearningRoleSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStructuredLearningRoleSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_structured_learning_role_title;
            TextView tvStructuredLearningRoleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStructuredLearningRoleTitle == null) {
                break missingId;
            }

            return new CardStructuredLearningRoleBinding((MaterialCardView) rootView, cvContainer,
                    ivStructuredLearningRoleCarrot, tvStructuredLearningRoleSubtitle,
                    tvStructuredLearningRoleTitle);
        }
        // Built from the id held at the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
