/*
 * Holds typed references to the views of the viewcontroller_work_detail layout, so callers reach
 * them without repeated ID lookups. Either inflate overload creates the layout and passes the new
 * root to bind. bind finds every required child by ID, casts the root to SwipeRefreshLayout and
 * hands all references to the private constructor. Each reference is final once built, so a
 * binding stays tied to the one view tree it was made from. A layout lacking any required ID makes
 * bind throw, naming the first missing ID in lookup order.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;
import oreilly.queue.widget.ProgressEllipsis;
import oreilly.queue.widget.RotatingImageView;

public final class ViewcontrollerWorkDetailBinding implements ViewBinding {
  /**
   * The inflated layout's root, exposed only through getRoot and the same object as
   * swiperefreshlayoutWorkDetail.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayoutWorkDetail;

  @NonNull
  public final Button buttonView;

  @NonNull
  public final CoordinatorLayout coordinatorlayoutWorkDetail;

  @NonNull
  public final TextView detailScreenDownloadButtonLabel;

  @NonNull
  public final DownloadStateIndicator detailScreenDownloadIndicator;

  @NonNull
  public final LinearLayout downloadLayoutAction;

  @NonNull
  public final ProgressEllipsis endlessRowProgress;

  @NonNull
  public final FloatingActionButton fabWorkDetail;

  @NonNull
  public final FrameLayout framelayoutSyncContainer;

  @NonNull
  public final ImageView imageviewDetailCover;

  @NonNull
  public final RotatingImageView imageviewSyncIcon;

  @NonNull
  public final LinearLayout linearlayoutContainer;

  @NonNull
  public final LinearLayout linearlayoutDetailAction;

  @NonNull
  public final RelativeLayout relativelayoutProgress;

  @NonNull
  public final LinearLayout relativelayoutWorkDetailHeader;

  /**
   * Not found by ID: bind fills it with the root itself cast to SwipeRefreshLayout, so it and
   * getRoot return the same view.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutWorkDetail;

  @NonNull
  public final TabLayout tablayoutWorkDetail;

  @NonNull
  public final TextView textviewCompletionTime;

  @NonNull
  public final TextView textviewCompletionTimeTitle;

  @NonNull
  public final TextView textviewContentType;

  @NonNull
  public final TextView textviewContributors;

  @NonNull
  public final TextView textviewReleaseDate;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewpagerWorkDetail;

  /**
   * Private so every instance comes from bind, which has already checked that each argument is
   * non-null; the constructor only stores them.
   */
  private ViewcontrollerWorkDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbarlayoutWorkDetail, @NonNull Button buttonView,
      @NonNull CoordinatorLayout coordinatorlayoutWorkDetail,
      @NonNull TextView detailScreenDownloadButtonLabel,
      @NonNull DownloadStateIndicator detailScreenDownloadIndicator,
      @NonNull LinearLayout downloadLayoutAction, @NonNull ProgressEllipsis endlessRowProgress,
      @NonNull FloatingActionButton fabWorkDetail,
      @NonNull FrameLayout framelayoutSyncContainer, @NonNull ImageView imageviewDetailCover,
      @NonNull RotatingImageView imageviewSyncIcon, @NonNull LinearLayout linearlayoutContainer,
      @NonNull LinearLayout linearlayoutDetailAction,
      @NonNull RelativeLayout relativelayoutProgress,
      @NonNull LinearLayout relativelayoutWorkDetailHeader,
      @NonNull SwipeRefreshLayout swiperefreshlayoutWorkDetail,
      @NonNull TabLayout tablayoutWorkDetail, @NonNull TextView textviewCompletionTime,
      @NonNull TextView textviewCompletionTimeTitle, @NonNull TextView textviewContentType,
      @NonNull TextView textviewContributors, @NonNull TextView textviewReleaseDate,
      @NonNull TextView textviewTitle, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewpagerWorkDetail) {
    this.rootView = rootView;
    this.appbarlayoutWorkDetail = appbarlayoutWorkDetail;
    this.buttonView = buttonView;
    this.coordinatorlayoutWorkDetail = coordinatorlayoutWorkDetail;
    this.detailScreenDownloadButtonLabel = detailScreenDownloadButtonLabel;
    this.detailScreenDownloadIndicator = detailScreenDownloadIndicator;
    this.downloadLayoutAction = downloadLayoutAction;
    this.endlessRowProgress = endlessRowProgress;
    this.fabWorkDetail = fabWorkDetail;
    this.framelayoutSyncContainer = framelayoutSyncContainer;
    this.imageviewDetailCover = imageviewDetailCover;
    this.imageviewSyncIcon = imageviewSyncIcon;
    this.linearlayoutContainer = linearlayoutContainer;
    this.linearlayoutDetailAction = linearlayoutDetailAction;
    this.relativelayoutProgress = relativelayoutProgress;
    this.relativelayoutWorkDetailHeader = relativelayoutWorkDetailHeader;
    this.swiperefreshlayoutWorkDetail = swiperefreshlayoutWorkDetail;
    this.tablayoutWorkDetail = tablayoutWorkDetail;
    this.textviewCompletionTime = textviewCompletionTime;
    this.textviewCompletionTimeTitle = textviewCompletionTimeTitle;
    this.textviewContentType = textviewContentType;
    this.textviewContributors = textviewContributors;
    this.textviewReleaseDate = textviewReleaseDate;
    this.textviewTitle = textviewTitle;
    this.toolbar = toolbar;
    this.viewpagerWorkDetail = viewpagerWorkDetail;
  }

  /**
   * Satisfies ViewBinding; the result is the same SwipeRefreshLayout that is stored in
   * swiperefreshlayoutWorkDetail.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes get no container to resolve against
   * and the root is not attached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static ViewcontrollerWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, when asked, adds the root to parent by hand.
   * Parent's layout params still apply to the root during inflation, while bind receives the
   * inflated root rather than the parent that an attaching inflate would return. A true
   * attachToParent with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static ViewcontrollerWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewcontroller_work_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerWorkDetailBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it still names the view that was not
    // found, which the error message after the block reports.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the throw below, and
    // only a full run reaches the return inside.
    missingId: {
      id = R.id.appbarlayout_work_detail;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view carries the ID. A view of the wrong class fails here with a ClassCastException
      // instead.
      AppBarLayout appbarlayoutWorkDetail = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayoutWorkDetail == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and the first null ends them. If both button_view and
      // toolbar were missing, only button_view would be reported, because id still holds it when
      // the break happens.
      id = R.id.button_view;
      Button buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.coordinatorlayout_work_detail;
      CoordinatorLayout coordinatorlayoutWorkDetail = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayoutWorkDetail == null) {
        break missingId;
      }

      id = R.id.detail_screen_download_button_label;
      TextView detailScreenDownloadButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailScreenDownloadButtonLabel == null) {
        break missingId;
      }

      id = R.id.detail_screen_download_indicator;
      DownloadStateIndicator detailScreenDownloadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (detailScreenDownloadIndicator == null) {
        break missingId;
      }

      id = R.id.download_layout_action;
      LinearLayout downloadLayoutAction = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayoutAction == null) {
        break missingId;
      }

      id = R.id.endless_row_progress;
      ProgressEllipsis endlessRowProgress = ViewBindings.findChildViewById(rootView, id);
      if (endlessRowProgress == null) {
        break missingId;
      }

      id = R.id.fab_work_detail;
      FloatingActionButton fabWorkDetail = ViewBindings.findChildViewById(rootView, id);
      if (fabWorkDetail == null) {
        break missingId;
      }

      id = R.id.framelayout_sync_container;
      FrameLayout framelayoutSyncContainer = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutSyncContainer == null) {
        break missingId;
      }

      id = R.id.imageview_detail_cover;
      ImageView imageviewDetailCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDetailCover == null) {
        break missingId;
      }

      id = R.id.imageview_sync_icon;
      RotatingImageView imageviewSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSyncIcon == null) {
        break missingId;
      }

      id = R.id.linearlayout_container;
      LinearLayout linearlayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutContainer == null) {
        break missingId;
      }

      id = R.id.linearlayout_detail_action;
      LinearLayout linearlayoutDetailAction = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDetailAction == null) {
        break missingId;
      }

      id = R.id.relativelayout_progress;
      RelativeLayout relativelayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutProgress == null) {
        break missingId;
      }

      id = R.id.relativelayout_work_detail_header;
      LinearLayout relativelayoutWorkDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutWorkDetailHeader == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this slot never causes a break; a root that
      // is not a SwipeRefreshLayout throws ClassCastException instead of the missing-ID error.
      SwipeRefreshLayout swiperefreshlayoutWorkDetail = (SwipeRefreshLayout) rootView;

      // id is reassigned before each lookup; without that step a failure here would report the
      // previous view's ID.
      id = R.id.tablayout_work_detail;
      TabLayout tablayoutWorkDetail = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutWorkDetail == null) {
        break missingId;
      }

      id = R.id.textview_completion_time;
      TextView textviewCompletionTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewCompletionTime == null) {
        break missingId;
      }

      id = R.id.textview_completion_time_title;
      TextView textviewCompletionTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewCompletionTimeTitle == null) {
        break missingId;
      }

      id = R.id.textview_content_type;
      TextView textviewContentType = ViewBindings.findChildViewById(rootView, id);
      if (textviewContentType == null) {
        break missingId;
      }

      id = R.id.textview_contributors;
      TextView textviewContributors = ViewBindings.findChildViewById(rootView, id);
      if (textviewContributors == null) {
        break missingId;
      }

      id = R.id.textview_release_date;
      TextView textviewReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewReleaseDate == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager_work_detail;
      ViewPager2 viewpagerWorkDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerWorkDetail == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for the rootView slot,
      // giving the same object as swiperefreshlayoutWorkDetail.
      return new ViewcontrollerWorkDetailBinding((SwipeRefreshLayout) rootView,
          appbarlayoutWorkDetail, buttonView, coordinatorlayoutWorkDetail,
          detailScreenDownloadButtonLabel, detailScreenDownloadIndicator, downloadLayoutAction,
          endlessRowProgress, fabWorkDetail, framelayoutSyncContainer, imageviewDetailCover,
          imageviewSyncIcon, linearlayoutContainer, linearlayoutDetailAction, relativelayoutProgress,
          relativelayoutWorkDetailHeader, swiperefreshlayoutWorkDetail, tablayoutWorkDetail,
          textviewCompletionTime, textviewCompletionTimeTitle, textviewContentType,
          textviewContributors, textviewReleaseDate, textviewTitle, toolbar, viewpagerWorkDetail);
    }
    // Turns the numeric ID into its name via Resources.getResourceName so the message is readable;
    // a missing textview_title, for example, yields a name ending in id/textview_title.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a layout that lacks a view bind requires; every view found
    // before the failure is discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
