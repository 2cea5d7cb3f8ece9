/*
 * Wraps the create_edit_playlist_dialog layout in typed public fields, so callers can reach its
 * views without doing their own lookups. Both inflate overloads build the layout and pass its root
 * to bind. bind looks up seven children by ID in a fixed order and builds the binding only if
 * every one is found. The first lookup that returns null ends the search, and that view's ID
 * becomes part of the thrown NullPointerException. Each field is final and set once in the private
 * constructor, so a binding always points at the single tree it was made from.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quadalor.queue.R;

public final class CreateEditPlaylistDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the same view to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText createEditPlaylistDescriptionEditText;

  @NonNull
  public final TextInputLayout createEditPlaylistDescriptionInputLayout;

  @NonNull
  public final TextView createEditPlaylistRequireFieldTextView;

  @NonNull
  public final SwipeRefreshLayout createEditPlaylistSwipeRefresh;

  @NonNull
  public final TextInputEditText createEditPlaylistTitleEditText;

  @NonNull
  public final TextInputLayout createEditPlaylistTitleInputLayout;

  @NonNull
  public final MaterialToolbar createEditPlaylistToolbar;

  /**
   * Private, so instances come only from bind, either directly or through inflate; it stores the
   * views it is given and does no checks.
   */
  private CreateEditPlaylistDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText createEditPlaylistDescriptionEditText,
      @NonNull TextInputLayout createEditPlaylistDescriptionInputLayout,
      @NonNull TextView createEditPlaylistRequireFieldTextView,
      @NonNull SwipeRefreshLayout createEditPlaylistSwipeRefresh,
      @NonNull TextInputEditText createEditPlaylistTitleEditText,
      @NonNull TextInputLayout createEditPlaylistTitleInputLayout,
      @NonNull MaterialToolbar createEditPlaylistToolbar) {
    this.rootView = rootView;
    this.createEditPlaylistDescriptionEditText = createEditPlaylistDescriptionEditText;
    this.createEditPlaylistDescriptionInputLayout = createEditPlaylistDescriptionInputLayout;
    this.createEditPlaylistRequireFieldTextView = createEditPlaylistRequireFieldTextView;
    this.createEditPlaylistSwipeRefresh = createEditPlaylistSwipeRefresh;
    this.createEditPlaylistTitleEditText = createEditPlaylistTitleEditText;
    this.createEditPlaylistTitleInputLayout = createEditPlaylistTitleInputLayout;
    this.createEditPlaylistToolbar = createEditPlaylistToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEditPlaylistDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is made without a parent's layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEditPlaylistDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is still used to build layout params, and
    // attaching is done by hand below when asked.
    View root = inflater.inflate(R.layout.create_edit_playlist_dialog, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEditPlaylistDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    // Labelled block: every break below skips the return and falls through to the throw after the
    // block.
    missingId: {
      id = R.id.create_edit_playlist_description_edit_text;
      TextInputEditText createEditPlaylistDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (createEditPlaylistDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.create_edit_playlist_description_input_layout;
      TextInputLayout createEditPlaylistDescriptionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditPlaylistDescriptionInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_playlist_require_field_text_view;
      TextView createEditPlaylistRequireFieldTextView = ViewBindings.findChildViewById(rootView, id);
      if (createEditPlaylistRequireFieldTextView == null) {
        break missingId;
      }

      id = R.id.create_edit_playlist_swipe_refresh;
      SwipeRefreshLayout createEditPlaylistSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (createEditPlaylistSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.create_edit_playlist_title_edit_text;
      TextInputEditText createEditPlaylistTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (createEditPlaylistTitleEditText == null) {
        break missingId;
      }

      id = R.id.create_edit_playlist_title_input_layout;
      TextInputLayout createEditPlaylistTitleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditPlaylistTitleInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_playlist_toolbar;
      MaterialToolbar createEditPlaylistToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createEditPlaylistToolbar == null) {
        break missingId;
      }

      // This is reached only when all seven lookups found a view; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new CreateEditPlaylistDialogBinding((LinearLayout) rootView,
          createEditPlaylistDescriptionEditText, createEditPlaylistDescriptionInputLayout,
          createEditPlaylistRequireFieldTextView, createEditPlaylistSwipeRefresh,
          createEditPlaylistTitleEditText, createEditPlaylistTitleInputLayout,
          createEditPlaylistToolbar);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, a missing
    // swipe-refresh view gives a message ending in that view's create_edit_playlist_swipe_refresh
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
