/*
 * Binds the viewcontroller_download_manager layout: a FrameLayout root holding a ListErrorView and
 * a RecyclerView. inflate creates the tree and attaches it only when asked before bind resolves
 * both children by ID. bind throws a NullPointerException naming the first absent ID.
 * frameLayoutContainer and getRoot refer to the same FrameLayout.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.ListErrorView;

public final class ViewcontrollerDownloadManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up: bind assigns the cast root here, so it is always the object getRoot returns.
   */
  @NonNull
  public final FrameLayout frameLayoutContainer;

  @NonNull
  public final ListErrorView listerrorview;

  @NonNull
  public final RecyclerView recyclerviewDownloads;

  private ViewcontrollerDownloadManagerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutContainer, @NonNull ListErrorView listerrorview,
      @NonNull RecyclerView recyclerviewDownloads) {
    this.rootView = rootView;
    this.frameLayoutContainer = frameLayoutContainer;
    this.listerrorview = listerrorview;
    this.recyclerviewDownloads = recyclerviewDownloads;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here; a true attachToParent adds the root through addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.viewcontroller_download_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerDownloadManagerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a FrameLayout throws ClassCastException before
      // any child lookup runs.
      FrameLayout frameLayoutContainer = (FrameLayout) rootView;

      id = R.id.listerrorview;
      ListErrorView listerrorview = ViewBindings.findChildViewById(rootView, id);
      if (listerrorview == null) {
        break missingId;
      }

      id = R.id.recyclerview_downloads;
      RecyclerView recyclerviewDownloads = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDownloads == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as frameLayoutContainer.
      return new ViewcontrollerDownloadManagerBinding((FrameLayout) rootView, frameLayoutContainer,
          listerrorview, recyclerviewDownloads);
    }
    // Reached only by a break, with id set to the lookup that failed; listerrorview is checked
    // before recyclerview_downloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
