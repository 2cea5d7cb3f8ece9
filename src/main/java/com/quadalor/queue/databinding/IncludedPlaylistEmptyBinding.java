/*
 * Binds the empty-playlist layout, whose root is a NestedScrollView, and exposes its button, inner
 * layout and two text views. Callers either inflate the layout, optionally attaching it to a
 * parent, or bind a view they already inflated. Both paths end in bind, which finds the four
 * children by ID and throws naming the first one missing.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class IncludedPlaylistEmptyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonEmptyPlaylist;

  @NonNull
  public final LinearLayout linearlayoutEmptyPlaylist;

  @NonNull
  public final TextView textviewPlaylistEmptyMessage;

  @NonNull
  public final TextView textviewPlaylistEmptyTitle;

  private IncludedPlaylistEmptyBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonEmptyPlaylist, @NonNull LinearLayout linearlayoutEmptyPlaylist,
      @NonNull TextView textviewPlaylistEmptyMessage, @NonNull TextView textviewPlaylistEmptyTitle) {
    this.rootView = rootView;
    this.buttonEmptyPlaylist = buttonEmptyPlaylist;
    this.linearlayoutEmptyPlaylist = linearlayoutEmptyPlaylist;
    this.textviewPlaylistEmptyMessage = textviewPlaylistEmptyMessage;
    this.textviewPlaylistEmptyTitle = textviewPlaylistEmptyTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedPlaylistEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedPlaylistEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // while leaving the view detached; attachment is done separately below, so bind always
    // receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.included_playlist_empty, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedPlaylistEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_empty_playlist;
      Button buttonEmptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmptyPlaylist == null) {
        break missingId;
      }

      id = R.id.linearlayout_empty_playlist;
      LinearLayout linearlayoutEmptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutEmptyPlaylist == null) {
        break missingId;
      }

      id = R.id.textview_playlist_empty_message;
      TextView textviewPlaylistEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistEmptyMessage == null) {
        break missingId;
      }

      id = R.id.textview_playlist_empty_title;
      TextView textviewPlaylistEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistEmptyTitle == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a root that is not a
      // NestedScrollView throws ClassCastException rather than the missing-ID error.
      return new IncludedPlaylistEmptyBinding((NestedScrollView) rootView, buttonEmptyPlaylist,
          linearlayoutEmptyPlaylist, textviewPlaylistEmptyMessage, textviewPlaylistEmptyTitle);
    }
    // Only a break from the labeled block reaches here, with id still holding the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
