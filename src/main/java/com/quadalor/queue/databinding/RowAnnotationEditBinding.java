/*
 * Binds the row_annotation_edit card, which holds delete and save buttons, an OrmTextInputLayout
 * for the note, a frame and a quote text view. Inflation feeds bind, which resolves the five
 * children by id in field order and throws on the first absent one, naming it. annotationRow and
 * the private root are the same MaterialCardView.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quadalor.queue.R;

import oreilly.queue.widget.OrmTextInputLayout;

public final class RowAnnotationEditBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView annotationRow;

  @NonNull
  public final Button buttonDeleteAnnotation;

  @NonNull
  public final Button buttonSaveAnnotation;

  /**
   * Typed as OrmTextInputLayout; a view with this id of any other type makes the assignment in
   * bind fail with ClassCastException.
   */
  @NonNull
  public final OrmTextInputLayout edittextAnnotationNote;

  @NonNull
  public final FrameLayout framelayoutAnnotationQuoteContainer;

  /**
   * bind finds this by id anywhere under the root; it does not check that it sits inside
   * framelayoutAnnotationQuoteContainer.
   */
  @NonNull
  public final TextView textviewAnnotationQuote;

  private RowAnnotationEditBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView annotationRow, @NonNull Button buttonDeleteAnnotation,
      @NonNull Button buttonSaveAnnotation, @NonNull OrmTextInputLayout edittextAnnotationNote,
      @NonNull FrameLayout framelayoutAnnotationQuoteContainer,
      @NonNull TextView textviewAnnotationQuote) {
    this.rootView = rootView;
    this.annotationRow = annotationRow;
    this.buttonDeleteAnnotation = buttonDeleteAnnotation;
    this.buttonSaveAnnotation = buttonSaveAnnotation;
    this.edittextAnnotationNote = edittextAnnotationNote;
    this.framelayoutAnnotationQuoteContainer = framelayoutAnnotationQuoteContainer;
    this.textviewAnnotationQuote = textviewAnnotationQuote;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAnnotationEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAnnotationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated card as the return value so bind sees it; parent, when
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.row_annotation_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAnnotationEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id set to the id just tried,
    // skipping the constructor call. With save missing, delete is found, id becomes
    // R.id.button_save_annotation and the exception names it.
    missingId: {
      MaterialCardView annotationRow = (MaterialCardView) rootView;

      id = R.id.button_delete_annotation;
      Button buttonDeleteAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAnnotation == null) {
        break missingId;
      }

      id = R.id.button_save_annotation;
      Button buttonSaveAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveAnnotation == null) {
        break missingId;
      }

      id = R.id.edittext_annotation_note;
      OrmTextInputLayout edittextAnnotationNote = ViewBindings.findChildViewById(rootView, id);
      if (edittextAnnotationNote == null) {
        break missingId;
      }

      id = R.id.framelayout_annotation_quote_container;
      FrameLayout framelayoutAnnotationQuoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutAnnotationQuoteContainer == null) {
        break missingId;
      }

      id = R.id.textview_annotation_quote;
      TextView textviewAnnotationQuote = ViewBindings.findChildViewById(rootView, id);
      if (textviewAnnotationQuote == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; rootView is cast again, though annotationRow
      // already holds the same card.
      return new RowAnnotationEditBinding((MaterialCardView) rootView, annotationRow,
          buttonDeleteAnnotation, buttonSaveAnnotation, edittextAnnotationNote,
          framelayoutAnnotationQuoteContainer, textviewAnnotationQuote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
