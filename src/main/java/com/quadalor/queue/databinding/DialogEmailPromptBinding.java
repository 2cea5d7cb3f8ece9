/*
 * Wraps the dialog_email_prompt layout in typed fields for its EditText and TextView. Both inflate
 * overloads create the layout and pass the root to bind. bind looks up the EditText and then the
 * TextView by ID. If either is missing, it throws a NullPointerException that carries that view's
 * resource name. The root must be a LinearLayout, because bind casts it.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class DialogEmailPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittextDialogPrompt;

  @NonNull
  public final TextView textviewDialogPrompt;

  private DialogEmailPromptBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittextDialogPrompt, @NonNull TextView textviewDialogPrompt) {
    this.rootView = rootView;
    this.edittextDialogPrompt = edittextDialogPrompt;
    this.textviewDialogPrompt = textviewDialogPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the root is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_email_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailPromptBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the throw below can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.edittext_dialog_prompt;
      EditText edittextDialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (edittextDialogPrompt == null) {
        break missingId;
      }

      id = R.id.textview_dialog_prompt;
      TextView textviewDialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPrompt == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast fails with ClassCastException if the root
      // is not a LinearLayout.
      return new DialogEmailPromptBinding((LinearLayout) rootView, edittextDialogPrompt,
          textviewDialogPrompt);
    }
    // Converts the numeric ID to its resource name for the message. For example, a missing prompt
    // EditText produces a message ending in its edittext_dialog_prompt entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
