/*
 * Binds the banner item layout, whose root LinearLayout is exposed both as the root and as
 * bannerViewLayout, together with its action button. inflate creates the view tree and passes it
 * to bind. bind casts the root and looks up the single button id, throwing a NullPointerException
 * with the id's name if it is absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quadalor.queue.R;

public final class BannerViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bannerViewLayout;

  @NonNull
  public final MaterialButton buttonBannerAction;

  private BannerViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bannerViewLayout, @NonNull MaterialButton buttonBannerAction) {
    this.rootView = rootView;
    this.bannerViewLayout = bannerViewLayout;
    this.buttonBannerAction = buttonBannerAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerViewItemBinding bind(@NonNull View rootView) {
    // Taken from the root by a cast rather than by an id lookup, so bannerViewLayout and rootView
    // end up as the same object, and a root that is not a LinearLayout fails here with
    // ClassCastException.
    LinearLayout bannerViewLayout = (LinearLayout) rootView;

    int id;
    // The labeled block holds just one lookup; its break leads straight to the throw, and the
    // return runs only once the button is found.
    missingId: {
      id = R.id.button_banner_action;
      MaterialButton buttonBannerAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonBannerAction == null) {
        break missingId;
      }

      // This cast repeats the one above on the same view, so the first two constructor arguments
      // are always the same LinearLayout.
      return new BannerViewItemBinding((LinearLayout) rootView, bannerViewLayout,
          buttonBannerAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
