/*
 * Holds direct references to the views of the row_suggestion layout, a LinearLayout root with a
 * format icon and a suggestion text. Instances come from inflate, which inflates the layout and
 * passes its root to bind, or from bind on a view inflated elsewhere. bind resolves the two
 * children under the root and either builds the binding or throws with the resource name of the
 * first one it cannot find.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class RowSuggestionBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of any other type fails with
   * ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewFormatIcon;

  @NonNull
  public final TextView textviewSuggestion;

  private RowSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewFormatIcon, @NonNull TextView textviewSuggestion) {
    this.rootView = rootView;
    this.imageviewFormatIcon = imageviewFormatIcon;
    this.textviewSuggestion = textviewSuggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only shapes layout parameters; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSuggestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageview_format_icon;
      ImageView imageviewFormatIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFormatIcon == null) {
        break missingId;
      }

      id = R.id.textview_suggestion;
      TextView textviewSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (textviewSuggestion == null) {
        break missingId;
      }

      return new RowSuggestionBinding((LinearLayout) rootView, imageviewFormatIcon,
          textviewSuggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
