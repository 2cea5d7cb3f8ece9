/*
 * Typed access to the feedback-and-help preference layout, a LinearLayout whose only bound child
 * is the header text view. Both inflate paths end in bind, which returns a binding only when the
 * header is found under the root.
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

public final class LayoutPreferenceFeedbackAndHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFeedbackHeader;

  private LayoutPreferenceFeedbackAndHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFeedbackHeader) {
    this.rootView = rootView;
    this.tvFeedbackHeader = tvFeedbackHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreferenceFeedbackAndHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreferenceFeedbackAndHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView, so it needs a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.layout_preference_feedback_and_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreferenceFeedbackAndHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_feedback_header;
      TextView tvFeedbackHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackHeader == null) {
        break missingId;
      }

      return new LayoutPreferenceFeedbackAndHelpBinding((LinearLayout) rootView, tvFeedbackHeader);
    }
    // Reached only through the break above, with id still set to the header's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
