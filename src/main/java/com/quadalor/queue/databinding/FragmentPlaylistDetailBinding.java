/*
 * Binds an inflated layout whose root is a SwipeRefreshLayout to seventeen public final fields
 * covering its app bar, header pager, search field, divider, overflow button, item list and
 * banner. Either inflate method inflates the layout and passes its root to bind, which fills the
 * fields. Fifteen fields come from id lookups below the root, and the swipe refresh field is the
 * root itself, so two fields hold the same object. bind returns a binding only when every lookup
 * succeeds. Otherwise it stops at the first missing view and throws a NullPointerException naming
 * that view's id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.OrmTextInputLayout;

/**
 * Instances come only from bind, because the constructor is private, and they hold the views
 * without changing them.
 */
public final class FragmentPlaylistDetailBinding implements ViewBinding {
  /**
   * The top view of the layout; bind passes it to the constructor twice, so this field and
   * playlistDetailFragmentSwipeRefresh refer to the same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout playlistDetailContentDetailView;

  @NonNull
  public final AppBarLayout playlistDetailFragmentAppBarLayout;

  @NonNull
  public final CardView playlistDetailFragmentCardSearchView;

  @NonNull
  public final CollapsingToolbarLayout playlistDetailFragmentCollapsingToolbarLayout;

  @NonNull
  public final TabLayout playlistDetailFragmentDotIndicator;

  @NonNull
  public final AppCompatImageButton playlistDetailFragmentFilterImageButton;

  @NonNull
  public final ViewPager2 playlistDetailFragmentHeaderDetailViewPager;

  @NonNull
  public final MaterialDivider playlistDetailFragmentHeaderInfoDivider;

  @NonNull
  public final TextView playlistDetailFragmentItemCountTextView;

  @NonNull
  public final MaterialButton playlistDetailFragmentOverflowMenu;

  @NonNull
  public final LinearLayout playlistDetailFragmentPlaylistHeaderLayout;

  @NonNull
  public final OrmTextInputLayout playlistDetailFragmentSearchView;

  /**
   * Not looked up by id: bind fills it with the root itself, so it matches what getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout playlistDetailFragmentSwipeRefresh;

  @NonNull
  public final MaterialToolbar playlistDetailFragmentToolBar;

  @NonNull
  public final RecyclerView playlistDetailItemDetailRecyclerView;

  @NonNull
  public final BannerView playlistsDetailFragmentBannerView;

  /**
   * Stores its arguments without checks; that none is null rests on bind, the only caller.
   */
  private FragmentPlaylistDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout playlistDetailContentDetailView,
      @NonNull AppBarLayout playlistDetailFragmentAppBarLayout,
      @NonNull CardView playlistDetailFragmentCardSearchView,
      @NonNull CollapsingToolbarLayout playlistDetailFragmentCollapsingToolbarLayout,
      @NonNull TabLayout playlistDetailFragmentDotIndicator,
      @NonNull AppCompatImageButton playlistDetailFragmentFilterImageButton,
      @NonNull ViewPager2 playlistDetailFragmentHeaderDetailViewPager,
      @NonNull MaterialDivider playlistDetailFragmentHeaderInfoDivider,
      @NonNull TextView playlistDetailFragmentItemCountTextView,
      @NonNull MaterialButton playlistDetailFragmentOverflowMenu,
      @NonNull LinearLayout playlistDetailFragmentPlaylistHeaderLayout,
      @NonNull OrmTextInputLayout playlistDetailFragmentSearchView,
      @NonNull SwipeRefreshLayout playlistDetailFragmentSwipeRefresh,
      @NonNull MaterialToolbar playlistDetailFragmentToolBar,
      @NonNull RecyclerView playlistDetailItemDetailRecyclerView,
      @NonNull BannerView playlistsDetailFragmentBannerView) {
    this.rootView = rootView;
    this.playlistDetailContentDetailView = playlistDetailContentDetailView;
    this.playlistDetailFragmentAppBarLayout = playlistDetailFragmentAppBarLayout;
    this.playlistDetailFragmentCardSearchView = playlistDetailFragmentCardSearchView;
    this.playlistDetailFragmentCollapsingToolbarLayout = playlistDetailFragmentCollapsingToolbarLayout;
    this.playlistDetailFragmentDotIndicator = playlistDetailFragmentDotIndicator;
    this.playlistDetailFragmentFilterImageButton = playlistDetailFragmentFilterImageButton;
    this.playlistDetailFragmentHeaderDetailViewPager = playlistDetailFragmentHeaderDetailViewPager;
    this.playlistDetailFragmentHeaderInfoDivider = playlistDetailFragmentHeaderInfoDivider;
    this.playlistDetailFragmentItemCountTextView = playlistDetailFragmentItemCountTextView;
    this.playlistDetailFragmentOverflowMenu = playlistDetailFragmentOverflowMenu;
    this.playlistDetailFragmentPlaylistHeaderLayout = playlistDetailFragmentPlaylistHeaderLayout;
    this.playlistDetailFragmentSearchView = playlistDetailFragmentSearchView;
    this.playlistDetailFragmentSwipeRefresh = playlistDetailFragmentSwipeRefresh;
    this.playlistDetailFragmentToolBar = playlistDetailFragmentToolBar;
    this.playlistDetailItemDetailRecyclerView = playlistDetailItemDetailRecyclerView;
    this.playlistsDetailFragmentBannerView = playlistsDetailFragmentBannerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent, so the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is asked for, so the parent only shapes the root's
    // layout params and addView below does the attaching; that step needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_playlist_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistDetailBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Any break in this block jumps to the error code after it, and id then still holds the view
    // whose lookup failed, since each id is assigned before its search.
    missingId: {
      id = R.id.playlist_detail_content_detail_view;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when no view has the id.
      ConstraintLayout playlistDetailContentDetailView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailContentDetailView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_app_bar_layout;
      AppBarLayout playlistDetailFragmentAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentAppBarLayout == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_card_search_view;
      CardView playlistDetailFragmentCardSearchView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentCardSearchView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_collapsing_toolbar_layout;
      CollapsingToolbarLayout playlistDetailFragmentCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_dot_indicator;
      TabLayout playlistDetailFragmentDotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentDotIndicator == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_filter_image_button;
      AppCompatImageButton playlistDetailFragmentFilterImageButton = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentFilterImageButton == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_header_detail_view_pager;
      ViewPager2 playlistDetailFragmentHeaderDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentHeaderDetailViewPager == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_header_info_divider;
      MaterialDivider playlistDetailFragmentHeaderInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentHeaderInfoDivider == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_item_count_text_view;
      TextView playlistDetailFragmentItemCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentItemCountTextView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_overflow_menu;
      MaterialButton playlistDetailFragmentOverflowMenu = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentOverflowMenu == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_playlist_header_layout;
      LinearLayout playlistDetailFragmentPlaylistHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentPlaylistHeaderLayout == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_search_view;
      OrmTextInputLayout playlistDetailFragmentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentSearchView == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, because the child search never examines
      // rootView itself. This cast runs before the last three lookups, so a root of the wrong type
      // throws ClassCastException here even if a later view is missing.
      SwipeRefreshLayout playlistDetailFragmentSwipeRefresh = (SwipeRefreshLayout) rootView;

      // id is reassigned only after the cast, so a missing toolbar is reported under its own id
      // and not under the previous search field's.
      id = R.id.playlist_detail_fragment_tool_bar;
      MaterialToolbar playlistDetailFragmentToolBar = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentToolBar == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_detail_recycler_view;
      RecyclerView playlistDetailItemDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemDetailRecyclerView == null) {
        break missingId;
      }

      // The fixed order of lookups decides which id is named when several views are missing: only
      // the first failure is reported.
      id = R.id.playlists_detail_fragment_banner_view;
      BannerView playlistsDetailFragmentBannerView = ViewBindings.findChildViewById(rootView, id);
      if (playlistsDetailFragmentBannerView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the root is passed once as rootView
      // and again as the swipe refresh field.
      return new FragmentPlaylistDetailBinding((SwipeRefreshLayout) rootView,
          playlistDetailContentDetailView, playlistDetailFragmentAppBarLayout,
          playlistDetailFragmentCardSearchView, playlistDetailFragmentCollapsingToolbarLayout,
          playlistDetailFragmentDotIndicator, playlistDetailFragmentFilterImageButton,
          playlistDetailFragmentHeaderDetailViewPager, playlistDetailFragmentHeaderInfoDivider,
          playlistDetailFragmentItemCountTextView, playlistDetailFragmentOverflowMenu,
          playlistDetailFragmentPlaylistHeaderLayout, playlistDetailFragmentSearchView,
          playlistDetailFragmentSwipeRefresh, playlistDetailFragmentToolBar,
          playlistDetailItemDetailRecyclerView, playlistsDetailFragmentBannerView);
    }
    // getResourceName gives the full name of the missing id, for example
    // <package>:id/playlists_detail_fragment_banner_view when the banner is absent, and it becomes
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
