/*
 * Binds the empty-playlist layout: a LinearLayout root with a title, a message and a discover
 * button. Both inflate overloads end in bind, which checks each child by id in turn. It either
 * returns a binding holding all of them or throws, naming the first one it could not find.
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

public final class ViewHolderPlaylistDetailEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button emptyPlaylistDetailDiscoverContentButton;

  @NonNull
  public final TextView emptyPlaylistDetailEmptyMessageTextView;

  @NonNull
  public final TextView emptyPlaylistDetailEmptyTitleTextView;

  /**
   * This is the same object as rootView, held under a second name.
   */
  @NonNull
  public final LinearLayout emptyPlaylistDetailLayout;

  private ViewHolderPlaylistDetailEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull Button emptyPlaylistDetailDiscoverContentButton,
      @NonNull TextView emptyPlaylistDetailEmptyMessageTextView,
      @NonNull TextView emptyPlaylistDetailEmptyTitleTextView,
      @NonNull LinearLayout emptyPlaylistDetailLayout) {
    this.rootView = rootView;
    this.emptyPlaylistDetailDiscoverContentButton = emptyPlaylistDetailDiscoverContentButton;
    this.emptyPlaylistDetailEmptyMessageTextView = emptyPlaylistDetailEmptyMessageTextView;
    this.emptyPlaylistDetailEmptyTitleTextView = emptyPlaylistDetailEmptyTitleTextView;
    this.emptyPlaylistDetailLayout = emptyPlaylistDetailLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPlaylistDetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for inflating with no parent and no attachment; the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPlaylistDetailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root for bind. When
    // attachToParent is true, the root is added manually and parent must be non-null.
    View root = inflater.inflate(R.layout.view_holder_playlist_detail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPlaylistDetailEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any lookup skips construction and falls through to the error, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.empty_playlist_detail_discover_content_button;
      Button emptyPlaylistDetailDiscoverContentButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaylistDetailDiscoverContentButton == null) {
        break missingId;
      }

      id = R.id.empty_playlist_detail_empty_message_text_view;
      TextView emptyPlaylistDetailEmptyMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaylistDetailEmptyMessageTextView == null) {
        break missingId;
      }

      id = R.id.empty_playlist_detail_empty_title_text_view;
      TextView emptyPlaylistDetailEmptyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaylistDetailEmptyTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after all three children were found, so a wrong root type shows up
      // as ClassCastException only when every child exists.
      LinearLayout emptyPlaylistDetailLayout = (LinearLayout) rootView;

      return new ViewHolderPlaylistDetailEmptyBinding((LinearLayout) rootView,
          emptyPlaylistDetailDiscoverContentButton, emptyPlaylistDetailEmptyMessageTextView,
          emptyPlaylistDetailEmptyTitleTextView, emptyPlaylistDetailLayout);
    }
    // If, say, the message view is missing, the button lookup has already succeeded and id holds
    // the message view's id when this name is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
