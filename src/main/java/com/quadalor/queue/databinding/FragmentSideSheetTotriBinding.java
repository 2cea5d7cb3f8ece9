/*
 * Holds typed references to the views of the fragment_side_sheet_totri layout so callers can reach
 * them without repeated id lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each required child by id and hands them all to the private constructor. If
 * any child is missing, bind throws instead of returning a partial binding, so every public field
 * is non-null once an instance exists. The root is a CoordinatorLayout, reachable both through
 * getRoot and through rootContainer.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

import oreilly.queue.widget.ProgressEllipsis;
import oreilly.queue.widget.WorkProgressBarLayout;

public final class FragmentSideSheetTotriBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and returned by getRoot as the view to display or
   * attach.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout coverContainer;

  @NonNull
  public final ProgressEllipsis endlessRowProgress;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDetailCover;

  @NonNull
  public final WorkProgressBarLayout layoutWorkProgress;

  @NonNull
  public final RelativeLayout relativelayoutProgress;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout rootContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentSideSheetTotriBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout coverContainer,
      @NonNull ProgressEllipsis endlessRowProgress, @NonNull ImageView ivClose,
      @NonNull ImageView ivDetailCover, @NonNull WorkProgressBarLayout layoutWorkProgress,
      @NonNull RelativeLayout relativelayoutProgress, @NonNull CoordinatorLayout rootContainer,
      @NonNull TabLayout tabLayout, @NonNull TextView tvBookName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.coverContainer = coverContainer;
    this.endlessRowProgress = endlessRowProgress;
    this.ivClose = ivClose;
    this.ivDetailCover = ivDetailCover;
    this.layoutWorkProgress = layoutWorkProgress;
    this.relativelayoutProgress = relativelayoutProgress;
    this.rootContainer = rootContainer;
    this.tabLayout = tabLayout;
    this.tvBookName = tvBookName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSideSheetTotriBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSideSheetTotriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params, and attaching is done separately below.
    // A true attachToParent with a null parent therefore fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_side_sheet_totri, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws even after addView
    // has already changed the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSideSheetTotriBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover_container;
      RelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, R.id.cover_container);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.endless_row_progress;
      ProgressEllipsis endlessRowProgress = ViewBindings.findChildViewById(rootView, R.id.endless_row_progress);
      if (endlessRowProgress == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_detail_cover;
      ImageView ivDetailCover = ViewBindings.findChildViewById(rootView, R.id.iv_detail_cover);
      if (ivDetailCover == null) {
        break missingId;
      }

      id = R.id.layout_work_progress;
      WorkProgressBarLayout layoutWorkProgress = ViewBindings.findChildViewById(rootView, R.id.layout_work_progress);
      if (layoutWorkProgress == null) {
        break missingId;
      }

      id = R.id.relativelayout_progress;
      RelativeLayout relativelayoutProgress = ViewBindings.findChildViewById(rootView, R.id.relativelayout_progress);
      if (relativelayoutProgress == null) {
        break missingId;
      }

      // There is no lookup or break here because this view is the root itself. The cast throws
      // ClassCastException if the layout's root is not a CoordinatorLayout.
      CoordinatorLayout rootContainer = (CoordinatorLayout) rootView;

      // Lookups run in field order and stop at the first null. If both tabLayout and viewPager
      // were missing, only tabLayout's id would be reported.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, R.id.tv_book_name);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentSideSheetTotriBinding((CoordinatorLayout) rootView, container,
          coverContainer, endlessRowProgress, ivClose, ivDetailCover, layoutWorkProgress,
          relativelayoutProgress, rootContainer, tabLayout, tvBookName, viewPager);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns it into a name of the form package:id/entry, such as one ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
