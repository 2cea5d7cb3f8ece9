/*
 * Binds the header layout of a view-pager item (a LinearLayout with a title and a subtitle text
 * view) to typed fields. Each inflate path goes through bind, which requires both text views. If
 * either is absent, bind throws a NullPointerException carrying that view's resource name. The
 * root is returned unattached unless the three-argument inflate is asked to add it to a parent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class LotViewpagerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lotsHeaderSubtitle;

  @NonNull
  public final TextView lotsHeaderTitle;

  private LotViewpagerItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lotsHeaderSubtitle, @NonNull TextView lotsHeaderTitle) {
    this.rootView = rootView;
    this.lotsHeaderSubtitle = lotsHeaderSubtitle;
    this.lotsHeaderTitle = lotsHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotViewpagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotViewpagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which bind needs;
    // attaching, if requested, is done by hand right after.
    View root = inflater.inflate(R.layout.lot_viewpager_item_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotViewpagerItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The subtitle is checked before the title, so when both are missing the exception names only
    // lotsHeaderSubtitle.
    missingId: {
      id = R.id.lotsHeaderSubtitle;
      TextView lotsHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lotsHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.lotsHeaderTitle;
      TextView lotsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (lotsHeaderTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast fail with ClassCastException.
      return new LotViewpagerItemLayoutBinding((LinearLayout) rootView, lotsHeaderSubtitle,
          lotsHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
