/*
 * Binds a layout that is inflated directly into a parent supplied by the caller, so the binding's
 * root is that parent and not a view the layout itself creates. inflate adds the layout's views to
 * parent, then bind finds textInputEditText below it. A missing id ends in a NullPointerException
 * naming that id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quadalor.queue.R;

public final class AuthWidgetOrmEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText textInputEditText;

  private AuthWidgetOrmEditTextBinding(@NonNull View rootView,
      @NonNull TextInputEditText textInputEditText) {
    this.rootView = rootView;
    this.textInputEditText = textInputEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthWidgetOrmEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the whole method depends on parent: without it nothing would be
    // attached and bind would have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.auth_widget_orm_edit_text, parent);
    // inflate's return value is not used; the two-argument form attaches the views to parent and
    // returns parent, so binding parent directly gives the same root.
    return bind(parent);
  }

  /**
   * No cast is applied, so any View type works as the root, provided textInputEditText can be
   * found among its descendants.
   */
  @NonNull
  public static AuthWidgetOrmEditTextBinding bind(@NonNull View rootView) {
    TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, R.id.textInputEditText);
    if (textInputEditText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.textInputEditText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AuthWidgetOrmEditTextBinding(rootView, textInputEditText);
  }
}
