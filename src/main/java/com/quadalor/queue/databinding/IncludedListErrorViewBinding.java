/*
 * Gives typed access to an error block: a LinearLayout container with a title TextView and a
 * description TextView. inflate adds the layout's contents straight into the given parent and
 * binds against that parent, so the parent is the root and no detached variant exists. bind checks
 * the container, description and title in that order and throws on the first id it cannot find.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class IncludedListErrorViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout linearlayoutError;

  @NonNull
  public final TextView textviewListErrorDescription;

  @NonNull
  public final TextView textviewListErrorTitle;

  private IncludedListErrorViewBinding(@NonNull View rootView,
      @NonNull LinearLayout linearlayoutError, @NonNull TextView textviewListErrorDescription,
      @NonNull TextView textviewListErrorTitle) {
    this.rootView = rootView;
    this.linearlayoutError = linearlayoutError;
    this.textviewListErrorDescription = textviewListErrorDescription;
    this.textviewListErrorTitle = textviewListErrorTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedListErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflate, so a null parent fails with the message "parent" rather
    // than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument form attaches the inflated views. The returned view
    // is ignored because bind searches parent itself.
    inflater.inflate(R.layout.included_list_error_view, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludedListErrorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id still holds the failing id. For example, a missing title after the container
    // and description were found gives a message naming textview_list_error_title.
    missingId: {
      id = R.id.linearlayout_error;
      LinearLayout linearlayoutError = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutError == null) {
        break missingId;
      }

      id = R.id.textview_list_error_description;
      TextView textviewListErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewListErrorDescription == null) {
        break missingId;
      }

      id = R.id.textview_list_error_title;
      TextView textviewListErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewListErrorTitle == null) {
        break missingId;
      }

      return new IncludedListErrorViewBinding(rootView, linearlayoutError,
          textviewListErrorDescription, textviewListErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
