/*
 * Gives typed access to the views of the row_table_contents_item layout, a ConstraintLayout row
 * with indicator, progress, text and button children. inflate creates the tree and defers to bind.
 * bind checks the six child ids in a fixed order, stops at the first missing one to throw with its
 * resource name, and otherwise returns a binding over the whole row. The root is exposed twice,
 * through getRoot and as rowTocItem, and both are the same object.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;
import oreilly.queue.widget.WorkProgressBarLayout;

public final class RowTableContentsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DownloadStateIndicator downloadIndicatorLayout;

  @NonNull
  public final WorkProgressBarLayout layoutSectionProgress;

  /**
   * Same object as rootView: the row's root is bound under its own name rather than looked up, so
   * it is always present.
   */
  @NonNull
  public final ConstraintLayout rowTocItem;

  @NonNull
  public final TextView textviewDuration;

  @NonNull
  public final TextView textviewProgress;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final MaterialButton tocItemOverflow;

  private RowTableContentsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DownloadStateIndicator downloadIndicatorLayout,
      @NonNull WorkProgressBarLayout layoutSectionProgress, @NonNull ConstraintLayout rowTocItem,
      @NonNull TextView textviewDuration, @NonNull TextView textviewProgress,
      @NonNull TextView textviewTitle, @NonNull MaterialButton tocItemOverflow) {
    this.rootView = rootView;
    this.downloadIndicatorLayout = downloadIndicatorLayout;
    this.layoutSectionProgress = layoutSectionProgress;
    this.rowTocItem = rowTocItem;
    this.textviewDuration = textviewDuration;
    this.textviewProgress = textviewProgress;
    this.textviewTitle = textviewTitle;
    this.tocItemOverflow = tocItemOverflow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTableContentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTableContentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done by hand below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_table_contents_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTableContentsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.download_indicator_layout;
      DownloadStateIndicator downloadIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.layout_section_progress;
      WorkProgressBarLayout layoutSectionProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionProgress == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root is the row item itself, so this step cannot
      // break out, and a root that is not a ConstraintLayout fails here with ClassCastException
      // before the remaining ids are checked.
      ConstraintLayout rowTocItem = (ConstraintLayout) rootView;

      id = R.id.textview_duration;
      TextView textviewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textviewDuration == null) {
        break missingId;
      }

      id = R.id.textview_progress;
      TextView textviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textviewProgress == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.toc_item_overflow;
      MaterialButton tocItemOverflow = ViewBindings.findChildViewById(rootView, id);
      if (tocItemOverflow == null) {
        break missingId;
      }

      return new RowTableContentsItemBinding((ConstraintLayout) rootView,
          downloadIndicatorLayout, layoutSectionProgress, rowTocItem, textviewDuration,
          textviewProgress, textviewTitle, tocItemOverflow);
    }
    // id still holds the last id assigned before the break. For example, with the title and the
    // overflow button both absent, the first four lookups succeed, the break happens at
    // textview_title, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
