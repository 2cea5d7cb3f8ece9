/*
 * Binds the viewcontroller_filter layout, whose root is a TouchConsumerLinearLayout, to a done
 * Button, an AppBarLayout, a RecyclerView and a MaterialToolbar. inflate creates the tree and
 * calls bind, which finds the four children by id in order. It throws NullPointerException naming
 * the first absent one, or else builds the binding through the private constructor.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

import oreilly.queue.widget.TouchConsumerLinearLayout;

public final class ViewcontrollerFilterBinding implements ViewBinding {
  @NonNull
  private final TouchConsumerLinearLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final RecyclerView recyclerviewFilters;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance is built by bind after all four children are found.
   */
  private ViewcontrollerFilterBinding(@NonNull TouchConsumerLinearLayout rootView,
      @NonNull Button buttonDone, @NonNull AppBarLayout layoutToolbar,
      @NonNull RecyclerView recyclerviewFilters, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.layoutToolbar = layoutToolbar;
    this.recyclerviewFilters = recyclerviewFilters;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public TouchConsumerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching waits for addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewcontroller_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks to the throw with id still naming the view being searched, so the first
    // missing child in this order is reported.
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerview_filters;
      RecyclerView recyclerviewFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFilters == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root of another type throws
      // ClassCastException.
      return new ViewcontrollerFilterBinding((TouchConsumerLinearLayout) rootView, buttonDone,
          layoutToolbar, recyclerviewFilters, toolbar);
    }
    // For example, with recyclerview_filters absent, the message ends in a name of the form
    // package:id/recyclerview_filters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
