/*
 * Binds the pager_playlist_header_description layout, a LinearLayout root holding a topics label
 * list and two text views. inflate builds the view and hands it to bind. bind looks up the three
 * children by ID in a fixed order and either returns a binding holding them or throws, naming the
 * first ID it could not find.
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

import oreilly.queue.widget.HorizontalLabelRecyclerView;

public final class PagerPlaylistHeaderDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalLabelRecyclerView horizontallabelrecyclerviewTopics;

  @NonNull
  public final TextView textviewPlaylistDescriptionFirstLabel;

  @NonNull
  public final TextView textviewPlaylistLastModified;

  private PagerPlaylistHeaderDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalLabelRecyclerView horizontallabelrecyclerviewTopics,
      @NonNull TextView textviewPlaylistDescriptionFirstLabel,
      @NonNull TextView textviewPlaylistLastModified) {
    this.rootView = rootView;
    this.horizontallabelrecyclerviewTopics = horizontallabelrecyclerviewTopics;
    this.textviewPlaylistDescriptionFirstLabel = textviewPlaylistDescriptionFirstLabel;
    this.textviewPlaylistLastModified = textviewPlaylistLastModified;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerPlaylistHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerPlaylistHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent without attaching lets the inflater derive the root's layout params. Attaching
    // happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.pager_playlist_header_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerPlaylistHeaderDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the missing one. Example:
    // if the first-label text view is absent, the topics lookup passes, id becomes the label's ID,
    // the break skips the last-modified lookup, and the message names the label's ID.
    missingId: {
      id = R.id.horizontallabelrecyclerview_topics;
      HorizontalLabelRecyclerView horizontallabelrecyclerviewTopics = ViewBindings.findChildViewById(rootView, id);
      if (horizontallabelrecyclerviewTopics == null) {
        break missingId;
      }

      id = R.id.textview_playlist_description_first_label;
      TextView textviewPlaylistDescriptionFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistDescriptionFirstLabel == null) {
        break missingId;
      }

      id = R.id.textview_playlist_last_modified;
      TextView textviewPlaylistLastModified = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistLastModified == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new PagerPlaylistHeaderDescriptionBinding((LinearLayout) rootView,
          horizontallabelrecyclerviewTopics, textviewPlaylistDescriptionFirstLabel,
          textviewPlaylistLastModified);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
