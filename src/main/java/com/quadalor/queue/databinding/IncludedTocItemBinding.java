/*
 * Binds the toc item layout: a RelativeLayout root with three text views. inflate builds the
 * layout, optionally attaches it to a parent, and passes the root to bind. bind looks up the three
 * views in order and throws naming the first one absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class IncludedTocItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textviewTocitem;

  @NonNull
  public final TextView textviewTocitemProgress;

  @NonNull
  public final TextView textviewTocitemSubtitle;

  private IncludedTocItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textviewTocitem, @NonNull TextView textviewTocitemProgress,
      @NonNull TextView textviewTocitemSubtitle) {
    this.rootView = rootView;
    this.textviewTocitem = textviewTocitem;
    this.textviewTocitemProgress = textviewTocitemProgress;
    this.textviewTocitemSubtitle = textviewTocitemSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedTocItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedTocItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root, which bind
    // needs; parent contributes layout params, and addView attaches the view only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.included_toc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedTocItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before the lookup, so a break leaves id at the missing one; for
    // example, if the progress view is absent, id holds textview_tocitem_progress and the subtitle
    // is never searched.
    missingId: {
      id = R.id.textview_tocitem;
      TextView textviewTocitem = ViewBindings.findChildViewById(rootView, id);
      if (textviewTocitem == null) {
        break missingId;
      }

      id = R.id.textview_tocitem_progress;
      TextView textviewTocitemProgress = ViewBindings.findChildViewById(rootView, id);
      if (textviewTocitemProgress == null) {
        break missingId;
      }

      id = R.id.textview_tocitem_subtitle;
      TextView textviewTocitemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTocitemSubtitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a wrong root type shows up as
      // ClassCastException, not as the missing-ID message.
      return new IncludedTocItemBinding((RelativeLayout) rootView, textviewTocitem,
          textviewTocitemProgress, textviewTocitemSubtitle);
    }
    // Converts the numeric ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
