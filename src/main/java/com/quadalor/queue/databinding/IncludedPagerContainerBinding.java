/*
 * Holds direct references to the nine child views of the pager container layout, so callers reach
 * them without repeated lookups. Unlike the other bindings here, inflate adds the layout's content
 * straight into the supplied parent and then binds that parent, so the parent itself becomes the
 * root. bind looks up each child by ID in a fixed order and builds the instance only when all nine
 * are found; otherwise it throws with the name of the first missing ID. The constructor is private
 * and is called only from bind, so every instance has all nine views set.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class IncludedPagerContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView pagerContainerDescription;

  @NonNull
  public final FrameLayout pagerContainerEmptyState;

  @NonNull
  public final LinearLayout pagerContainerLoader;

  @NonNull
  public final ProgressBar pagerContainerProgressbar;

  @NonNull
  public final ImageView pagerContainerStatus;

  @NonNull
  public final TextView pagerContainerStatusLabel;

  @NonNull
  public final TextView pagerContainerTitle;

  @NonNull
  public final RelativeLayout pagerContainerTitleContainer;

  @NonNull
  public final TextView pagerContainerTitleSeeAll;

  private IncludedPagerContainerBinding(@NonNull View rootView,
      @NonNull TextView pagerContainerDescription, @NonNull FrameLayout pagerContainerEmptyState,
      @NonNull LinearLayout pagerContainerLoader, @NonNull ProgressBar pagerContainerProgressbar,
      @NonNull ImageView pagerContainerStatus, @NonNull TextView pagerContainerStatusLabel,
      @NonNull TextView pagerContainerTitle,
      @NonNull RelativeLayout pagerContainerTitleContainer,
      @NonNull TextView pagerContainerTitleSeeAll) {
    this.rootView = rootView;
    this.pagerContainerDescription = pagerContainerDescription;
    this.pagerContainerEmptyState = pagerContainerEmptyState;
    this.pagerContainerLoader = pagerContainerLoader;
    this.pagerContainerProgressbar = pagerContainerProgressbar;
    this.pagerContainerStatus = pagerContainerStatus;
    this.pagerContainerStatusLabel = pagerContainerStatusLabel;
    this.pagerContainerTitle = pagerContainerTitle;
    this.pagerContainerTitleContainer = pagerContainerTitleContainer;
    this.pagerContainerTitleSeeAll = pagerContainerTitleSeeAll;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the instance came from inflate, this is the parent that inflate received, not a view
    // created from the layout.
    return rootView;
  }

  @NonNull
  public static IncludedPagerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are inflated directly into it and then
    // searched there; a null parent would leave nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent; its return value is
    // ignored because bind works from parent.
    inflater.inflate(R.layout.included_pager_container, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludedPagerContainerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its ID in id before searching, so a break leaves id naming
    // the view that was missing, and the return inside the block skips the throw below.
    missingId: {
      id = R.id.pager_container_description;
      TextView pagerContainerDescription = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainerDescription == null) {
        break missingId;
      }

      id = R.id.pager_container_empty_state;
      FrameLayout pagerContainerEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainerEmptyState == null) {
        break missingId;
      }

      id = R.id.pager_container_loader;
      LinearLayout pagerContainerLoader = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainerLoader == null) {
        break missingId;
      }

      id = R.id.pager_container_progressbar;
      ProgressBar pagerContainerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainerProgressbar == null) {
        break missingId;
      }

      id = R.id.pager_container_status;
      ImageView pagerContainerStatus = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainerStatus == null) {
        break missingId;
      }

      id = R.id.pager_container_status_label;
      TextView pagerContainerStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainerStatusLabel == null) {
        break missingId;
      }

      id = R.id.pager_container_title;
      TextView pagerContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainerTitle == null) {
        break missingId;
      }

      id = R.id.pager_container_title_container;
      RelativeLayout pagerContainerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainerTitleContainer == null) {
        break missingId;
      }

      id = R.id.pager_container_title_see_all;
      TextView pagerContainerTitleSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainerTitleSeeAll == null) {
        break missingId;
      }

      return new IncludedPagerContainerBinding(rootView, pagerContainerDescription,
          pagerContainerEmptyState, pagerContainerLoader, pagerContainerProgressbar,
          pagerContainerStatus, pagerContainerStatusLabel, pagerContainerTitle,
          pagerContainerTitleContainer, pagerContainerTitleSeeAll);
    }
    // Reached only by a break. The resource name turns the numeric ID into a readable one for the
    // message; if, say, the third lookup fails, the message names the loader ID and the remaining
    // six are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
