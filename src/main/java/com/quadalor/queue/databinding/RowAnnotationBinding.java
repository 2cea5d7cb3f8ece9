/*
 * Binds the row_annotation card, which holds edit, share and delete controls, note and quote text
 * views, and a nested block wrapped in its own holder. bind checks each id in turn and throws
 * naming the first one it cannot find. The nested block is handed to
 * RowContentelementMetadataBinding.bind as soon as its view is found, before the remaining
 * lookups. The card root is exposed both as getRoot() and as annotationRow.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quadalor.queue.R;

public final class RowAnnotationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView annotationRow;

  @NonNull
  public final Button buttonEditAnnotation;

  @NonNull
  public final Button buttonShareAnnotation;

  /**
   * Holds the result of RowContentelementMetadataBinding.bind on the view with id
   * endless_row_ready, not that view itself.
   */
  @NonNull
  public final RowContentelementMetadataBinding endlessRowReady;

  @NonNull
  public final ImageButton imagebuttonDeleteAnnotation;

  @NonNull
  public final TextView textviewAnnotationNote;

  @NonNull
  public final TextView textviewAnnotationQuote;

  private RowAnnotationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView annotationRow, @NonNull Button buttonEditAnnotation,
      @NonNull Button buttonShareAnnotation, @NonNull RowContentelementMetadataBinding endlessRowReady,
      @NonNull ImageButton imagebuttonDeleteAnnotation, @NonNull TextView textviewAnnotationNote,
      @NonNull TextView textviewAnnotationQuote) {
    this.rootView = rootView;
    this.annotationRow = annotationRow;
    this.buttonEditAnnotation = buttonEditAnnotation;
    this.buttonShareAnnotation = buttonShareAnnotation;
    this.endlessRowReady = endlessRowReady;
    this.imagebuttonDeleteAnnotation = imagebuttonDeleteAnnotation;
    this.textviewAnnotationNote = textviewAnnotationNote;
    this.textviewAnnotationQuote = textviewAnnotationQuote;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAnnotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the card itself; attaching happens afterwards only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_annotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAnnotationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException before the missing-view check can report anything.
      MaterialCardView annotationRow = (MaterialCardView) rootView;

      id = R.id.button_edit_annotation;
      Button buttonEditAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditAnnotation == null) {
        break missingId;
      }

      id = R.id.button_share_annotation;
      Button buttonShareAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareAnnotation == null) {
        break missingId;
      }

      id = R.id.endless_row_ready;
      View endlessRowReady = ViewBindings.findChildViewById(rootView, id);
      if (endlessRowReady == null) {
        break missingId;
      }
      // Runs before the delete button, note and quote lookups, so anything the nested bind throws
      // surfaces even when a later id of this layout is also missing.
      RowContentelementMetadataBinding binding_endlessRowReady = RowContentelementMetadataBinding.bind(endlessRowReady);

      id = R.id.imagebutton_delete_annotation;
      ImageButton imagebuttonDeleteAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonDeleteAnnotation == null) {
        break missingId;
      }

      id = R.id.textview_annotation_note;
      TextView textviewAnnotationNote = ViewBindings.findChildViewById(rootView, id);
      if (textviewAnnotationNote == null) {
        break missingId;
      }

      id = R.id.textview_annotation_quote;
      TextView textviewAnnotationQuote = ViewBindings.findChildViewById(rootView, id);
      if (textviewAnnotationQuote == null) {
        break missingId;
      }

      return new RowAnnotationBinding((MaterialCardView) rootView, annotationRow, buttonEditAnnotation,
          buttonShareAnnotation, binding_endlessRowReady, imagebuttonDeleteAnnotation,
          textviewAnnotationNote, textviewAnnotationQuote);
    }
    // id holds the last id assigned before the break; a missing button_share_annotation leaves id
    // as R.id.button_share_annotation, and the message ends in id/button_share_annotation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
