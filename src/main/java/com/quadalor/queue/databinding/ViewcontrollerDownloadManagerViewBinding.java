/*
 * Binds the viewcontroller_download_manager_view layout, whose SwipeRefreshLayout root holds a
 * BannerView, an AppBarLayout, a MaterialToolbar, a RelativeLayout, a RecyclerView, a
 * SupportSearchPanelLayout, an OrmTextInputLayout and an included layout. inflate creates the
 * tree, attaches it only when asked and hands the root to bind. bind resolves each child by ID in
 * field order, wraps the included view in its own IncludedDownloadManagerEmptyBinding, and throws
 * a NullPointerException naming the first absent ID. The root is exposed both by getRoot and as
 * swiperefreshlayoutDownloads.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.OrmTextInputLayout;
import oreilly.queue.widget.SupportSearchPanelLayout;

public final class ViewcontrollerDownloadManagerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final BannerView downloadsBannerview;

  @NonNull
  public final MaterialToolbar downloadsToolBar;

  /**
   * A nested binding rather than a View; the included layout's views are reached through its
   * fields.
   */
  @NonNull
  public final IncludedDownloadManagerEmptyBinding emptyView;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final RelativeLayout modalContentContainer;

  @NonNull
  public final RecyclerView recyclerviewDownloads;

  @NonNull
  public final SupportSearchPanelLayout searchviewCountDownloads;

  @NonNull
  public final OrmTextInputLayout searchviewDownloads;

  /**
   * The same object as rootView; bind assigns the cast root instead of looking it up.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutDownloads;

  /**
   * Receives the nested binding already built for the included layout, not its raw view.
   */
  private ViewcontrollerDownloadManagerViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull BannerView downloadsBannerview, @NonNull MaterialToolbar downloadsToolBar,
      @NonNull IncludedDownloadManagerEmptyBinding emptyView,
      @NonNull AppBarLayout layoutToolbar, @NonNull RelativeLayout modalContentContainer,
      @NonNull RecyclerView recyclerviewDownloads,
      @NonNull SupportSearchPanelLayout searchviewCountDownloads,
      @NonNull OrmTextInputLayout searchviewDownloads,
      @NonNull SwipeRefreshLayout swiperefreshlayoutDownloads) {
    this.rootView = rootView;
    this.downloadsBannerview = downloadsBannerview;
    this.downloadsToolBar = downloadsToolBar;
    this.emptyView = emptyView;
    this.layoutToolbar = layoutToolbar;
    this.modalContentContainer = modalContentContainer;
    this.recyclerviewDownloads = recyclerviewDownloads;
    this.searchviewCountDownloads = searchviewCountDownloads;
    this.searchviewDownloads = searchviewDownloads;
    this.swiperefreshlayoutDownloads = swiperefreshlayoutDownloads;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerDownloadManagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerDownloadManagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false, so the layout root, not the parent, comes back for bind; a true
    // attachToParent then adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.viewcontroller_download_manager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerDownloadManagerViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out with id still naming it, so only the first missing view in this
    // order is reported.
    missingId: {
      id = R.id.downloads_bannerview;
      BannerView downloadsBannerview = ViewBindings.findChildViewById(rootView, id);
      if (downloadsBannerview == null) {
        break missingId;
      }

      id = R.id.downloadsToolBar;
      MaterialToolbar downloadsToolBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadsToolBar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Looked up as a plain View because this ID marks the included layout; its children are
      // resolved by the nested bind below.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs only once the included root is found; any exception the nested bind throws leaves
      // this method at once, before the lookups after it run.
      IncludedDownloadManagerEmptyBinding binding_emptyView = IncludedDownloadManagerEmptyBinding.bind(emptyView);

      id = R.id.layoutToolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.modalContentContainer;
      RelativeLayout modalContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (modalContentContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_downloads;
      RecyclerView recyclerviewDownloads = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDownloads == null) {
        break missingId;
      }

      id = R.id.searchview_count_downloads;
      SupportSearchPanelLayout searchviewCountDownloads = ViewBindings.findChildViewById(rootView, id);
      if (searchviewCountDownloads == null) {
        break missingId;
      }

      id = R.id.searchview_downloads;
      OrmTextInputLayout searchviewDownloads = ViewBindings.findChildViewById(rootView, id);
      if (searchviewDownloads == null) {
        break missingId;
      }

      // The root is cast after all eight lookups, so a root that is not a SwipeRefreshLayout fails
      // only once every child has been found.
      SwipeRefreshLayout swiperefreshlayoutDownloads = (SwipeRefreshLayout) rootView;

      return new ViewcontrollerDownloadManagerViewBinding((SwipeRefreshLayout) rootView,
          downloadsBannerview, downloadsToolBar, binding_emptyView, layoutToolbar,
          modalContentContainer, recyclerviewDownloads, searchviewCountDownloads, searchviewDownloads,
          swiperefreshlayoutDownloads);
    }
    // The message carries the resource name of the failing ID, resolved through rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
