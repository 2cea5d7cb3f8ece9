/*
 * Binds a layout whose RelativeLayout root contains a DownloadStateIndicator, exposing the
 * indicator and the root itself as framelayoutOverflowMenu. inflate creates a detached root, adds
 * it to parent only when attachToParent is true, and passes it to bind. bind looks up the
 * indicator by id and throws naming that id when it is absent. The root is reused rather than
 * looked up.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;

public final class IncludedInternalOverflowDownloadViewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DownloadStateIndicator downloadstateindicator;

  @NonNull
  public final RelativeLayout framelayoutOverflowMenu;

  private IncludedInternalOverflowDownloadViewsBinding(@NonNull RelativeLayout rootView,
      @NonNull DownloadStateIndicator downloadstateindicator,
      @NonNull RelativeLayout framelayoutOverflowMenu) {
    this.rootView = rootView;
    this.downloadstateindicator = downloadstateindicator;
    this.framelayoutOverflowMenu = framelayoutOverflowMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedInternalOverflowDownloadViewsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedInternalOverflowDownloadViewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params here. Attaching is left to the check below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.included_internal_overflow_download_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedInternalOverflowDownloadViewsBinding bind(@NonNull View rootView) {
    int id;
    // Only the indicator is looked up, so id never changes before the break and the message always
    // names downloadstateindicator.
    missingId: {
      id = R.id.downloadstateindicator;
      DownloadStateIndicator downloadstateindicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadstateindicator == null) {
        break missingId;
      }

      // The root doubles as this field. A root that is not a RelativeLayout throws
      // ClassCastException here, after the indicator has been found.
      RelativeLayout framelayoutOverflowMenu = (RelativeLayout) rootView;

      return new IncludedInternalOverflowDownloadViewsBinding((RelativeLayout) rootView,
          downloadstateindicator, framelayoutOverflowMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
