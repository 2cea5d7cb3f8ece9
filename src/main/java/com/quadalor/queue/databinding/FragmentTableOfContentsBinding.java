/*
 * Binds the views of the fragment_table_of_contents layout, whose root is a SwipeRefreshLayout.
 * inflate creates the tree and passes the root to bind. bind looks up five children by id and
 * takes the sixth field from the root itself. Any missing child ends bind with an exception naming
 * its id, so an instance never holds a null field.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

public final class FragmentTableOfContentsBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as swiperefreshlayoutToc.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final RecyclerView recyclerviewToc;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutToc;

  @NonNull
  public final AppBarLayout tocAppBarLayout;

  @NonNull
  public final LinearLayout tocContainer;

  @NonNull
  public final MaterialToolbar tocToolbar;

  /**
   * Private, so instances exist only through bind's all-or-nothing lookup.
   */
  private FragmentTableOfContentsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull RecyclerView recyclerviewToc,
      @NonNull SwipeRefreshLayout swiperefreshlayoutToc, @NonNull AppBarLayout tocAppBarLayout,
      @NonNull LinearLayout tocContainer, @NonNull MaterialToolbar tocToolbar) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.recyclerviewToc = recyclerviewToc;
    this.swiperefreshlayoutToc = swiperefreshlayoutToc;
    this.tocAppBarLayout = tocAppBarLayout;
    this.tocContainer = tocContainer;
    this.tocToolbar = tocToolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableOfContentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableOfContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent affects only layout params here. A true attachToParent needs a non-null parent
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_table_of_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableOfContentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, R.id.error_layout);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview_toc;
      RecyclerView recyclerviewToc = ViewBindings.findChildViewById(rootView, R.id.recyclerview_toc);
      if (recyclerviewToc == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it never triggers the missing-view break.
      // The cast throws ClassCastException if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swiperefreshlayoutToc = (SwipeRefreshLayout) rootView;

      // Lookups stop at the first null. With both tocAppBarLayout and tocToolbar absent, only
      // tocAppBarLayout is reported.
      id = R.id.tocAppBarLayout;
      AppBarLayout tocAppBarLayout = ViewBindings.findChildViewById(rootView, R.id.tocAppBarLayout);
      if (tocAppBarLayout == null) {
        break missingId;
      }

      id = R.id.toc_container;
      LinearLayout tocContainer = ViewBindings.findChildViewById(rootView, R.id.toc_container);
      if (tocContainer == null) {
        break missingId;
      }

      id = R.id.tocToolbar;
      MaterialToolbar tocToolbar = ViewBindings.findChildViewById(rootView, R.id.tocToolbar);
      if (tocToolbar == null) {
        break missingId;
      }

      return new FragmentTableOfContentsBinding((SwipeRefreshLayout) rootView, errorLayout,
          recyclerviewToc, swiperefreshlayoutToc, tocAppBarLayout, tocContainer, tocToolbar);
    }
    // id still holds the failed lookup, and getResourceName renders it as a package:id/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
