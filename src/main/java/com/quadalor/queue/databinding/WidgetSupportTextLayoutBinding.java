/*
 * Binds a layout made of a menu image button, a LinearLayoutCompat and a count TextView, all three
 * required. inflate puts the layout's content into the given parent and binds that parent, so the
 * parent becomes the root. bind looks up the menu button, then the linear layout, then the count
 * text, and throws a NullPointerException naming the first id it cannot find.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class WidgetSupportTextLayoutBinding implements ViewBinding {
  /**
   * The parent given to inflate or the view given to bind, not a view looked up by id.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton menuImageButton;

  @NonNull
  public final LinearLayoutCompat supportLinearLayout;

  @NonNull
  public final TextView textViewCount;

  private WidgetSupportTextLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton menuImageButton,
      @NonNull LinearLayoutCompat supportLinearLayout, @NonNull TextView textViewCount) {
    this.rootView = rootView;
    this.menuImageButton = menuImageButton;
    this.supportLinearLayout = supportLinearLayout;
    this.textViewCount = textViewCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSupportTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at runtime, since @NonNull is only an annotation; it fails with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content directly to parent, so the later lookups search inside parent.
    inflater.inflate(R.layout.widget_support_text_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetSupportTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block, so one throw below covers all three views, and
    // id tells which lookup failed.
    missingId: {
      id = R.id.menuImageButton;
      AppCompatImageButton menuImageButton = ViewBindings.findChildViewById(rootView, id);
      if (menuImageButton == null) {
        break missingId;
      }

      id = R.id.supportLinearLayout;
      LinearLayoutCompat supportLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportLinearLayout == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      return new WidgetSupportTextLayoutBinding(rootView, menuImageButton, supportLinearLayout,
          textViewCount);
    }
    // getResourceName turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
