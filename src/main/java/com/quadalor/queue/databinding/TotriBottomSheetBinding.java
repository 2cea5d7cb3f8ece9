/*
 * Binds the totri_bottom_sheet layout, a LinearLayout root holding two required TextViews. inflate
 * builds the tree and passes its root to bind. bind looks up both text views and throws a
 * NullPointerException naming the first missing id. The root is exposed both through getRoot and
 * as the totriBottomSheet field.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class TotriBottomSheetBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textviewBottomSheetEditAnnotation;

    @NonNull
    public final TextView textviewBottomSheetFollowLink;

    /**
     * bind fills this by casting the root, not by an id lookup, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout totriBottomSheet;

    private TotriBottomSheetBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView textviewBottomSheetEditAnnotation,
            @NonNull TextView textviewBottomSheetFollowLink,
            @NonNull LinearLayout totriBottomSheet) {
        this.rootView = rootView;
        this.textviewBottomSheetEditAnnotation = textviewBottomSheetEditAnnotation;
        this.textviewBottomSheetFollowLink = textviewBottomSheetFollowLink;
        this.totriBottomSheet = totriBottomSheet;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TotriBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false resolves the root's layout parameters against parent;
     * the view is added only when attachToParent is true.
     */
    @NonNull
    public static TotriBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.totri_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TotriBottomSheetBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // If the edit-annotation view is missing, the break leaves id at this value and the
            // follow-link lookup never runs.
            id = R.id.textview_bottom_sheet_edit_annotation;
            TextView textviewBottomSheetEditAnnotation = ViewBindings.findChildViewById(rootView, id);
            if (textviewBottomSheetEditAnnotation == null) {
                break missingId;
            }

            id = R.id.textview_bottom_sheet_follow_link;
            TextView textviewBottomSheetFollowLink = ViewBindings.findChildViewById(rootView, id);
            if (textviewBottomSheetFollowLink == null) {
                break missingId;
            }

            // No null check is needed because the given root is used directly; a root that is not
            // a LinearLayout fails here with ClassCastException.
            LinearLayout totriBottomSheet = (LinearLayout) rootView;

            return new TotriBottomSheetBinding((LinearLayout) rootView, textviewBottomSheetEditAnnotation,
                    textviewBottomSheetFollowLink, totriBottomSheet);
        }
        // Reached only after a break; id then holds the resource id of the text view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
