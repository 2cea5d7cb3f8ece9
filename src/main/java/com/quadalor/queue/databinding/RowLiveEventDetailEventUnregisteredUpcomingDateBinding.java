/*
 * Holds typed references to the date and time views of one inflated card layout, so callers can
 * fill them without their own id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind, and bind is the only way to build an instance. bind checks each required child by
 * id and either builds the holder or throws, naming the first id it could not find. The root card
 * is held twice, as rootView and as the upcoming-date info card field.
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

import com.google.android.material.card.MaterialCardView;
import com.quadalor.queue.R;

public final class RowLiveEventDetailEventUnregisteredUpcomingDateBinding implements ViewBinding {
  /**
   * Root card returned by getRoot; bind fills it by casting the view it receives, never by
   * searching for it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout liveEventDetailUpcomingInfoLayout;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching its children
   * for this id.
   */
  @NonNull
  public final MaterialCardView liveEventUpcomingDateInfoCardView;

  @NonNull
  public final TextView liveEventUpcomingDateTextView;

  @NonNull
  public final TextView liveEventUpcomingTimeTextView;

  /**
   * Private, so every instance has passed bind's null checks and its four child references are all
   * non-null.
   */
  private RowLiveEventDetailEventUnregisteredUpcomingDateBinding(
      @NonNull MaterialCardView rootView,
      @NonNull LinearLayout liveEventDetailUpcomingInfoLayout,
      @NonNull MaterialCardView liveEventUpcomingDateInfoCardView,
      @NonNull TextView liveEventUpcomingDateTextView,
      @NonNull TextView liveEventUpcomingTimeTextView) {
    this.rootView = rootView;
    this.liveEventDetailUpcomingInfoLayout = liveEventDetailUpcomingInfoLayout;
    this.liveEventUpcomingDateInfoCardView = liveEventUpcomingDateInfoCardView;
    this.liveEventUpcomingDateTextView = liveEventUpcomingDateTextView;
    this.liveEventUpcomingTimeTextView = liveEventUpcomingTimeTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLiveEventDetailEventUnregisteredUpcomingDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLiveEventDetailEventUnregisteredUpcomingDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_live_event_detail_event_unregistered_upcoming_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLiveEventDetailEventUnregisteredUpcomingDateBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.live_event_detail_upcoming_info_layout;
      LinearLayout liveEventDetailUpcomingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailUpcomingInfoLayout == null) {
        break missingId;
      }

      // The root is this card, so it is cast and not looked up, and a root of another type throws
      // ClassCastException here. id is left unchanged, so a later failure still names the later
      // id.
      MaterialCardView liveEventUpcomingDateInfoCardView = (MaterialCardView) rootView;

      id = R.id.live_event_upcoming_date_text_view;
      TextView liveEventUpcomingDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventUpcomingDateTextView == null) {
        break missingId;
      }

      id = R.id.live_event_upcoming_time_text_view;
      TextView liveEventUpcomingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventUpcomingTimeTextView == null) {
        break missingId;
      }

      return new RowLiveEventDetailEventUnregisteredUpcomingDateBinding((MaterialCardView) rootView,
          liveEventDetailUpcomingInfoLayout, liveEventUpcomingDateInfoCardView,
          liveEventUpcomingDateTextView, liveEventUpcomingTimeTextView);
    }
    // getResourceName returns the full package:type/entry name. For example, if the time text view
    // is absent, id still holds the time view's id from its last assignment, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
