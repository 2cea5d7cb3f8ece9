/*
 * Binding for the smi_prechat_submission_card layout: it exposes the card's text view and its
 * FrameLayout container, and keeps a ConversationViewModel that a subclass sets. The static
 * inflate overloads and bind all resolve to inflateInternal or bind with this one layout resource.
 * The overloads without a component use DataBindingUtil's default component. A caller inflates or
 * binds, then sets the view model so the card's click handling has a model to act on.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

public abstract class SmiPrechatSubmissionCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView textPreChatSubmissionCard;

  @NonNull
  public final FrameLayout textPreChatSubmissionCardContainer;

  /**
   * Null until setViewModel is called; the subclass's click handling checks for null before using
   * it.
   */
  protected ConversationViewModel mViewModel;

  protected SmiPrechatSubmissionCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textPreChatSubmissionCard,
      FrameLayout textPreChatSubmissionCardContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textPreChatSubmissionCard = textPreChatSubmissionCard;
    this.textPreChatSubmissionCardContainer = textPreChatSubmissionCardContainer;
  }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiPrechatSubmissionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiPrechatSubmissionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiPrechatSubmissionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root view comes back detached and the caller must add it.
    return ViewDataBinding.<SmiPrechatSubmissionCardBinding>inflateInternal(inflater, R.layout.smi_prechat_submission_card, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SmiPrechatSubmissionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiPrechatSubmissionCardBinding>inflateInternal(inflater, R.layout.smi_prechat_submission_card, root, attachToRoot, component);
  }

  public static SmiPrechatSubmissionCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiPrechatSubmissionCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a card view that is already inflated; the cast narrows the base return type.
    return (SmiPrechatSubmissionCardBinding)bind(component, view, R.layout.smi_prechat_submission_card);
  }
}
