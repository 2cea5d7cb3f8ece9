/*
 * Binds the row_suggestion_header layout, a LinearLayout root with one required header TextView.
 * inflate builds the view tree and passes its root to bind, which looks the header up by id under
 * the root and throws, naming that id, if it is absent.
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

public final class RowSuggestionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewSuggestionsHeader;

  private RowSuggestionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewSuggestionsHeader) {
    this.rootView = rootView;
    this.textviewSuggestionsHeader = textviewSuggestionsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSuggestionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSuggestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters and is never attached here,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_suggestion_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSuggestionHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textview_suggestions_header;
      // Only rootView's descendants are searched, not rootView itself; on a miss, id still holds
      // this header's id for the message.
      TextView textviewSuggestionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (textviewSuggestionsHeader == null) {
        break missingId;
      }

      return new RowSuggestionHeaderBinding((LinearLayout) rootView, textviewSuggestionsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
