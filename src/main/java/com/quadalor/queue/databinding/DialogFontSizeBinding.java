/*
 * Wraps the dialog_font_size layout in typed fields for its accept and cancel buttons, a SeekBar
 * and a label. inflate creates the layout and passes the root to bind. bind checks the four IDs in
 * a fixed order: accept, cancel, seekbar, label. The first one missing ends the search with a
 * NullPointerException naming it. Otherwise it casts the root to LinearLayout and returns a
 * binding whose final fields keep those views.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class DialogFontSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAcceptFontDialog;

  @NonNull
  public final Button buttonCancelFontDialog;

  @NonNull
  public final SeekBar seekbarFontDialog;

  @NonNull
  public final TextView textviewLabelFontDialog;

  /**
   * Private; it only stores the views that bind has already found and checked.
   */
  private DialogFontSizeBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAcceptFontDialog, @NonNull Button buttonCancelFontDialog,
      @NonNull SeekBar seekbarFontDialog, @NonNull TextView textviewLabelFontDialog) {
    this.rootView = rootView;
    this.buttonAcceptFontDialog = buttonAcceptFontDialog;
    this.buttonCancelFontDialog = buttonCancelFontDialog;
    this.seekbarFontDialog = seekbarFontDialog;
    this.textviewLabelFontDialog = textviewLabelFontDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the root to parent only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontSizeBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it still holds the ID of the missing view.
    int id;
    // Each null check breaks out of this labelled block, skipping the return and reaching the
    // throw.
    missingId: {
      id = R.id.button_accept_font_dialog;
      Button buttonAcceptFontDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptFontDialog == null) {
        break missingId;
      }

      id = R.id.button_cancel_font_dialog;
      Button buttonCancelFontDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelFontDialog == null) {
        break missingId;
      }

      id = R.id.seekbar_font_dialog;
      SeekBar seekbarFontDialog = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFontDialog == null) {
        break missingId;
      }

      id = R.id.textview_label_font_dialog;
      TextView textviewLabelFontDialog = ViewBindings.findChildViewById(rootView, id);
      if (textviewLabelFontDialog == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or it throws
      // ClassCastException.
      return new DialogFontSizeBinding((LinearLayout) rootView, buttonAcceptFontDialog,
          buttonCancelFontDialog, seekbarFontDialog, textviewLabelFontDialog);
    }
    // For example, if only the seekbar is missing, the first two lookups succeed and id stays at
    // seekbar_font_dialog, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
