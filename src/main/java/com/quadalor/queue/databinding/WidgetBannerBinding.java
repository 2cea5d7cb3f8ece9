/*
 * Binds the widget_banner layout: a LinearLayout root holding an included banner item layout, a
 * dismiss ImageButton and a label TextView. bind looks each up by ID in order and wraps the
 * included one in its own binding class. It takes relativelayoutBanner from the root itself, so
 * that field and getRoot are the same view.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class WidgetBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerViewItemBinding bannerViewItemLayout;

  @NonNull
  public final ImageButton buttonBannerDismiss;

  @NonNull
  public final LinearLayout relativelayoutBanner;

  @NonNull
  public final TextView textviewBannerLabel;

  private WidgetBannerBinding(@NonNull LinearLayout rootView,
      @NonNull BannerViewItemBinding bannerViewItemLayout,
      @NonNull ImageButton buttonBannerDismiss, @NonNull LinearLayout relativelayoutBanner,
      @NonNull TextView textviewBannerLabel) {
    this.rootView = rootView;
    this.bannerViewItemLayout = bannerViewItemLayout;
    this.buttonBannerDismiss = buttonBannerDismiss;
    this.relativelayoutBanner = relativelayoutBanner;
    this.textviewBannerLabel = textviewBannerLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the banner root, then added to parent only when asked;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.widget_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_view_item_layout;
      // Found as a plain View and handed to the included layout's binding class, which owns its
      // inner views.
      View bannerViewItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewItemLayout == null) {
        break missingId;
      }
      BannerViewItemBinding binding_bannerViewItemLayout = BannerViewItemBinding.bind(bannerViewItemLayout);

      id = R.id.button_banner_dismiss;
      ImageButton buttonBannerDismiss = ViewBindings.findChildViewById(rootView, id);
      if (buttonBannerDismiss == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so this step never breaks; the root must be a
      // LinearLayout or a ClassCastException is thrown.
      LinearLayout relativelayoutBanner = (LinearLayout) rootView;

      // Checked last: if both the dismiss button and the label are missing, only the button's ID
      // is reported.
      id = R.id.textview_banner_label;
      TextView textviewBannerLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewBannerLabel == null) {
        break missingId;
      }

      return new WidgetBannerBinding((LinearLayout) rootView, binding_bannerViewItemLayout,
          buttonBannerDismiss, relativelayoutBanner, textviewBannerLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
