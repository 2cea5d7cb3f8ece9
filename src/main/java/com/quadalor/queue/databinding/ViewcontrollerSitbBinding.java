/*
 * Binds the viewcontroller_sitb layout, whose root is a LinearLayout, to eleven typed view fields.
 * inflate loads the layout and hands the root to bind, which looks up each view by id in a fixed
 * order and builds the binding through the private constructor. The views are a text input, a
 * content container, an app bar and toolbar, a status row with text and two progress bars, a
 * results list with its message text, and a cancel text. The first absent view stops binding with
 * a NullPointerException naming its id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

import oreilly.queue.widget.OrmTextInputLayout;

public final class ViewcontrollerSitbBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is typed LinearLayout because bind casts to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OrmTextInputLayout editTextSitb;

  @NonNull
  public final FrameLayout framelayoutSitbContentContainer;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final LinearLayout linearLayoutSitbStatus;

  @NonNull
  public final ProgressBar progressBarDeterminateSitb;

  @NonNull
  public final ProgressBar progressBarSpinnerSitb;

  @NonNull
  public final RecyclerView recyclerViewSitbResults;

  @NonNull
  public final TextView textViewSitbResultsMessage;

  @NonNull
  public final TextView textViewSitbSearchCancel;

  @NonNull
  public final TextView textViewSitbStatus;

  @NonNull
  public final MaterialToolbar toolbarSitb;

  /**
   * Arguments are stored one to one in fields. bind must pass them in this exact order, because
   * neighbouring parameters share types: two ProgressBars, then three TextViews after the list. A
   * swap there would still compile and would bind the wrong views.
   */
  private ViewcontrollerSitbBinding(@NonNull LinearLayout rootView,
      @NonNull OrmTextInputLayout editTextSitb,
      @NonNull FrameLayout framelayoutSitbContentContainer,
      @NonNull AppBarLayout layoutToolbar,
      @NonNull LinearLayout linearLayoutSitbStatus,
      @NonNull ProgressBar progressBarDeterminateSitb,
      @NonNull ProgressBar progressBarSpinnerSitb,
      @NonNull RecyclerView recyclerViewSitbResults,
      @NonNull TextView textViewSitbResultsMessage,
      @NonNull TextView textViewSitbSearchCancel, @NonNull TextView textViewSitbStatus,
      @NonNull MaterialToolbar toolbarSitb) {
    this.rootView = rootView;
    this.editTextSitb = editTextSitb;
    this.framelayoutSitbContentContainer = framelayoutSitbContentContainer;
    this.layoutToolbar = layoutToolbar;
    this.linearLayoutSitbStatus = linearLayoutSitbStatus;
    this.progressBarDeterminateSitb = progressBarDeterminateSitb;
    this.progressBarSpinnerSitb = progressBarSpinnerSitb;
    this.recyclerViewSitbResults = recyclerViewSitbResults;
    this.textViewSitbResultsMessage = textViewSitbResultsMessage;
    this.textViewSitbSearchCancel = textViewSitbSearchCancel;
    this.textViewSitbStatus = textViewSitbStatus;
    this.toolbarSitb = toolbarSitb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerSitbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no parent-derived layout parameters and is not attached;
    // the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerSitbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that parent only supplies layout parameters.
    // When attachToParent is true, addView is called on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.viewcontroller_sitb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerSitbBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it still holds the id that failed. For example,
    // if the lookup of progressBarSpinnerSitb returns null, the later ids are never tried and the
    // message names progressBarSpinnerSitb, even if views after it are also missing.
    missingId: {
      id = R.id.editTextSitb;
      OrmTextInputLayout editTextSitb = ViewBindings.findChildViewById(rootView, id);
      if (editTextSitb == null) {
        break missingId;
      }

      id = R.id.framelayoutSitbContentContainer;
      FrameLayout framelayoutSitbContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutSitbContentContainer == null) {
        break missingId;
      }

      // This app bar is looked up under R.id.layout_toolbar, so the layout must give the app bar
      // that id or binding stops here.
      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.linearLayoutSitbStatus;
      LinearLayout linearLayoutSitbStatus = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSitbStatus == null) {
        break missingId;
      }

      id = R.id.progressBarDeterminateSitb;
      ProgressBar progressBarDeterminateSitb = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDeterminateSitb == null) {
        break missingId;
      }

      id = R.id.progressBarSpinnerSitb;
      ProgressBar progressBarSpinnerSitb = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinnerSitb == null) {
        break missingId;
      }

      id = R.id.recyclerViewSitbResults;
      RecyclerView recyclerViewSitbResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSitbResults == null) {
        break missingId;
      }

      id = R.id.textViewSitbResultsMessage;
      TextView textViewSitbResultsMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewSitbResultsMessage == null) {
        break missingId;
      }

      id = R.id.textViewSitbSearchCancel;
      TextView textViewSitbSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSitbSearchCancel == null) {
        break missingId;
      }

      id = R.id.textViewSitbStatus;
      TextView textViewSitbStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewSitbStatus == null) {
        break missingId;
      }

      id = R.id.toolbarSitb;
      MaterialToolbar toolbarSitb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSitb == null) {
        break missingId;
      }

      // The root is cast only once all eleven lookups succeed, so a root that is not a
      // LinearLayout surfaces as ClassCastException, not the missing-id error.
      return new ViewcontrollerSitbBinding((LinearLayout) rootView, editTextSitb,
          framelayoutSitbContentContainer, layoutToolbar, linearLayoutSitbStatus,
          progressBarDeterminateSitb, progressBarSpinnerSitb, recyclerViewSitbResults,
          textViewSitbResultsMessage, textViewSitbSearchCancel, textViewSitbStatus, toolbarSitb);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // the readable resource name, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
