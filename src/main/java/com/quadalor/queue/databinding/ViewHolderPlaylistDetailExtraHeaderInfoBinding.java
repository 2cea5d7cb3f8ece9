/*
 * Binds the playlist header extra-info layout: a LinearLayout root with a description text view, a
 * last-updated text view and a topic RecyclerView. inflate loads the layout and passes its root to
 * bind. bind finds the three children by id and stores them, or throws naming the first absent
 * one. Unlike the other bindings here, the root has no second public field; callers reach it
 * through getRoot.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewHolderPlaylistDetailExtraHeaderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView playlistDetailHeaderDescriptionTextView;

  @NonNull
  public final TextView playlistDetailHeaderLastUpdatedTextView;

  @NonNull
  public final RecyclerView playlistDetailHeaderTopicRecyclerView;

  private ViewHolderPlaylistDetailExtraHeaderInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView playlistDetailHeaderDescriptionTextView,
      @NonNull TextView playlistDetailHeaderLastUpdatedTextView,
      @NonNull RecyclerView playlistDetailHeaderTopicRecyclerView) {
    this.rootView = rootView;
    this.playlistDetailHeaderDescriptionTextView = playlistDetailHeaderDescriptionTextView;
    this.playlistDetailHeaderLastUpdatedTextView = playlistDetailHeaderLastUpdatedTextView;
    this.playlistDetailHeaderTopicRecyclerView = playlistDetailHeaderTopicRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPlaylistDetailExtraHeaderInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller must place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPlaylistDetailExtraHeaderInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so bind receives the layout root instead of parent. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_playlist_detail_extra_header_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPlaylistDetailExtraHeaderInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first null. The cast of rootView at
    // construction throws ClassCastException if the root is not a LinearLayout.
    missingId: {
      id = R.id.playlist_detail_header_description_text_view;
      TextView playlistDetailHeaderDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_header_last_updated_text_view;
      TextView playlistDetailHeaderLastUpdatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderLastUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_header_topic_recycler_view;
      RecyclerView playlistDetailHeaderTopicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderTopicRecyclerView == null) {
        break missingId;
      }

      return new ViewHolderPlaylistDetailExtraHeaderInfoBinding((LinearLayout) rootView,
          playlistDetailHeaderDescriptionTextView, playlistDetailHeaderLastUpdatedTextView,
          playlistDetailHeaderTopicRecyclerView);
    }
    // id still holds the last searched id, the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
