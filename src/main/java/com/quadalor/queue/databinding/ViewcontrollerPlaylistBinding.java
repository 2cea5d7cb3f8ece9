/*
 * Binds a layout with a SwipeRefreshLayout root to fourteen typed references, one of which is a
 * nested binding for an included layout rather than a view. The inflate overloads build the tree
 * and pass it to bind. bind looks up each required child in field order and stops at the first
 * missing one. It turns the included view into an IncludedPlaylistEmptyBinding before going on,
 * and constructs the binding only when every lookup has succeeded. Several fields hold project
 * widget classes, so each lookup must find a view of exactly the declared class or a subclass, or
 * the assignment fails. The root is held twice: as rootView and as swiperefreshlayoutPlaylist.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.ListErrorView;
import oreilly.queue.widget.OrmTextInputLayout;
import oreilly.queue.widget.SupportSearchPanelLayout;
import oreilly.queue.widget.WrapTallestContentViewPager;

public final class ViewcontrollerPlaylistBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayoutPlaylist;

  @NonNull
  public final BannerView bannerViewAction;

  @NonNull
  public final CoordinatorLayout coordinatorlayoutPlaylist;

  /**
   * Holds the nested binding for the included layout, not the included view itself. Its own fields
   * come from IncludedPlaylistEmptyBinding.bind.
   */
  @NonNull
  public final IncludedPlaylistEmptyBinding includedPlaylistEmpty;

  @NonNull
  public final ListErrorView listerrorview;

  @NonNull
  public final RelativeLayout modalContentContainer;

  @NonNull
  public final RecyclerView recyclerviewPlaylist;

  /**
   * Typed as LinearLayout. The assignment in bind throws ClassCastException if the view with this
   * id is of another class.
   */
  @NonNull
  public final LinearLayout relativelayoutPlaylistHeader;

  @NonNull
  public final OrmTextInputLayout searchviewPlaylist;

  @NonNull
  public final SupportSearchPanelLayout supportSearchviewPlaylistDetail;

  /**
   * Same object as rootView, so getRoot and this field can be used interchangeably.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutPlaylist;

  @NonNull
  public final TabLayout tablayoutPlaylist;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WrapTallestContentViewPager viewpagerPlaylist;

  private ViewcontrollerPlaylistBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbarlayoutPlaylist, @NonNull BannerView bannerViewAction,
      @NonNull CoordinatorLayout coordinatorlayoutPlaylist,
      @NonNull IncludedPlaylistEmptyBinding includedPlaylistEmpty,
      @NonNull ListErrorView listerrorview, @NonNull RelativeLayout modalContentContainer,
      @NonNull RecyclerView recyclerviewPlaylist,
      @NonNull LinearLayout relativelayoutPlaylistHeader,
      @NonNull OrmTextInputLayout searchviewPlaylist,
      @NonNull SupportSearchPanelLayout supportSearchviewPlaylistDetail,
      @NonNull SwipeRefreshLayout swiperefreshlayoutPlaylist, @NonNull TabLayout tablayoutPlaylist,
      @NonNull MaterialToolbar toolbar, @NonNull WrapTallestContentViewPager viewpagerPlaylist) {
    this.rootView = rootView;
    this.appbarlayoutPlaylist = appbarlayoutPlaylist;
    this.bannerViewAction = bannerViewAction;
    this.coordinatorlayoutPlaylist = coordinatorlayoutPlaylist;
    this.includedPlaylistEmpty = includedPlaylistEmpty;
    this.listerrorview = listerrorview;
    this.modalContentContainer = modalContentContainer;
    this.recyclerviewPlaylist = recyclerviewPlaylist;
    this.relativelayoutPlaylistHeader = relativelayoutPlaylistHeader;
    this.searchviewPlaylist = searchviewPlaylist;
    this.supportSearchviewPlaylistDetail = supportSearchviewPlaylistDetail;
    this.swiperefreshlayoutPlaylist = swiperefreshlayoutPlaylist;
    this.tablayoutPlaylist = tablayoutPlaylist;
    this.toolbar = toolbar;
    this.viewpagerPlaylist = viewpagerPlaylist;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root has no container layout parameters until a caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters because attach is forced to false. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.viewcontroller_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerPlaylistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbarlayout_playlist;
      AppBarLayout appbarlayoutPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayoutPlaylist == null) {
        break missingId;
      }

      id = R.id.banner_view_action;
      // BannerView and the other project widgets come back through the same generic cast, so a
      // view with this id of another class fails here with ClassCastException, not through the
      // null check.
      BannerView bannerViewAction = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewAction == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout_playlist;
      CoordinatorLayout coordinatorlayoutPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayoutPlaylist == null) {
        break missingId;
      }

      id = R.id.included_playlist_empty;
      // Looked up as a plain View because the included layout is handled by
      // IncludedPlaylistEmptyBinding.bind on the next step. A missing include is reported here
      // under its own id.
      View includedPlaylistEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includedPlaylistEmpty == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups, so anything that bind raises surfaces
      // before later ids such as R.id.listerrorview are checked.
      IncludedPlaylistEmptyBinding binding_includedPlaylistEmpty = IncludedPlaylistEmptyBinding.bind(includedPlaylistEmpty);

      id = R.id.listerrorview;
      ListErrorView listerrorview = ViewBindings.findChildViewById(rootView, id);
      if (listerrorview == null) {
        break missingId;
      }

      id = R.id.modalContentContainer;
      RelativeLayout modalContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (modalContentContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_playlist;
      RecyclerView recyclerviewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPlaylist == null) {
        break missingId;
      }

      id = R.id.relativelayout_playlist_header;
      LinearLayout relativelayoutPlaylistHeader = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutPlaylistHeader == null) {
        break missingId;
      }

      id = R.id.searchview_playlist;
      OrmTextInputLayout searchviewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (searchviewPlaylist == null) {
        break missingId;
      }

      id = R.id.support_searchview_playlist_detail;
      SupportSearchPanelLayout supportSearchviewPlaylistDetail = ViewBindings.findChildViewById(rootView, id);
      if (supportSearchviewPlaylistDetail == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root itself. A root that is not a
      // SwipeRefreshLayout throws ClassCastException here, after the first nine children were
      // found.
      SwipeRefreshLayout swiperefreshlayoutPlaylist = (SwipeRefreshLayout) rootView;

      id = R.id.tablayout_playlist;
      TabLayout tablayoutPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutPlaylist == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager_playlist;
      WrapTallestContentViewPager viewpagerPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerPlaylist == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and swiperefreshlayoutPlaylist end
      // up holding the same object.
      return new ViewcontrollerPlaylistBinding((SwipeRefreshLayout) rootView, appbarlayoutPlaylist,
          bannerViewAction, coordinatorlayoutPlaylist, binding_includedPlaylistEmpty, listerrorview,
          modalContentContainer, recyclerviewPlaylist, relativelayoutPlaylistHeader, searchviewPlaylist,
          supportSearchviewPlaylistDetail, swiperefreshlayoutPlaylist, tablayoutPlaylist, toolbar,
          viewpagerPlaylist);
    }
    // Example: if only R.id.viewpager_playlist is missing, every earlier step runs first,
    // including binding the include and the root cast. Then id holds the view pager's id, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
