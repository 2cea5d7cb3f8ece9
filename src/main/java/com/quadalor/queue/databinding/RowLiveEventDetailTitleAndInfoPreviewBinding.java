/*
 * Turns the live-event title-and-preview row layout into an object that holds typed references to
 * its title and info text views and its read-more button. Callers either inflate the layout with
 * one of the two inflate methods or pass an already inflated view to bind. Both routes end in
 * bind, which looks up each child by id and throws at the first one that is absent. The returned
 * object keeps the root and its children, so text and click listeners can be set without repeated
 * lookups.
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

public final class RowLiveEventDetailTitleAndInfoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView liveEventDetailPreviewInfoTextView;

  @NonNull
  public final TextView liveEventDetailPreviewTitleTextView;

  @NonNull
  public final Button liveEventDetailReadMoreButton;

  /**
   * Private so that instances come only from bind, which has already checked that every reference
   * is non-null.
   */
  private RowLiveEventDetailTitleAndInfoPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveEventDetailPreviewInfoTextView,
      @NonNull TextView liveEventDetailPreviewTitleTextView,
      @NonNull Button liveEventDetailReadMoreButton) {
    this.rootView = rootView;
    this.liveEventDetailPreviewInfoTextView = liveEventDetailPreviewInfoTextView;
    this.liveEventDetailPreviewTitleTextView = liveEventDetailPreviewTitleTextView;
    this.liveEventDetailReadMoreButton = liveEventDetailReadMoreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLiveEventDetailTitleAndInfoPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLiveEventDetailTitleAndInfoPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from that container, while
    // false keeps the root detached. Attaching happens separately below, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_live_event_detail_title_and_info_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLiveEventDetailTitleAndInfoPreviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for, so only a miss reaches the code after the block. The first absent id in this order is
    // the one reported.
    missingId: {
      id = R.id.live_event_detail_preview_info_text_view;
      TextView liveEventDetailPreviewInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailPreviewInfoTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_preview_title_text_view;
      TextView liveEventDetailPreviewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailPreviewTitleTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_read_more_button;
      Button liveEventDetailReadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailReadMoreButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RowLiveEventDetailTitleAndInfoPreviewBinding((LinearLayout) rootView,
          liveEventDetailPreviewInfoTextView, liveEventDetailPreviewTitleTextView,
          liveEventDetailReadMoreButton);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message identifies
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
