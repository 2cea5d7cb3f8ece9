/*
 * Binds the five views of the large download state indicator layout, using the same field names
 * and ids as WidgetDownloadStateIndicatorBinding but a different layout resource in inflate.
 * inflate adds the layout's views to the given parent and passes that parent to bind, so getRoot
 * later returns the parent itself. bind checks each required id in field order. When all are
 * present it fills the final fields through the private constructor; otherwise it throws with the
 * name of the first absent id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.ProgressEllipsis;

public final class WidgetDownloadStateIndicatorLargeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewStatusIndicator;

  @NonNull
  public final ProgressBar progressbarDownloading;

  @NonNull
  public final ImageView progressbarInnerSquare;

  @NonNull
  public final ProgressEllipsis progressellipsisDownloadStateIndicator;

  /**
   * This container is required like the other four views: bind throws rather than leave it null,
   * so callers may use it without a null check.
   */
  @NonNull
  public final RelativeLayout progressellipsisDownloadStateIndicatorContainer;

  private WidgetDownloadStateIndicatorLargeBinding(@NonNull View rootView,
      @NonNull ImageView imageviewStatusIndicator, @NonNull ProgressBar progressbarDownloading,
      @NonNull ImageView progressbarInnerSquare,
      @NonNull ProgressEllipsis progressellipsisDownloadStateIndicator,
      @NonNull RelativeLayout progressellipsisDownloadStateIndicatorContainer) {
    this.rootView = rootView;
    this.imageviewStatusIndicator = imageviewStatusIndicator;
    this.progressbarDownloading = progressbarDownloading;
    this.progressbarInnerSquare = progressbarInnerSquare;
    this.progressellipsisDownloadStateIndicator = progressellipsisDownloadStateIndicator;
    this.progressellipsisDownloadStateIndicatorContainer = progressellipsisDownloadStateIndicatorContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDownloadStateIndicatorLargeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws before inflating, so a null parent never reaches LayoutInflater; the message names
    // only the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    
    // The two-argument call attaches the inflated views to parent, and its return value is
    // discarded because bind finds the children by id under parent.
    inflater.inflate(R.layout.widget_download_state_indicator_large, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetDownloadStateIndicatorLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Assigning id before each lookup keeps it pointing at the id being checked, so the code after
    // the block can name it. For example, if only the last lookup fails, id holds
    // R.id.progressellipsis_download_state_indicator_container.
    missingId: {
      id = R.id.imageview_status_indicator;
      ImageView imageviewStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStatusIndicator == null) {
        break missingId;
      }

      id = R.id.progressbar_downloading;
      ProgressBar progressbarDownloading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarDownloading == null) {
        break missingId;
      }

      id = R.id.progressbar_inner_square;
      ImageView progressbarInnerSquare = ViewBindings.findChildViewById(rootView, id);
      if (progressbarInnerSquare == null) {
        break missingId;
      }

      id = R.id.progressellipsis_download_state_indicator;
      ProgressEllipsis progressellipsisDownloadStateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressellipsisDownloadStateIndicator == null) {
        break missingId;
      }

      id = R.id.progressellipsis_download_state_indicator_container;
      RelativeLayout progressellipsisDownloadStateIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressellipsisDownloadStateIndicatorContainer == null) {
        break missingId;
      }

      return new WidgetDownloadStateIndicatorLargeBinding(rootView, imageviewStatusIndicator,
          progressbarDownloading, progressbarInnerSquare, progressellipsisDownloadStateIndicator,
          progressellipsisDownloadStateIndicatorContainer);
    }
    // getResourceName turns the numeric id into its full resource name so the message below is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
