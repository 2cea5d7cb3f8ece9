/*
 * Binds the included_call_to_action layout, a LinearLayout root with two required TextViews for a
 * title and a message. The inflate overloads build the layout and hand its root to bind, which
 * looks up both views and either builds the binding or throws, naming the missing id.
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

public final class IncludedCallToActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewCtaMessage;

  @NonNull
  public final TextView textviewCtaTitle;

  private IncludedCallToActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewCtaMessage, @NonNull TextView textviewCtaTitle) {
    this.rootView = rootView;
    this.textviewCtaMessage = textviewCtaMessage;
    this.textviewCtaTitle = textviewCtaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedCallToActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedCallToActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so bind gets the layout's root; attachToParent true with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.included_call_to_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedCallToActionBinding bind(@NonNull View rootView) {
    int id;
    // The message is looked up before the title, so if both are absent the error names
    // textview_cta_message.
    missingId: {
      id = R.id.textview_cta_message;
      TextView textviewCtaMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewCtaMessage == null) {
        break missingId;
      }

      id = R.id.textview_cta_title;
      TextView textviewCtaTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewCtaTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException.
      return new IncludedCallToActionBinding((LinearLayout) rootView, textviewCtaMessage,
          textviewCtaTitle);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
