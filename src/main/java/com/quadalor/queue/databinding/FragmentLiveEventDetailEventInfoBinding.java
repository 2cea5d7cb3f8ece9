/*
 * Binds the views of one inflated layout, whose root is a CoordinatorLayout, to typed final fields
 * so callers reach them without repeated lookups. Either inflate method inflates the layout and
 * passes the root to bind, and bind can also be called on a root inflated elsewhere. bind looks up
 * eight child views by id in a fixed order and builds the binding only when every one is found, so
 * each public field is non-null on a returned instance. The first missing id instead ends in a
 * NullPointerException that names it.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.quadalor.queue.R;

/**
 * The constructor is private, so bind is the only way an instance is made, and no field changes
 * after that.
 */
public final class FragmentLiveEventDetailEventInfoBinding implements ViewBinding {
  /**
   * Top view of the layout, kept only for getRoot; it is the same object bind received, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout liveEventDetailEventInfoFragmentAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout liveEventDetailEventInfoFragmentCollapsingToolbar;

  @NonNull
  public final FrameLayout liveEventDetailEventInfoFragmentHeaderLayout;

  @NonNull
  public final RecyclerView liveEventDetailEventInfoFragmentInfoRecyclerView;

  @NonNull
  public final MaterialToolbar liveEventDetailEventInfoFragmentToolbar;

  @NonNull
  public final TextView liveEventDetailFragmentEventInfoTitleTextView;

  @NonNull
  public final MaterialDivider liveEventDetailFragmentInfoHeaderDivider;

  @NonNull
  public final WebView liveEventDetailFullScreenEventInfoWebView;

  /**
   * Only stores what bind found and does no checks of its own, so the non-null guarantee on every
   * field comes from bind.
   */
  private FragmentLiveEventDetailEventInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout liveEventDetailEventInfoFragmentAppBarLayout,
      @NonNull CollapsingToolbarLayout liveEventDetailEventInfoFragmentCollapsingToolbar,
      @NonNull FrameLayout liveEventDetailEventInfoFragmentHeaderLayout,
      @NonNull RecyclerView liveEventDetailEventInfoFragmentInfoRecyclerView,
      @NonNull MaterialToolbar liveEventDetailEventInfoFragmentToolbar,
      @NonNull TextView liveEventDetailFragmentEventInfoTitleTextView,
      @NonNull MaterialDivider liveEventDetailFragmentInfoHeaderDivider,
      @NonNull WebView liveEventDetailFullScreenEventInfoWebView) {
    this.rootView = rootView;
    this.liveEventDetailEventInfoFragmentAppBarLayout = liveEventDetailEventInfoFragmentAppBarLayout;
    this.liveEventDetailEventInfoFragmentCollapsingToolbar = liveEventDetailEventInfoFragmentCollapsingToolbar;
    this.liveEventDetailEventInfoFragmentHeaderLayout = liveEventDetailEventInfoFragmentHeaderLayout;
    this.liveEventDetailEventInfoFragmentInfoRecyclerView = liveEventDetailEventInfoFragmentInfoRecyclerView;
    this.liveEventDetailEventInfoFragmentToolbar = liveEventDetailEventInfoFragmentToolbar;
    this.liveEventDetailFragmentEventInfoTitleTextView = liveEventDetailFragmentEventInfoTitleTextView;
    this.liveEventDetailFragmentInfoHeaderDivider = liveEventDetailFragmentInfoHeaderDivider;
    this.liveEventDetailFullScreenEventInfoWebView = liveEventDetailFullScreenEventInfoWebView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveEventDetailEventInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not built from one and the root is not
    // attached; the caller has to add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveEventDetailEventInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent serves only to build the root's
    // layout params, and addView below does the attaching; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_event_detail_event_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveEventDetailEventInfoBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // A single break from any failed lookup skips the constructor call and falls through to the
    // error code, with id still set to the view that was not found.
    missingId: {
      id = R.id.live_event_detail_event_info_fragment_app_bar_layout;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the id.
      AppBarLayout liveEventDetailEventInfoFragmentAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailEventInfoFragmentAppBarLayout == null) {
        break missingId;
      }

      // The lookups run in this fixed order, so when several views are missing, only the first of
      // them is reported.
      id = R.id.live_event_detail_event_info_fragment_collapsing_toolbar;
      CollapsingToolbarLayout liveEventDetailEventInfoFragmentCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailEventInfoFragmentCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.live_event_detail_event_info_fragment_header_layout;
      FrameLayout liveEventDetailEventInfoFragmentHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailEventInfoFragmentHeaderLayout == null) {
        break missingId;
      }

      id = R.id.live_event_detail_event_info_fragment_info_recycler_view;
      RecyclerView liveEventDetailEventInfoFragmentInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailEventInfoFragmentInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_event_info_fragment_toolbar;
      MaterialToolbar liveEventDetailEventInfoFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailEventInfoFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_event_info_title_text_view;
      TextView liveEventDetailFragmentEventInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentEventInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_info_header_divider;
      MaterialDivider liveEventDetailFragmentInfoHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentInfoHeaderDivider == null) {
        break missingId;
      }

      id = R.id.live_event_detail_full_screen_event_info_web_view;
      WebView liveEventDetailFullScreenEventInfoWebView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFullScreenEventInfoWebView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if bind
      // was given a root that is not a CoordinatorLayout.
      return new FragmentLiveEventDetailEventInfoBinding((CoordinatorLayout) rootView,
          liveEventDetailEventInfoFragmentAppBarLayout,
          liveEventDetailEventInfoFragmentCollapsingToolbar,
          liveEventDetailEventInfoFragmentHeaderLayout,
          liveEventDetailEventInfoFragmentInfoRecyclerView,
          liveEventDetailEventInfoFragmentToolbar, liveEventDetailFragmentEventInfoTitleTextView,
          liveEventDetailFragmentInfoHeaderDivider, liveEventDetailFullScreenEventInfoWebView);
    }
    // getResourceName turns the int into its full name, for example
    // <package>:id/live_event_detail_full_screen_event_info_web_view, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
