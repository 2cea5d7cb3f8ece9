/*
 * Binds the included_download_manager_empty layout, whose LinearLayout root holds a button and
 * three required TextViews. The inflate overloads build the layout and pass its root to bind,
 * which looks up the children in a fixed order. bind then either builds the binding or throws,
 * naming the first id not found. The root is exposed twice, through getRoot and as
 * linearlayoutEmptyDownloads.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class IncludedDownloadManagerEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEmptyPlaylist;

  /**
   * Not a child lookup: bind stores the root itself here, so this field and getRoot() are the same
   * object.
   */
  @NonNull
  public final LinearLayout linearlayoutEmptyDownloads;

  @NonNull
  public final TextView textviewEmptyDownloadsSubtitle;

  @NonNull
  public final TextView textviewEmptyDownloadsTitle;

  @NonNull
  public final TextView textviewEmptyDownloadsViewPlaylists;

  private IncludedDownloadManagerEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonEmptyPlaylist, @NonNull LinearLayout linearlayoutEmptyDownloads,
      @NonNull TextView textviewEmptyDownloadsSubtitle,
      @NonNull TextView textviewEmptyDownloadsTitle,
      @NonNull TextView textviewEmptyDownloadsViewPlaylists) {
    this.rootView = rootView;
    this.buttonEmptyPlaylist = buttonEmptyPlaylist;
    this.linearlayoutEmptyDownloads = linearlayoutEmptyDownloads;
    this.textviewEmptyDownloadsSubtitle = textviewEmptyDownloadsSubtitle;
    this.textviewEmptyDownloadsTitle = textviewEmptyDownloadsTitle;
    this.textviewEmptyDownloadsViewPlaylists = textviewEmptyDownloadsViewPlaylists;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedDownloadManagerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedDownloadManagerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so bind receives the layout's root; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.included_download_manager_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedDownloadManagerEmptyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.button_empty_playlist;
      Button buttonEmptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmptyPlaylist == null) {
        break missingId;
      }

      // No lookup and no null check, so this view never causes the missing-view error and id stays
      // at R.id.button_empty_playlist until the next assignment. A root that is not a LinearLayout
      // throws a ClassCastException here, after the button was found.
      LinearLayout linearlayoutEmptyDownloads = (LinearLayout) rootView;

      id = R.id.textview_empty_downloads_subtitle;
      TextView textviewEmptyDownloadsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyDownloadsSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_empty_downloads_title;
      TextView textviewEmptyDownloadsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyDownloadsTitle == null) {
        break missingId;
      }

      id = R.id.textview_empty_downloads_view_playlists;
      TextView textviewEmptyDownloadsViewPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyDownloadsViewPlaylists == null) {
        break missingId;
      }

      // Casts the same root again for the private root field.
      return new IncludedDownloadManagerEmptyBinding((LinearLayout) rootView, buttonEmptyPlaylist,
          linearlayoutEmptyDownloads, textviewEmptyDownloadsSubtitle, textviewEmptyDownloadsTitle,
          textviewEmptyDownloadsViewPlaylists);
    }
    // For example, with the subtitle absent the break leaves id at
    // R.id.textview_empty_downloads_subtitle, and the message ends in
    // id/textview_empty_downloads_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
