/*
 * Binds the ten named child views of an inflated layout whose root is a FrameLayout, including a
 * BannerView, a ListErrorView, a TabLayout and a ViewPager, to public final fields. inflate
 * inflates the layout, optionally adds the root to a parent, and hands it to bind. bind looks each
 * id up in turn and constructs the binding only when all ten are present, so no field of a
 * returned binding is null. A missing view ends the lookup at once with a NullPointerException
 * carrying that view's resource name.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.ListErrorView;

public final class FragmentLiveEventsBinding implements ViewBinding {
  /**
   * The same object bind received, cast to FrameLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerView bannerviewSortedLots;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final LinearLayout linearlayoutContainer;

  @NonNull
  public final ListErrorView listErrorView;

  @NonNull
  public final MaterialToolbar lotsToolbar;

  @NonNull
  public final RelativeLayout modalContentContainer;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutLots;

  @NonNull
  public final TabLayout tabLayoutLots;

  @NonNull
  public final LinearLayout tabLayoutLotsWrapper;

  @NonNull
  public final ViewPager viewPagerLots;

  /**
   * Private and free of checks; the only caller, bind, supplies views that it has already found.
   */
  private FragmentLiveEventsBinding(@NonNull FrameLayout rootView,
      @NonNull BannerView bannerviewSortedLots, @NonNull AppBarLayout layoutToolbar,
      @NonNull LinearLayout linearlayoutContainer, @NonNull ListErrorView listErrorView,
      @NonNull MaterialToolbar lotsToolbar, @NonNull RelativeLayout modalContentContainer,
      @NonNull SwipeRefreshLayout swiperefreshlayoutLots, @NonNull TabLayout tabLayoutLots,
      @NonNull LinearLayout tabLayoutLotsWrapper, @NonNull ViewPager viewPagerLots) {
    this.rootView = rootView;
    this.bannerviewSortedLots = bannerviewSortedLots;
    this.layoutToolbar = layoutToolbar;
    this.linearlayoutContainer = linearlayoutContainer;
    this.listErrorView = listErrorView;
    this.lotsToolbar = lotsToolbar;
    this.modalContentContainer = modalContentContainer;
    this.swiperefreshlayoutLots = swiperefreshlayoutLots;
    this.tabLayoutLots = tabLayoutLots;
    this.tabLayoutLotsWrapper = tabLayoutLotsWrapper;
    this.viewPagerLots = viewPagerLots;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it; the attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveEventsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out of this block to the error code below, with id still naming
    // the view it was searching for.
    missingId: {
      id = R.id.bannerviewSortedLots;
      // findChildViewById searches only below rootView, so an id on the root itself would not be
      // found here.
      BannerView bannerviewSortedLots = ViewBindings.findChildViewById(rootView, id);
      if (bannerviewSortedLots == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.linearlayoutContainer;
      LinearLayout linearlayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutContainer == null) {
        break missingId;
      }

      id = R.id.listErrorView;
      ListErrorView listErrorView = ViewBindings.findChildViewById(rootView, id);
      if (listErrorView == null) {
        break missingId;
      }

      id = R.id.lotsToolbar;
      MaterialToolbar lotsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lotsToolbar == null) {
        break missingId;
      }

      id = R.id.modalContentContainer;
      RelativeLayout modalContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (modalContentContainer == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayoutLots;
      SwipeRefreshLayout swiperefreshlayoutLots = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayoutLots == null) {
        break missingId;
      }

      id = R.id.tabLayoutLots;
      TabLayout tabLayoutLots = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutLots == null) {
        break missingId;
      }

      id = R.id.tabLayoutLotsWrapper;
      LinearLayout tabLayoutLotsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutLotsWrapper == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, every field the constructor needs is in hand.
      id = R.id.viewPagerLots;
      ViewPager viewPagerLots = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLots == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a FrameLayout,
      // even if all ten ids were found.
      return new FragmentLiveEventsBinding((FrameLayout) rootView, bannerviewSortedLots,
          layoutToolbar, linearlayoutContainer, listErrorView, lotsToolbar, modalContentContainer,
          swiperefreshlayoutLots, tabLayoutLots, tabLayoutLotsWrapper, viewPagerLots);
    }
    // Builds the message from the id's full resource name, for example <package>:id/viewPagerLots
    // when the ViewPager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
