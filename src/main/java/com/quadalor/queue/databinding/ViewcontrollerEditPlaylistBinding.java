/*
 * Binds the views of the viewcontroller_edit_playlist layout, whose root is a LinearLayout, to
 * typed final fields. The inflate overloads create the view tree and delegate to bind. bind looks
 * up the five required children by id in the order written and throws NullPointerException naming
 * the first one absent. Otherwise it builds the binding through the private constructor.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quadalor.queue.R;

public final class ViewcontrollerEditPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText createEditPlaylistDescriptionEditText;

  @NonNull
  public final TextInputLayout createEditPlaylistTitleInputLayout;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final TextInputEditText playlistTitleEditText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, after every child reference has been found
   * non-null.
   */
  private ViewcontrollerEditPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText createEditPlaylistDescriptionEditText,
      @NonNull TextInputLayout createEditPlaylistTitleInputLayout,
      @NonNull AppBarLayout layoutToolbar, @NonNull TextInputEditText playlistTitleEditText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.createEditPlaylistDescriptionEditText = createEditPlaylistDescriptionEditText;
    this.createEditPlaylistTitleInputLayout = createEditPlaylistTitleInputLayout;
    this.layoutToolbar = layoutToolbar;
    this.playlistTitleEditText = playlistTitleEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerEditPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerEditPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params and never attaches here. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.viewcontroller_edit_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerEditPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw after the block with id still set to the id being
    // searched, so only the first missing view is reported.
    missingId: {
      id = R.id.create_edit_playlist_description_edit_text;
      TextInputEditText createEditPlaylistDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (createEditPlaylistDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.create_edit_playlist_title_input_layout;
      TextInputLayout createEditPlaylistTitleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditPlaylistTitleInputLayout == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.playlist_title_edit_text;
      TextInputEditText playlistTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitleEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup result is cast to MaterialToolbar when assigned, so a view with this id
      // of another type throws ClassCastException rather than returning null.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found; a root of another
      // type throws ClassCastException here.
      return new ViewcontrollerEditPlaylistBinding((LinearLayout) rootView,
          createEditPlaylistDescriptionEditText, createEditPlaylistTitleInputLayout, layoutToolbar,
          playlistTitleEditText, toolbar);
    }
    // For example, a missing toolbar leaves id equal to R.id.toolbar, giving a message ending in a
    // name of the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
