/*
 * Binds the no-connection layout: a LinearLayout root with an error title, an error description
 * and a retry button, each kept in a final field. inflate loads the layout and hands its root to
 * bind. bind resolves the three children by id and fails on the first absent one with a
 * NullPointerException naming it.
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

import com.google.android.material.button.MaterialButton;
import com.quadalor.queue.R;

public final class ViewHolderNoInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind fills both fields from one root.
   */
  @NonNull
  public final LinearLayout linearlayoutNoInternetConnection;

  @NonNull
  public final TextView noInternetConnectionViewErrorDescription;

  @NonNull
  public final TextView noInternetConnectionViewErrorTitle;

  @NonNull
  public final MaterialButton noInternetConnectionViewRetryConnectionButton;

  private ViewHolderNoInternetConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearlayoutNoInternetConnection,
      @NonNull TextView noInternetConnectionViewErrorDescription,
      @NonNull TextView noInternetConnectionViewErrorTitle,
      @NonNull MaterialButton noInternetConnectionViewRetryConnectionButton) {
    this.rootView = rootView;
    this.linearlayoutNoInternetConnection = linearlayoutNoInternetConnection;
    this.noInternetConnectionViewErrorDescription = noInternetConnectionViewErrorDescription;
    this.noInternetConnectionViewErrorTitle = noInternetConnectionViewErrorTitle;
    this.noInternetConnectionViewRetryConnectionButton = noInternetConnectionViewRetryConnectionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place the returned root in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is the layout root, not parent.
    // Attaching happens below when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderNoInternetConnectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a LinearLayout throws ClassCastException
      // before any child lookup runs.
      LinearLayout linearlayoutNoInternetConnection = (LinearLayout) rootView;

      // The id is assigned before each search so that, after a break, the code below the block can
      // report which view was absent.
      id = R.id.no_internet_connection_view_error_description;
      TextView noInternetConnectionViewErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionViewErrorDescription == null) {
        break missingId;
      }

      id = R.id.no_internet_connection_view_error_title;
      TextView noInternetConnectionViewErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionViewErrorTitle == null) {
        break missingId;
      }

      id = R.id.no_internet_connection_view_retry_connection_button;
      MaterialButton noInternetConnectionViewRetryConnectionButton = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionViewRetryConnectionButton == null) {
        break missingId;
      }

      return new ViewHolderNoInternetConnectionBinding((LinearLayout) rootView,
          linearlayoutNoInternetConnection, noInternetConnectionViewErrorDescription,
          noInternetConnectionViewErrorTitle, noInternetConnectionViewRetryConnectionButton);
    }
    // This is reached only through a break, with id holding the lookup that returned null.
    // getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
