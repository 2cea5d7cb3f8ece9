/*
 * Gives typed, final references to the views of the viewcontroller_downloaded_chapters layout, so
 * callers use fields instead of repeated id lookups. Either inflate overload builds the view tree
 * from that layout and passes its root to bind. bind finds each required child by id, stops with
 * an exception naming the first one absent, and otherwise hands them all to the private
 * constructor. The root is a SwipeRefreshLayout that getRoot returns and that
 * swiperefreshlayoutDownloads also holds, so both refer to the same object.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quadalor.queue.R;

import oreilly.queue.widget.ListErrorView;

public final class ViewcontrollerDownloadedChaptersBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayoutDownloads;

  @NonNull
  public final Button buttonDownloadedChapterOpenDetail;

  @NonNull
  public final CoordinatorLayout coordinatorlayoutDownloads;

  @NonNull
  public final ImageView imageviewDetailCover;

  @NonNull
  public final RelativeLayout layoutDetailHeader;

  @NonNull
  public final ListErrorView listerrorview;

  @NonNull
  public final RecyclerView recyclerviewChapters;

  /**
   * Not found by id like the other fields: bind fills it by casting the root itself, so it aliases
   * rootView rather than naming a child view.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutDownloads;

  @NonNull
  public final TextView textviewDetailAuthors;

  @NonNull
  public final TextView textviewDetailTitle;

  @NonNull
  public final TextView textviewDownloadStorageSummary;

  @NonNull
  public final TextView textviewEmptyList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes a view for every argument only after
   * each lookup has returned non-null.
   */
  private ViewcontrollerDownloadedChaptersBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbarlayoutDownloads, @NonNull Button buttonDownloadedChapterOpenDetail,
      @NonNull CoordinatorLayout coordinatorlayoutDownloads, @NonNull ImageView imageviewDetailCover,
      @NonNull RelativeLayout layoutDetailHeader, @NonNull ListErrorView listerrorview,
      @NonNull RecyclerView recyclerviewChapters,
      @NonNull SwipeRefreshLayout swiperefreshlayoutDownloads,
      @NonNull TextView textviewDetailAuthors, @NonNull TextView textviewDetailTitle,
      @NonNull TextView textviewDownloadStorageSummary, @NonNull TextView textviewEmptyList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarlayoutDownloads = appbarlayoutDownloads;
    this.buttonDownloadedChapterOpenDetail = buttonDownloadedChapterOpenDetail;
    this.coordinatorlayoutDownloads = coordinatorlayoutDownloads;
    this.imageviewDetailCover = imageviewDetailCover;
    this.layoutDetailHeader = layoutDetailHeader;
    this.listerrorview = listerrorview;
    this.recyclerviewChapters = recyclerviewChapters;
    this.swiperefreshlayoutDownloads = swiperefreshlayoutDownloads;
    this.textviewDetailAuthors = textviewDetailAuthors;
    this.textviewDetailTitle = textviewDetailTitle;
    this.textviewDownloadStorageSummary = textviewDownloadStorageSummary;
    this.textviewEmptyList = textviewEmptyList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerDownloadedChaptersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerDownloadedChaptersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a constant false lets the inflater build layout params from the root's
    // layout attributes for that parent type, while any attaching is left to addView below.
    View root = inflater.inflate(R.layout.viewcontroller_downloaded_chapters, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerDownloadedChaptersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below. id still holds the id being
    // searched at that moment, so the message names the first missing view in this order. The
    // return inside the block runs only when all lookups succeed.
    missingId: {
      id = R.id.appbarlayout_downloads;
      // Searches the views below rootView for this id; null means the layout has no view with it.
      AppBarLayout appbarlayoutDownloads = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayoutDownloads == null) {
        break missingId;
      }

      id = R.id.button_downloaded_chapter_open_detail;
      Button buttonDownloadedChapterOpenDetail = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadedChapterOpenDetail == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout_downloads;
      CoordinatorLayout coordinatorlayoutDownloads = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayoutDownloads == null) {
        break missingId;
      }

      id = R.id.imageview_detail_cover;
      ImageView imageviewDetailCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDetailCover == null) {
        break missingId;
      }

      id = R.id.layout_detail_header;
      RelativeLayout layoutDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailHeader == null) {
        break missingId;
      }

      id = R.id.listerrorview;
      ListErrorView listerrorview = ViewBindings.findChildViewById(rootView, id);
      if (listerrorview == null) {
        break missingId;
      }

      id = R.id.recyclerview_chapters;
      RecyclerView recyclerviewChapters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewChapters == null) {
        break missingId;
      }

      // The root is cast rather than looked up. It is reached only after the seven lookups above
      // succeed, and a root of another type fails here with ClassCastException instead of the
      // missing-view error.
      SwipeRefreshLayout swiperefreshlayoutDownloads = (SwipeRefreshLayout) rootView;

      id = R.id.textview_detail_authors;
      TextView textviewDetailAuthors = ViewBindings.findChildViewById(rootView, id);
      if (textviewDetailAuthors == null) {
        break missingId;
      }

      id = R.id.textview_detail_title;
      TextView textviewDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewDetailTitle == null) {
        break missingId;
      }

      id = R.id.textview_download_storage_summary;
      TextView textviewDownloadStorageSummary = ViewBindings.findChildViewById(rootView, id);
      if (textviewDownloadStorageSummary == null) {
        break missingId;
      }

      id = R.id.textview_empty_list;
      TextView textviewEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ViewcontrollerDownloadedChaptersBinding((SwipeRefreshLayout) rootView,
          appbarlayoutDownloads, buttonDownloadedChapterOpenDetail, coordinatorlayoutDownloads,
          imageviewDetailCover, layoutDetailHeader, listerrorview, recyclerviewChapters,
          swiperefreshlayoutDownloads, textviewDetailAuthors, textviewDetailTitle,
          textviewDownloadStorageSummary, textviewEmptyList, toolbar);
    }
    // For example, if textview_empty_list is absent, id equals R.id.textview_empty_list here, and
    // getResourceName returns a name of the form package:id/textview_empty_list, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
