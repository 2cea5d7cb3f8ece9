/*
 * Gives typed access to five views of the download state indicator layout: a status image, a
 * downloading progress bar, an inner square image, a progress ellipsis and the relative layout
 * around it. inflate attaches the layout's views to the supplied parent and then runs bind on that
 * parent, so the parent serves as the binding root. bind resolves the five ids in a fixed order
 * and either builds the binding or throws, naming the first id it could not find.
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

public final class WidgetDownloadStateIndicatorBinding implements ViewBinding {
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

  @NonNull
  public final RelativeLayout progressellipsisDownloadStateIndicatorContainer;

  private WidgetDownloadStateIndicatorBinding(@NonNull View rootView,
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
  public static WidgetDownloadStateIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with a NullPointerException labelled "parent" before anything
    // is inflated, since the annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    
    // Given a non-null root, this LayoutInflater overload adds the inflated views to parent rather
    // than leaving them detached, which is why bind searches parent.
    inflater.inflate(R.layout.widget_download_state_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetDownloadStateIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Only the earliest absent id in this order is reported. For example, a layout lacking both
    // progressbar_downloading and progressbar_inner_square fails on progressbar_downloading.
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
      // The lookup result is cast to the declared type on assignment, so a view with this id that
      // is not a ProgressEllipsis throws ClassCastException rather than taking the missing-id
      // path.
      ProgressEllipsis progressellipsisDownloadStateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressellipsisDownloadStateIndicator == null) {
        break missingId;
      }

      id = R.id.progressellipsis_download_state_indicator_container;
      RelativeLayout progressellipsisDownloadStateIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressellipsisDownloadStateIndicatorContainer == null) {
        break missingId;
      }

      return new WidgetDownloadStateIndicatorBinding(rootView, imageviewStatusIndicator,
          progressbarDownloading, progressbarInnerSquare, progressellipsisDownloadStateIndicator,
          progressellipsisDownloadStateIndicatorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
