/*
 * Wraps one inflated layout whose root is a ScrollView and keeps typed references to its four
 * buttons and its text view, so callers reach them without repeated id lookups. Both inflate
 * overloads build the view tree and hand it to bind, which resolves each required child in field
 * order and calls the private constructor only once all of them are found. A caller can also call
 * bind directly on a tree inflated elsewhere. The fields are final and set once, so a binding
 * describes a single view tree for its whole life.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewcontrollerMigrations2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonMigrationsAccept;

  @NonNull
  public final Button buttonMigrationsComplete;

  @NonNull
  public final Button buttonMigrationsRetry;

  @NonNull
  public final Button buttonMigrationsSkip;

  /**
   * Same object as the root returned by getRoot, exposed under its layout name.
   */
  @NonNull
  public final ScrollView scrollviewMigrations;

  @NonNull
  public final TextView textviewMigrations;

  private ViewcontrollerMigrations2Binding(@NonNull ScrollView rootView,
      @NonNull Button buttonMigrationsAccept, @NonNull Button buttonMigrationsComplete,
      @NonNull Button buttonMigrationsRetry, @NonNull Button buttonMigrationsSkip,
      @NonNull ScrollView scrollviewMigrations, @NonNull TextView textviewMigrations) {
    this.rootView = rootView;
    this.buttonMigrationsAccept = buttonMigrationsAccept;
    this.buttonMigrationsComplete = buttonMigrationsComplete;
    this.buttonMigrationsRetry = buttonMigrationsRetry;
    this.buttonMigrationsSkip = buttonMigrationsSkip;
    this.scrollviewMigrations = scrollviewMigrations;
    this.textviewMigrations = textviewMigrations;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerMigrations2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerMigrations2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a hard-coded false lets the inflater build layout parameters from parent
    // without attaching. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.viewcontroller_migrations_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerMigrations2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_migrations_accept;
      // findChildViewById returns null rather than throwing when no view below rootView has this
      // id, which is why every lookup is followed by a null check.
      Button buttonMigrationsAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonMigrationsAccept == null) {
        break missingId;
      }

      id = R.id.button_migrations_complete;
      Button buttonMigrationsComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonMigrationsComplete == null) {
        break missingId;
      }

      id = R.id.button_migrations_retry;
      Button buttonMigrationsRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonMigrationsRetry == null) {
        break missingId;
      }

      id = R.id.button_migrations_skip;
      Button buttonMigrationsSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonMigrationsSkip == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a ScrollView throws
      // ClassCastException, but only after all four buttons were found.
      ScrollView scrollviewMigrations = (ScrollView) rootView;

      id = R.id.textview_migrations;
      TextView textviewMigrations = ViewBindings.findChildViewById(rootView, id);
      if (textviewMigrations == null) {
        break missingId;
      }

      return new ViewcontrollerMigrations2Binding((ScrollView) rootView, buttonMigrationsAccept,
          buttonMigrationsComplete, buttonMigrationsRetry, buttonMigrationsSkip,
          scrollviewMigrations, textviewMigrations);
    }
    // Example: if the accept and complete buttons exist but the retry button does not, id still
    // holds R.id.button_migrations_retry. The skip button and the text view are never looked up,
    // and the message names the retry id as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
