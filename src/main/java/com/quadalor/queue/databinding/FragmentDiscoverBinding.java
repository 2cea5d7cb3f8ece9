/*
 * Wraps the discover screen's view tree in one object whose public final fields give typed access
 * to each required child, so callers skip repeated id lookups. An instance comes from inflate,
 * which builds the tree from R.layout.fragment_discover and then binds it, or from bind on a tree
 * that already exists. bind resolves the ids in a fixed order and either returns a binding with
 * every field filled or throws naming the first id it could not find. The root is a
 * SwipeRefreshLayout, and one field is a nested binding for an included section.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.discover.CenterScalingPager;
import oreilly.queue.widget.PagerContainer;

/**
 * Every reference is captured once by bind and never reassigned, so a binding stays tied to the
 * one view tree it was built from.
 */
public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CenterScalingPager centerscalingpagerRecents;

  @NonNull
  public final CenterScalingPager centerscalingpagerRecommended;

  @NonNull
  public final CenterScalingPager centerscalingpagerTrending;

  @NonNull
  public final LinearLayout containerPopularCourse;

  @NonNull
  public final PagerContainer expertContainer;

  @NonNull
  public final RecyclerView expertRecyclerView;

  @NonNull
  public final NestedScrollView linearlayoutDiscoverOnline;

  @NonNull
  public final LinearLayout linearlayoutEmptyDiscover;

  @NonNull
  public final PagerContainer recentsPagerContainer;

  @NonNull
  public final PagerContainer recommendedPagerContainer;

  @NonNull
  public final RecyclerView rvPopularCourses;

  /**
   * A nested binding rather than a view: it is built from the view with id
   * structured_learning_role and gives access to that included layout's own children.
   */
  @NonNull
  public final DashboardFindCoursesLayoutBinding structuredLearningRole;

  /**
   * Not found by id: bind casts the root itself, so this field and getRoot return the same
   * SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutDiscover;

  @NonNull
  public final TextView textviewEmptyDiscoverSubtitle;

  @NonNull
  public final TextView textviewEmptyDiscoverTitle;

  @NonNull
  public final TextView textviewTapToRetry;

  @NonNull
  public final PagerContainer trendingPagerContainer;

  @NonNull
  public final TextView tvSeeAll;

  /**
   * Private, so bind is the only way to build one, and bind has already checked that each
   * looked-up argument is non-null.
   */
  private FragmentDiscoverBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CenterScalingPager centerscalingpagerRecents,
      @NonNull CenterScalingPager centerscalingpagerRecommended,
      @NonNull CenterScalingPager centerscalingpagerTrending,
      @NonNull LinearLayout containerPopularCourse, @NonNull PagerContainer expertContainer,
      @NonNull RecyclerView expertRecyclerView,
      @NonNull NestedScrollView linearlayoutDiscoverOnline,
      @NonNull LinearLayout linearlayoutEmptyDiscover,
      @NonNull PagerContainer recentsPagerContainer,
      @NonNull PagerContainer recommendedPagerContainer, @NonNull RecyclerView rvPopularCourses,
      @NonNull DashboardFindCoursesLayoutBinding structuredLearningRole,
      @NonNull SwipeRefreshLayout swiperefreshlayoutDiscover,
      @NonNull TextView textviewEmptyDiscoverSubtitle,
      @NonNull TextView textviewEmptyDiscoverTitle, @NonNull TextView textviewTapToRetry,
      @NonNull PagerContainer trendingPagerContainer, @NonNull TextView tvSeeAll) {
    this.rootView = rootView;
    this.centerscalingpagerRecents = centerscalingpagerRecents;
    this.centerscalingpagerRecommended = centerscalingpagerRecommended;
    this.centerscalingpagerTrending = centerscalingpagerTrending;
    this.containerPopularCourse = containerPopularCourse;
    this.expertContainer = expertContainer;
    this.expertRecyclerView = expertRecyclerView;
    this.linearlayoutDiscoverOnline = linearlayoutDiscoverOnline;
    this.linearlayoutEmptyDiscover = linearlayoutEmptyDiscover;
    this.recentsPagerContainer = recentsPagerContainer;
    this.recommendedPagerContainer = recommendedPagerContainer;
    this.rvPopularCourses = rvPopularCourses;
    this.structuredLearningRole = structuredLearningRole;
    this.swiperefreshlayoutDiscover = swiperefreshlayoutDiscover;
    this.textviewEmptyDiscoverSubtitle = textviewEmptyDiscoverSubtitle;
    this.textviewEmptyDiscoverTitle = textviewEmptyDiscoverTitle;
    this.textviewTapToRetry = textviewTapToRetry;
    this.trendingPagerContainer = trendingPagerContainer;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it directly.
   */
  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the step below, so the value returned here is the layout's own root, which bind
    // needs, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A tree that lacks a required id makes this call throw, so the problem shows up at inflation
    // rather than at first use of a field.
    return bind(root);
  }

  /**
   * rootView must be a SwipeRefreshLayout, otherwise the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A break out of this labelled block skips the return and falls to the error path with id
    // still holding the id that failed. Example: if centerscalingpager_recents is found but
    // centerscalingpager_recommended is not, id is R.id.centerscalingpager_recommended when the
    // block exits, and the later ids are never looked up.
    missingId: {
      id = R.id.centerscalingpager_recents;
      // findChildViewById is generic, so the cast to CenterScalingPager happens on assignment; a
      // view with this id but another type throws ClassCastException here instead of taking the
      // missing-id path.
      CenterScalingPager centerscalingpagerRecents = ViewBindings.findChildViewById(rootView, id);
      if (centerscalingpagerRecents == null) {
        break missingId;
      }

      id = R.id.centerscalingpager_recommended;
      CenterScalingPager centerscalingpagerRecommended = ViewBindings.findChildViewById(rootView, id);
      if (centerscalingpagerRecommended == null) {
        break missingId;
      }

      id = R.id.centerscalingpager_trending;
      CenterScalingPager centerscalingpagerTrending = ViewBindings.findChildViewById(rootView, id);
      if (centerscalingpagerTrending == null) {
        break missingId;
      }

      id = R.id.container_popular_course;
      LinearLayout containerPopularCourse = ViewBindings.findChildViewById(rootView, id);
      if (containerPopularCourse == null) {
        break missingId;
      }

      id = R.id.expertContainer;
      PagerContainer expertContainer = ViewBindings.findChildViewById(rootView, id);
      if (expertContainer == null) {
        break missingId;
      }

      id = R.id.expertRecyclerView;
      RecyclerView expertRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (expertRecyclerView == null) {
        break missingId;
      }

      id = R.id.linearlayout_discover_online;
      NestedScrollView linearlayoutDiscoverOnline = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDiscoverOnline == null) {
        break missingId;
      }

      id = R.id.linearlayout_empty_discover;
      LinearLayout linearlayoutEmptyDiscover = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutEmptyDiscover == null) {
        break missingId;
      }

      id = R.id.recents_pager_container;
      PagerContainer recentsPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentsPagerContainer == null) {
        break missingId;
      }

      id = R.id.recommended_pager_container;
      PagerContainer recommendedPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendedPagerContainer == null) {
        break missingId;
      }

      id = R.id.rv_popular_courses;
      RecyclerView rvPopularCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvPopularCourses == null) {
        break missingId;
      }

      id = R.id.structured_learning_role;
      View structuredLearningRole = ViewBindings.findChildViewById(rootView, id);
      if (structuredLearningRole == null) {
        break missingId;
      }
      // Binding the included layout waits until its container is known to exist; what that binding
      // requires of the subtree is decided by its own bind method.
      DashboardFindCoursesLayoutBinding binding_structuredLearningRole = DashboardFindCoursesLayoutBinding.bind(structuredLearningRole);

      // The root is reused rather than looked up by id, so a failing cast here is not reported
      // through the missing-id path.
      SwipeRefreshLayout swiperefreshlayoutDiscover = (SwipeRefreshLayout) rootView;

      id = R.id.textview_empty_discover_subtitle;
      TextView textviewEmptyDiscoverSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyDiscoverSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_empty_discover_title;
      TextView textviewEmptyDiscoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyDiscoverTitle == null) {
        break missingId;
      }

      id = R.id.textview_tap_to_retry;
      TextView textviewTapToRetry = ViewBindings.findChildViewById(rootView, id);
      if (textviewTapToRetry == null) {
        break missingId;
      }

      id = R.id.trending_pager_container;
      PagerContainer trendingPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (trendingPagerContainer == null) {
        break missingId;
      }

      id = R.id.tv_see_all;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // Every local is non-null at this point, which is what keeps the constructor's NonNull
      // parameters true.
      return new FragmentDiscoverBinding((SwipeRefreshLayout) rootView, centerscalingpagerRecents,
          centerscalingpagerRecommended, centerscalingpagerTrending, containerPopularCourse,
          expertContainer, expertRecyclerView, linearlayoutDiscoverOnline,
          linearlayoutEmptyDiscover, recentsPagerContainer, recommendedPagerContainer,
          rvPopularCourses, binding_structuredLearningRole, swiperefreshlayoutDiscover,
          textviewEmptyDiscoverSubtitle, textviewEmptyDiscoverTitle, textviewTapToRetry,
          trendingPagerContainer, tvSeeAll);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object; only
    // the first missing id is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
