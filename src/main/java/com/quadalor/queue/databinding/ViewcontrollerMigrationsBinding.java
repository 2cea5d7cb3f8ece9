/*
 * Binds a layout with a LinearLayout root, keeping typed references to a button, an AppBarLayout,
 * a Toolbar, a nested LinearLayout and a status text view. The inflate overloads build the view
 * tree and pass it to bind, which looks up each required child by id in field order and stops at
 * the first one missing. Only when all five exist does bind call the private constructor. Unlike
 * the ScrollView layout, this root has no field of its own and is reached only through getRoot.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quadalor.queue.R;

public final class ViewcontrollerMigrationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonMigrationsGo;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final LinearLayout linearlayoutMigrations;

  @NonNull
  public final TextView textviewOverallMigrationsStatus;

  @NonNull
  public final Toolbar toolbar;

  private ViewcontrollerMigrationsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonMigrationsGo, @NonNull AppBarLayout layoutToolbar,
      @NonNull LinearLayout linearlayoutMigrations,
      @NonNull TextView textviewOverallMigrationsStatus, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonMigrationsGo = buttonMigrationsGo;
    this.layoutToolbar = layoutToolbar;
    this.linearlayoutMigrations = linearlayoutMigrations;
    this.textviewOverallMigrationsStatus = textviewOverallMigrationsStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerMigrationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerMigrationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The view is attached below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.viewcontroller_migrations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerMigrationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_migrations_go;
      // A view with this id but another class is not caught by the null check: the generic cast
      // fails with ClassCastException on this assignment.
      Button buttonMigrationsGo = ViewBindings.findChildViewById(rootView, id);
      if (buttonMigrationsGo == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.linearlayout_migrations;
      LinearLayout linearlayoutMigrations = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutMigrations == null) {
        break missingId;
      }

      id = R.id.textview_overall_migrations_status;
      TextView textviewOverallMigrationsStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewOverallMigrationsStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so bind accepts any View at compile time but throws
      // ClassCastException here if the root is not a LinearLayout. That happens only after all
      // five children were found.
      return new ViewcontrollerMigrationsBinding((LinearLayout) rootView, buttonMigrationsGo,
          layoutToolbar, linearlayoutMigrations, textviewOverallMigrationsStatus, toolbar);
    }
    // The resource name is looked up only on failure, so a successful bind never reads Resources
    // for names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
