/*
 * Binds the fragment_your_playlists layout, whose root is a SwipeRefreshLayout, exposing its
 * RecyclerView, text views, buttons and other children. It also wraps two included sub-layouts in
 * their own binding types. Both inflate overloads end in bind, which looks up each required child
 * in a fixed order and wraps the two included roots by calling their bind methods as it goes. It
 * then either builds the instance or throws, naming the first id not found. The root is exposed
 * twice, through getRoot and as yourPlaylistsFragmentSwipeRefresh.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quadalor.queue.R;

import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.OrmTextInputLayout;

public final class FragmentYourPlaylistsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FloatingActionButton yourPlaylistsAddNewPlaylistsFab;

  @NonNull
  public final BannerView yourPlaylistsBannerView;

  /**
   * Held as a binding of the included layout rather than as a raw View, so its inner views are
   * reached through this object.
   */
  @NonNull
  public final ViewHolderPlaylistsEmptyBinding yourPlaylistsEmptyPlaylistView;

  @NonNull
  public final AppCompatImageButton yourPlaylistsFilterImageButton;

  /**
   * Not a child: bind assigns the root view itself here, so this field and getRoot() return the
   * same SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout yourPlaylistsFragmentSwipeRefresh;

  @NonNull
  public final View yourPlaylistsInfoDivider;

  @NonNull
  public final ViewHolderNoInternetConnectionBinding yourPlaylistsNoInternetConnection;

  @NonNull
  public final ConstraintLayout yourPlaylistsPlaylistDetailLayout;

  @NonNull
  public final RecyclerView yourPlaylistsPlaylistRecyclerView;

  @NonNull
  public final TextView yourPlaylistsPlaylistsCountTextView;

  @NonNull
  public final OrmTextInputLayout yourPlaylistsSearchView;

  private FragmentYourPlaylistsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingActionButton yourPlaylistsAddNewPlaylistsFab,
      @NonNull BannerView yourPlaylistsBannerView,
      @NonNull ViewHolderPlaylistsEmptyBinding yourPlaylistsEmptyPlaylistView,
      @NonNull AppCompatImageButton yourPlaylistsFilterImageButton,
      @NonNull SwipeRefreshLayout yourPlaylistsFragmentSwipeRefresh,
      @NonNull View yourPlaylistsInfoDivider,
      @NonNull ViewHolderNoInternetConnectionBinding yourPlaylistsNoInternetConnection,
      @NonNull ConstraintLayout yourPlaylistsPlaylistDetailLayout,
      @NonNull RecyclerView yourPlaylistsPlaylistRecyclerView,
      @NonNull TextView yourPlaylistsPlaylistsCountTextView,
      @NonNull OrmTextInputLayout yourPlaylistsSearchView) {
    this.rootView = rootView;
    this.yourPlaylistsAddNewPlaylistsFab = yourPlaylistsAddNewPlaylistsFab;
    this.yourPlaylistsBannerView = yourPlaylistsBannerView;
    this.yourPlaylistsEmptyPlaylistView = yourPlaylistsEmptyPlaylistView;
    this.yourPlaylistsFilterImageButton = yourPlaylistsFilterImageButton;
    this.yourPlaylistsFragmentSwipeRefresh = yourPlaylistsFragmentSwipeRefresh;
    this.yourPlaylistsInfoDivider = yourPlaylistsInfoDivider;
    this.yourPlaylistsNoInternetConnection = yourPlaylistsNoInternetConnection;
    this.yourPlaylistsPlaylistDetailLayout = yourPlaylistsPlaylistDetailLayout;
    this.yourPlaylistsPlaylistRecyclerView = yourPlaylistsPlaylistRecyclerView;
    this.yourPlaylistsPlaylistsCountTextView = yourPlaylistsPlaylistsCountTextView;
    this.yourPlaylistsSearchView = yourPlaylistsSearchView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout's root rather than the parent; a
    // given parent only supplies layout params, and attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_your_playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourPlaylistsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.your_playlists_add_new_playlists_fab;
      FloatingActionButton yourPlaylistsAddNewPlaylistsFab = ViewBindings.findChildViewById(rootView, id);
      if (yourPlaylistsAddNewPlaylistsFab == null) {
        break missingId;
      }

      id = R.id.your_playlists_banner_view;
      BannerView yourPlaylistsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (yourPlaylistsBannerView == null) {
        break missingId;
      }

      id = R.id.your_playlists_empty_playlist_view;
      // Found as a plain View and null-checked here, so a missing include is reported under this
      // id before the nested binding is built from it.
      View yourPlaylistsEmptyPlaylistView = ViewBindings.findChildViewById(rootView, id);
      if (yourPlaylistsEmptyPlaylistView == null) {
        break missingId;
      }
      // Runs in the middle of the lookups, so any exception thrown by the nested bind surfaces
      // before the later ids below are checked.
      ViewHolderPlaylistsEmptyBinding binding_yourPlaylistsEmptyPlaylistView = ViewHolderPlaylistsEmptyBinding.bind(yourPlaylistsEmptyPlaylistView);

      id = R.id.your_playlists_filter_image_button;
      AppCompatImageButton yourPlaylistsFilterImageButton = ViewBindings.findChildViewById(rootView, id);
      if (yourPlaylistsFilterImageButton == null) {
        break missingId;
      }

      // Takes the root itself with no lookup and no null check, so it can never be the reported
      // missing view; a root that is not a SwipeRefreshLayout throws a ClassCastException here,
      // before the remaining lookups.
      SwipeRefreshLayout yourPlaylistsFragmentSwipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.your_playlists_info_divider;
      View yourPlaylistsInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (yourPlaylistsInfoDivider == null) {
        break missingId;
      }

      id = R.id.your_playlists_no_internet_connection;
      View yourPlaylistsNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (yourPlaylistsNoInternetConnection == null) {
        break missingId;
      }
      // Same pattern as the empty-playlist include: a null check under this id first, then the
      // nested binding built from the found view.
      ViewHolderNoInternetConnectionBinding binding_yourPlaylistsNoInternetConnection = ViewHolderNoInternetConnectionBinding.bind(yourPlaylistsNoInternetConnection);

      id = R.id.your_playlists_playlist_detail_layout;
      ConstraintLayout yourPlaylistsPlaylistDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourPlaylistsPlaylistDetailLayout == null) {
        break missingId;
      }

      id = R.id.your_playlists_playlist_recycler_view;
      RecyclerView yourPlaylistsPlaylistRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (yourPlaylistsPlaylistRecyclerView == null) {
        break missingId;
      }

      id = R.id.your_playlists_playlists_count_text_view;
      TextView yourPlaylistsPlaylistsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourPlaylistsPlaylistsCountTextView == null) {
        break missingId;
      }

      id = R.id.your_playlists_search_view;
      OrmTextInputLayout yourPlaylistsSearchView = ViewBindings.findChildViewById(rootView, id);
      if (yourPlaylistsSearchView == null) {
        break missingId;
      }

      // The root is cast again for the private root field; it is the same object already stored as
      // yourPlaylistsFragmentSwipeRefresh.
      return new FragmentYourPlaylistsBinding((SwipeRefreshLayout) rootView,
          yourPlaylistsAddNewPlaylistsFab, yourPlaylistsBannerView,
          binding_yourPlaylistsEmptyPlaylistView, yourPlaylistsFilterImageButton,
          yourPlaylistsFragmentSwipeRefresh, yourPlaylistsInfoDivider,
          binding_yourPlaylistsNoInternetConnection, yourPlaylistsPlaylistDetailLayout,
          yourPlaylistsPlaylistRecyclerView, yourPlaylistsPlaylistsCountTextView,
          yourPlaylistsSearchView);
    }
    // id holds the last id assigned before the break; for example, with the divider missing it
    // names your_playlists_info_divider, because the swipe-refresh step between the filter button
    // and the divider assigns no id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
