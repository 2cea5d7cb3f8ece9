/*
 * Binds the viewcontroller_content_navigation layout, whose ConstraintLayout root holds an
 * AppBarLayout, a MaterialToolbar, a logo ImageView, a BottomNavigationView and two
 * FragmentContainerViews. inflate builds the view tree and attaches it only when asked, then hands
 * the root to bind. bind looks up each child by ID in field order and throws a
 * NullPointerException naming the first absent one. The root is exposed twice: through getRoot and
 * as framelayoutContentNavigation.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quadalor.queue.R;

public final class ViewcontrollerContentNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayoutContentNavigation;

  @NonNull
  public final FragmentContainerView audiobookPlayerFragment;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * The same object as rootView: bind assigns the root here instead of looking it up, so no ID
   * check applies to it.
   */
  @NonNull
  public final ConstraintLayout framelayoutContentNavigation;

  @NonNull
  public final ImageView imageviewDiscoverscreenLogo;

  /**
   * Typed as FragmentContainerView, like audiobookPlayerFragment, so both can host a fragment.
   */
  @NonNull
  public final FragmentContainerView relativelayoutContentContainer;

  @NonNull
  public final MaterialToolbar toolbarContentNavigation;

  /**
   * Private; it takes the root and framelayoutContentNavigation as separate arguments, though bind
   * passes the same view for both.
   */
  private ViewcontrollerContentNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarlayoutContentNavigation,
      @NonNull FragmentContainerView audiobookPlayerFragment,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull ConstraintLayout framelayoutContentNavigation,
      @NonNull ImageView imageviewDiscoverscreenLogo,
      @NonNull FragmentContainerView relativelayoutContentContainer,
      @NonNull MaterialToolbar toolbarContentNavigation) {
    this.rootView = rootView;
    this.appbarlayoutContentNavigation = appbarlayoutContentNavigation;
    this.audiobookPlayerFragment = audiobookPlayerFragment;
    this.bottomNavigationView = bottomNavigationView;
    this.framelayoutContentNavigation = framelayoutContentNavigation;
    this.imageviewDiscoverscreenLogo = imageviewDiscoverscreenLogo;
    this.relativelayoutContentContainer = relativelayoutContentContainer;
    this.toolbarContentNavigation = toolbarContentNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerContentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerContentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so inflate returns the layout's own root for bind; addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.viewcontroller_content_navigation, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerContentNavigationBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks to the throw after this block with id left at the failing ID, so the
    // lookup order decides which ID is reported when several are absent.
    missingId: {
      id = R.id.appbarlayout_content_navigation;
      AppBarLayout appbarlayoutContentNavigation = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayoutContentNavigation == null) {
        break missingId;
      }

      id = R.id.audiobook_player_fragment;
      FragmentContainerView audiobookPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (audiobookPlayerFragment == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before the logo, content container and toolbar are checked.
      ConstraintLayout framelayoutContentNavigation = (ConstraintLayout) rootView;

      id = R.id.imageview_discoverscreen_logo;
      ImageView imageviewDiscoverscreenLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDiscoverscreenLogo == null) {
        break missingId;
      }

      id = R.id.relativelayout_content_container;
      FragmentContainerView relativelayoutContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutContentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_content_navigation;
      MaterialToolbar toolbarContentNavigation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContentNavigation == null) {
        break missingId;
      }

      // This cast repeats the one above and cannot fail once that one has passed.
      return new ViewcontrollerContentNavigationBinding((ConstraintLayout) rootView,
          appbarlayoutContentNavigation, audiobookPlayerFragment, bottomNavigationView,
          framelayoutContentNavigation, imageviewDiscoverscreenLogo,
          relativelayoutContentContainer, toolbarContentNavigation);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
