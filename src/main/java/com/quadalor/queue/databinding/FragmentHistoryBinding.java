/*
 * Binds the history screen's view tree, whose root is a LinearLayout, to typed public fields.
 * inflate builds the tree from R.layout.fragment_history and passes it to bind; bind can also take
 * an existing tree. bind looks up eleven ids in a fixed order and either returns a complete
 * binding or throws naming the first missing id. Unlike a layout rooted at a refresh layout, here
 * the SwipeRefreshLayout is a child found by id, while historyContainer is the root itself.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import oreilly.queue.widget.ListErrorView;
import oreilly.queue.widget.OrmTextInputLayout;
import oreilly.queue.widget.SupportSearchPanelLayout;

/**
 * Each field is set once from bind's results and never reassigned.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerviewSearch;

  @NonNull
  public final BannerView historyBannerview;

  /**
   * The same LinearLayout that getRoot returns, taken from the root rather than looked up by id.
   */
  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final MaterialToolbar historyToolbar;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final ListErrorView listerrorview;

  @NonNull
  public final ListErrorView listerrorviewOffline;

  @NonNull
  public final RelativeLayout modalContentContainer;

  @NonNull
  public final RecyclerView recyclerviewHistory;

  @NonNull
  public final OrmTextInputLayout searchviewHistory;

  @NonNull
  public final SupportSearchPanelLayout supportSearchviewHistory;

  /**
   * A child of the root found by id, so refreshing covers only its part of the tree, not the
   * toolbar above it.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutHistory;

  private FragmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView bannerviewSearch, @NonNull BannerView historyBannerview,
      @NonNull LinearLayout historyContainer, @NonNull MaterialToolbar historyToolbar,
      @NonNull AppBarLayout layoutToolbar, @NonNull ListErrorView listerrorview,
      @NonNull ListErrorView listerrorviewOffline, @NonNull RelativeLayout modalContentContainer,
      @NonNull RecyclerView recyclerviewHistory, @NonNull OrmTextInputLayout searchviewHistory,
      @NonNull SupportSearchPanelLayout supportSearchviewHistory,
      @NonNull SwipeRefreshLayout swiperefreshlayoutHistory) {
    this.rootView = rootView;
    this.bannerviewSearch = bannerviewSearch;
    this.historyBannerview = historyBannerview;
    this.historyContainer = historyContainer;
    this.historyToolbar = historyToolbar;
    this.layoutToolbar = layoutToolbar;
    this.listerrorview = listerrorview;
    this.listerrorviewOffline = listerrorviewOffline;
    this.modalContentContainer = modalContentContainer;
    this.recyclerviewHistory = recyclerviewHistory;
    this.searchviewHistory = searchviewHistory;
    this.supportSearchviewHistory = supportSearchviewHistory;
    this.swiperefreshlayoutHistory = swiperefreshlayoutHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and gets no container layout params.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root, which bind
    // requires; parent is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // Attaching is done here by hand; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, otherwise the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A failed lookup breaks out with id holding that view's id. Example: if bannerview_search is
    // found but history_bannerview is not, id is R.id.history_bannerview and no later view is
    // searched.
    missingId: {
      id = R.id.bannerview_search;
      BannerView bannerviewSearch = ViewBindings.findChildViewById(rootView, id);
      if (bannerviewSearch == null) {
        break missingId;
      }

      id = R.id.history_bannerview;
      BannerView historyBannerview = ViewBindings.findChildViewById(rootView, id);
      if (historyBannerview == null) {
        break missingId;
      }

      // Cast rather than looked up, so a wrong root type fails here with ClassCastException and
      // not with the missing-id message.
      LinearLayout historyContainer = (LinearLayout) rootView;

      id = R.id.historyToolbar;
      MaterialToolbar historyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (historyToolbar == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.listerrorview;
      ListErrorView listerrorview = ViewBindings.findChildViewById(rootView, id);
      if (listerrorview == null) {
        break missingId;
      }

      id = R.id.listerrorview_offline;
      ListErrorView listerrorviewOffline = ViewBindings.findChildViewById(rootView, id);
      if (listerrorviewOffline == null) {
        break missingId;
      }

      id = R.id.modalContentContainer;
      RelativeLayout modalContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (modalContentContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_history;
      RecyclerView recyclerviewHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewHistory == null) {
        break missingId;
      }

      id = R.id.searchview_history;
      // The generic lookup casts on assignment, so a view with this id that is not an
      // OrmTextInputLayout throws ClassCastException instead of counting as missing.
      OrmTextInputLayout searchviewHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchviewHistory == null) {
        break missingId;
      }

      id = R.id.support_searchview_history;
      SupportSearchPanelLayout supportSearchviewHistory = ViewBindings.findChildViewById(rootView, id);
      if (supportSearchviewHistory == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayout_history;
      SwipeRefreshLayout swiperefreshlayoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayoutHistory == null) {
        break missingId;
      }

      // All locals are non-null here; the root is cast again for the private field, the same
      // object as historyContainer.
      return new FragmentHistoryBinding((LinearLayout) rootView, bannerviewSearch,
          historyBannerview, historyContainer, historyToolbar, layoutToolbar, listerrorview,
          listerrorviewOffline, modalContentContainer, recyclerviewHistory, searchviewHistory,
          supportSearchviewHistory, swiperefreshlayoutHistory);
    }
    // The id's full resource name makes the message name the first view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
