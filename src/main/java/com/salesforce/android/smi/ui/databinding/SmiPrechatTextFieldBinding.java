/*
 * Binding for the smi_prechat_text_field layout, exposing the TextInputLayout wrapper and its
 * TextInputEditText. It holds four bindable inputs: an IME option, a PreChatErrorType, the
 * PreChatField being edited and the PreChatViewModel. Each one is read through a getter and
 * written through an abstract setter left to a subclass. Every static inflate and bind helper
 * resolves to inflateInternal or bind with this one layout resource, and the shorter overloads
 * supply the default component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel;

public abstract class SmiPrechatTextFieldBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout preChatTextFieldLayout;

  @NonNull
  public final TextInputEditText preChatTextInputEdit;

  /**
   * A boxed Integer, so it can hold null when no option has been set.
   */
  protected Integer mImeOption;

  protected PreChatErrorType mPreChatErrorType;

  /**
   * The field this row edits; like the error type and the view model, it stays null until its
   * setter runs.
   */
  protected PreChatField mPreChatField;

  protected PreChatViewModel mViewModel;

  protected SmiPrechatTextFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout preChatTextFieldLayout, TextInputEditText preChatTextInputEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preChatTextFieldLayout = preChatTextFieldLayout;
    this.preChatTextInputEdit = preChatTextInputEdit;
  }

  /**
   * The setters are abstract, so each subclass decides how a change is flagged and when the views
   * are rebound.
   */
  public abstract void setImeOption(@Nullable Integer imeOption);

  @Nullable
  public Integer getImeOption() {
    return mImeOption;
  }

  public abstract void setPreChatErrorType(@Nullable PreChatErrorType preChatErrorType);

  @Nullable
  public PreChatErrorType getPreChatErrorType() {
    return mPreChatErrorType;
  }

  public abstract void setPreChatField(@Nullable PreChatField preChatField);

  @Nullable
  public PreChatField getPreChatField() {
    return mPreChatField;
  }

  public abstract void setViewModel(@Nullable PreChatViewModel viewModel);

  @Nullable
  public PreChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiPrechatTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiPrechatTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiPrechatTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root view has no parent layout params until the
    // caller adds it.
    return ViewDataBinding.<SmiPrechatTextFieldBinding>inflateInternal(inflater, R.layout.smi_prechat_text_field, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SmiPrechatTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot true, the inflated root is added to that parent at once, as
    // LayoutInflater does.
    return ViewDataBinding.<SmiPrechatTextFieldBinding>inflateInternal(inflater, R.layout.smi_prechat_text_field, root, attachToRoot, component);
  }

  public static SmiPrechatTextFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiPrechatTextFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from the text field layout; the cast narrows the base return
    // type.
    return (SmiPrechatTextFieldBinding)bind(component, view, R.layout.smi_prechat_text_field);
  }
}
