/*
 * Binds the eleven views of the fragment_sitb layout, whose root is a LinearLayout, to public
 * fields. The inflate overloads create the view tree and delegate to bind. bind looks up every
 * child under the root by id, in a fixed order, and builds the binding only when all are found. A
 * single missing view aborts the whole bind with an exception naming that view's id. The fields
 * are final, so a binding keeps pointing at the views of the tree it was built from.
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

public final class FragmentSitbBinding implements ViewBinding {
  /**
   * The layout's top-level LinearLayout; getRoot returns it, and no public field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as OrmTextInputLayout. The generic lookup in bind yields whatever type this field
   * declares, so a different widget under editTextSitb fails with ClassCastException at that
   * assignment, not with the missing-view exception.
   */
  @NonNull
  public final OrmTextInputLayout editTextSitb;

  @NonNull
  public final FrameLayout framelayoutSitbContentContainer;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final LinearLayout linearLayoutSitbStatus;

  /**
   * Both progress bars are required. The layout must contain each of them even if only one is
   * shown at a time, or bind throws.
   */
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
   * Private, so only bind can build an instance, after every argument has been checked for null.
   */
  private FragmentSitbBinding(@NonNull LinearLayout rootView,
      @NonNull OrmTextInputLayout editTextSitb,
      @NonNull FrameLayout framelayoutSitbContentContainer, @NonNull AppBarLayout layoutToolbar,
      @NonNull LinearLayout linearLayoutSitbStatus,
      @NonNull ProgressBar progressBarDeterminateSitb, @NonNull ProgressBar progressBarSpinnerSitb,
      @NonNull RecyclerView recyclerViewSitbResults, @NonNull TextView textViewSitbResultsMessage,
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
  public static FragmentSitbBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attach, leaving the root without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSitbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false attaches nothing here. The parent only supplies layout
    // params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_sitb, parent, false);
    // A true attachToParent requires a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path serves both inflation and an already existing view tree.
    return bind(root);
  }

  @NonNull
  public static FragmentSitbBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block is the single exit for every failed lookup. A break skips the constructor
    // call and falls through to the exception after the block.
    missingId: {
      id = R.id.editTextSitb;
      OrmTextInputLayout editTextSitb = ViewBindings.findChildViewById(rootView, R.id.editTextSitb);
      if (editTextSitb == null) {
        break missingId;
      }

      id = R.id.framelayoutSitbContentContainer;
      FrameLayout framelayoutSitbContentContainer = ViewBindings.findChildViewById(rootView, R.id.framelayoutSitbContentContainer);
      if (framelayoutSitbContentContainer == null) {
        break missingId;
      }

      // The resource id is layout_toolbar while the field is layoutToolbar. Each lookup's id must
      // match the layout file, not the field name.
      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, R.id.layout_toolbar);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.linearLayoutSitbStatus;
      LinearLayout linearLayoutSitbStatus = ViewBindings.findChildViewById(rootView, R.id.linearLayoutSitbStatus);
      if (linearLayoutSitbStatus == null) {
        break missingId;
      }

      id = R.id.progressBarDeterminateSitb;
      ProgressBar progressBarDeterminateSitb = ViewBindings.findChildViewById(rootView, R.id.progressBarDeterminateSitb);
      if (progressBarDeterminateSitb == null) {
        break missingId;
      }

      id = R.id.progressBarSpinnerSitb;
      ProgressBar progressBarSpinnerSitb = ViewBindings.findChildViewById(rootView, R.id.progressBarSpinnerSitb);
      if (progressBarSpinnerSitb == null) {
        break missingId;
      }

      id = R.id.recyclerViewSitbResults;
      RecyclerView recyclerViewSitbResults = ViewBindings.findChildViewById(rootView, R.id.recyclerViewSitbResults);
      if (recyclerViewSitbResults == null) {
        break missingId;
      }

      id = R.id.textViewSitbResultsMessage;
      TextView textViewSitbResultsMessage = ViewBindings.findChildViewById(rootView, R.id.textViewSitbResultsMessage);
      if (textViewSitbResultsMessage == null) {
        break missingId;
      }

      id = R.id.textViewSitbSearchCancel;
      TextView textViewSitbSearchCancel = ViewBindings.findChildViewById(rootView, R.id.textViewSitbSearchCancel);
      if (textViewSitbSearchCancel == null) {
        break missingId;
      }

      id = R.id.textViewSitbStatus;
      TextView textViewSitbStatus = ViewBindings.findChildViewById(rootView, R.id.textViewSitbStatus);
      if (textViewSitbStatus == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all eleven children were found under this
      // root.
      id = R.id.toolbarSitb;
      MaterialToolbar toolbarSitb = ViewBindings.findChildViewById(rootView, R.id.toolbarSitb);
      if (toolbarSitb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when every child was found.
      return new FragmentSitbBinding((LinearLayout) rootView, editTextSitb,
          framelayoutSitbContentContainer, layoutToolbar, linearLayoutSitbStatus,
          progressBarDeterminateSitb, progressBarSpinnerSitb, recyclerViewSitbResults,
          textViewSitbResultsMessage, textViewSitbSearchCancel, textViewSitbStatus, toolbarSitb);
    }
    // id holds the first id in lookup order that was not found. For example, a missing
    // textViewSitbStatus is reported even if toolbarSitb is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
