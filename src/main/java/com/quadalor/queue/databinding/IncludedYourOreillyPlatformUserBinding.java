/*
 * Inflates or wraps a ConstraintLayout-rooted view tree and gives typed, non-null access to
 * twenty-two of its child views, among them three RecyclerViews, three PagerContainers, several
 * ImageView and TextView pairs, a ConstraintLayout Group and a Guideline. Both inflate overloads
 * end in bind, and bind is the only place an instance is built. It looks up every ID in a fixed
 * order, stops at the first one that is absent and throws with that ID's resource name. All fields
 * are final and set once in the private constructor, so a binding keeps pointing at the view tree
 * it was bound to.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.PagerContainer;

/**
 * Instances exist only after every required child has been found, so each public field can be read
 * without a null check.
 */
public final class IncludedYourOreillyPlatformUserBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind stores the passed root here after casting it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout constraintlayoutNavigationParent;

  @NonNull
  public final TextView discoverContent;

  @NonNull
  public final LinearLayout downloadContainer;

  @NonNull
  public final PagerContainer downloadedContentPagerContainer;

  @NonNull
  public final ImageView downloadsIcon;

  @NonNull
  public final TextView downloadsLabel;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references, so one call can show or hide a whole set of views together.
   */
  @NonNull
  public final Group groupUserWithoutActivity;

  @NonNull
  public final LinearLayout highlightsContainer;

  @NonNull
  public final ImageView highlightsIcon;

  @NonNull
  public final TextView highlightsLabel;

  @NonNull
  public final PagerContainer lotsPagerContainer;

  /**
   * A Guideline draws nothing; it only gives other views in the ConstraintLayout a position to
   * constrain against.
   */
  @NonNull
  public final Guideline marginStartGuideline;

  /**
   * Declared as plain View, so bind accepts whatever view class carries this ID in the layout.
   */
  @NonNull
  public final View navigationAnchor;

  @NonNull
  public final LinearLayout playlistsContainer;

  @NonNull
  public final ImageView playlistsIcon;

  @NonNull
  public final TextView playlistsLabel;

  @NonNull
  public final PagerContainer recentActivityPagerContainer;

  @NonNull
  public final RecyclerView recyclerviewDownloadedContent;

  @NonNull
  public final RecyclerView recyclerviewLotsRegistered;

  @NonNull
  public final RecyclerView recyclerviewRecentActivity;

  @NonNull
  public final TextView startExploring;

  @NonNull
  public final TextView wantToLearn;

  /**
   * Only bind calls this, after it has checked every argument against null. The parameter order
   * must match the argument list in bind exactly, because neighbouring parameters of the same type
   * would be swapped without a compile error.
   */
  private IncludedYourOreillyPlatformUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout constraintlayoutNavigationParent, @NonNull TextView discoverContent,
      @NonNull LinearLayout downloadContainer,
      @NonNull PagerContainer downloadedContentPagerContainer, @NonNull ImageView downloadsIcon,
      @NonNull TextView downloadsLabel, @NonNull Group groupUserWithoutActivity,
      @NonNull LinearLayout highlightsContainer, @NonNull ImageView highlightsIcon,
      @NonNull TextView highlightsLabel, @NonNull PagerContainer lotsPagerContainer,
      @NonNull Guideline marginStartGuideline, @NonNull View navigationAnchor,
      @NonNull LinearLayout playlistsContainer, @NonNull ImageView playlistsIcon,
      @NonNull TextView playlistsLabel,
      @NonNull PagerContainer recentActivityPagerContainer,
      @NonNull RecyclerView recyclerviewDownloadedContent,
      @NonNull RecyclerView recyclerviewLotsRegistered,
      @NonNull RecyclerView recyclerviewRecentActivity, @NonNull TextView startExploring,
      @NonNull TextView wantToLearn) {
    this.rootView = rootView;
    this.constraintlayoutNavigationParent = constraintlayoutNavigationParent;
    this.discoverContent = discoverContent;
    this.downloadContainer = downloadContainer;
    this.downloadedContentPagerContainer = downloadedContentPagerContainer;
    this.downloadsIcon = downloadsIcon;
    this.downloadsLabel = downloadsLabel;
    this.groupUserWithoutActivity = groupUserWithoutActivity;
    this.highlightsContainer = highlightsContainer;
    this.highlightsIcon = highlightsIcon;
    this.highlightsLabel = highlightsLabel;
    this.lotsPagerContainer = lotsPagerContainer;
    this.marginStartGuideline = marginStartGuideline;
    this.navigationAnchor = navigationAnchor;
    this.playlistsContainer = playlistsContainer;
    this.playlistsIcon = playlistsIcon;
    this.playlistsLabel = playlistsLabel;
    this.recentActivityPagerContainer = recentActivityPagerContainer;
    this.recyclerviewDownloadedContent = recyclerviewDownloadedContent;
    this.recyclerviewLotsRegistered = recyclerviewLotsRegistered;
    this.recyclerviewRecentActivity = recyclerviewRecentActivity;
    this.startExploring = startExploring;
    this.wantToLearn = wantToLearn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that was passed to bind, narrowed to ConstraintLayout by the
    // override's return type.
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout attributes are not
   * resolved against any container.
   */
  @NonNull
  public static IncludedYourOreillyPlatformUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is called on
   * it.
   */
  @NonNull
  public static IncludedYourOreillyPlatformUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false while still supplying the parent lets the inflater build
    // layout params from that parent. It also returns the new root itself rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.included_your_oreilly_platform_user, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root pointing at the inflated view, so the binding is built
      // from that same view in either case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedYourOreillyPlatformUserBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each lookup that returns null breaks out of this block, which skips the return below and
    // falls through to the exception. Lookups run in field order and stop at the first missing
    // view. For example, if discover_content is absent, the first lookup succeeds, the second sets
    // id to R.id.discover_content and breaks, and no later ID is checked.
    missingId: {
      id = R.id.constraintlayout_navigation_parent;
      // findChildViewById returns null when nothing under rootView has the ID; its generic result
      // is cast to the declared local type at this assignment.
      LinearLayout constraintlayoutNavigationParent = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutNavigationParent == null) {
        break missingId;
      }

      id = R.id.discover_content;
      TextView discoverContent = ViewBindings.findChildViewById(rootView, id);
      if (discoverContent == null) {
        break missingId;
      }

      id = R.id.download_container;
      LinearLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.downloaded_content_pager_container;
      PagerContainer downloadedContentPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadedContentPagerContainer == null) {
        break missingId;
      }

      id = R.id.downloads_icon;
      ImageView downloadsIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadsIcon == null) {
        break missingId;
      }

      id = R.id.downloads_label;
      TextView downloadsLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadsLabel == null) {
        break missingId;
      }

      id = R.id.group_user_without_activity;
      Group groupUserWithoutActivity = ViewBindings.findChildViewById(rootView, id);
      if (groupUserWithoutActivity == null) {
        break missingId;
      }

      id = R.id.highlights_container;
      LinearLayout highlightsContainer = ViewBindings.findChildViewById(rootView, id);
      if (highlightsContainer == null) {
        break missingId;
      }

      id = R.id.highlights_icon;
      ImageView highlightsIcon = ViewBindings.findChildViewById(rootView, id);
      if (highlightsIcon == null) {
        break missingId;
      }

      id = R.id.highlights_label;
      TextView highlightsLabel = ViewBindings.findChildViewById(rootView, id);
      if (highlightsLabel == null) {
        break missingId;
      }

      id = R.id.lots_pager_container;
      PagerContainer lotsPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (lotsPagerContainer == null) {
        break missingId;
      }

      id = R.id.margin_start_guideline;
      Guideline marginStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (marginStartGuideline == null) {
        break missingId;
      }

      id = R.id.navigation_anchor;
      View navigationAnchor = ViewBindings.findChildViewById(rootView, id);
      if (navigationAnchor == null) {
        break missingId;
      }

      id = R.id.playlists_container;
      LinearLayout playlistsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playlistsContainer == null) {
        break missingId;
      }

      id = R.id.playlists_icon;
      ImageView playlistsIcon = ViewBindings.findChildViewById(rootView, id);
      if (playlistsIcon == null) {
        break missingId;
      }

      id = R.id.playlists_label;
      TextView playlistsLabel = ViewBindings.findChildViewById(rootView, id);
      if (playlistsLabel == null) {
        break missingId;
      }

      id = R.id.recent_activity_pager_container;
      PagerContainer recentActivityPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentActivityPagerContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_downloaded_content;
      RecyclerView recyclerviewDownloadedContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDownloadedContent == null) {
        break missingId;
      }

      id = R.id.recyclerview_lots_registered;
      RecyclerView recyclerviewLotsRegistered = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLotsRegistered == null) {
        break missingId;
      }

      id = R.id.recyclerview_recent_activity;
      RecyclerView recyclerviewRecentActivity = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRecentActivity == null) {
        break missingId;
      }

      id = R.id.start_exploring;
      TextView startExploring = ViewBindings.findChildViewById(rootView, id);
      if (startExploring == null) {
        break missingId;
      }

      id = R.id.want_to_learn;
      TextView wantToLearn = ViewBindings.findChildViewById(rootView, id);
      if (wantToLearn == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups have succeeded. The cast assumes the layout's
      // root is a ConstraintLayout and throws ClassCastException otherwise.
      return new IncludedYourOreillyPlatformUserBinding((ConstraintLayout) rootView,
          constraintlayoutNavigationParent, discoverContent, downloadContainer,
          downloadedContentPagerContainer, downloadsIcon, downloadsLabel, groupUserWithoutActivity,
          highlightsContainer, highlightsIcon, highlightsLabel, lotsPagerContainer,
          marginStartGuideline, navigationAnchor, playlistsContainer, playlistsIcon, playlistsLabel,
          recentActivityPagerContainer, recyclerviewDownloadedContent, recyclerviewLotsRegistered,
          recyclerviewRecentActivity, startExploring, wantToLearn);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so the
    // message names the missing view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the view's name, so a layout that lacks any one required
    // ID fails as soon as it is bound rather than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
