/*
 * Wraps the splash-activity layout, whose ConstraintLayout root holds one required
 * FragmentContainerView. The inflate overloads build the tree and pass it to bind, and bind
 * returns a binding only when the fragment container is found beneath the root. If it is missing,
 * bind throws a NullPointerException naming its id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewcontrollerSplashActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerSplashActivity;

  /**
   * Holds the same object as rootView, set from the root in bind, so this field and getRoot return
   * the same view.
   */
  @NonNull
  public final ConstraintLayout viewcontrollerSplashActivity;

  private ViewcontrollerSplashActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerSplashActivity,
      @NonNull ConstraintLayout viewcontrollerSplashActivity) {
    this.rootView = rootView;
    this.fragmentContainerSplashActivity = fragmentContainerSplashActivity;
    this.viewcontrollerSplashActivity = viewcontrollerSplashActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root rather than the parent; attaching,
    // when asked, happens in the next step.
    View root = inflater.inflate(R.layout.viewcontroller_splash_activity, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerSplashActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id still set.
    int id;
    missingId: {
      id = R.id.fragment_container_splash_activity;
      FragmentContainerView fragmentContainerSplashActivity = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerSplashActivity == null) {
        break missingId;
      }

      // Taken from rootView by a cast instead of a lookup, because the view is the root itself; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout viewcontrollerSplashActivity = (ConstraintLayout) rootView;

      return new ViewcontrollerSplashActivityBinding((ConstraintLayout) rootView,
          fragmentContainerSplashActivity, viewcontrollerSplashActivity);
    }
    // The fragment container is the only id looked up, so it is the only name this message can
    // carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
