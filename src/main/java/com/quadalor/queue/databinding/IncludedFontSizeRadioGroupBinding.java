/*
 * Binds a layout whose RelativeLayout root holds a single RadioGroup, exposed as
 * radiogroupFontSize. inflate creates a detached root, attaches it to parent only on request, and
 * hands it to bind, which finds the group by id or throws naming the missing id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class IncludedFontSizeRadioGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup radiogroupFontSize;

  private IncludedFontSizeRadioGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup radiogroupFontSize) {
    this.rootView = rootView;
    this.radiogroupFontSize = radiogroupFontSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedFontSizeRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedFontSizeRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the root detached. With attachToParent
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.included_font_size_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedFontSizeRadioGroupBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is checked, so a failure message can only name the radiogroup_font_size
    // resource.
    missingId: {
      id = R.id.radiogroup_font_size;
      RadioGroup radiogroupFontSize = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupFontSize == null) {
        break missingId;
      }

      return new IncludedFontSizeRadioGroupBinding((RelativeLayout) rootView, radiogroupFontSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
