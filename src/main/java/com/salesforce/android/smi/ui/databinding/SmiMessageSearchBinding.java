/*
 * Abstract binding for one message search result row. It exposes the row's text views, its footer
 * containers and the nested avatar binding as final fields. It also holds three bindable
 * variables, the entry, an optional text override and a view model, which concrete subclasses set
 * through the abstract setters. Static factories inflate or bind the row layout and cast the
 * result to this type, using the default binding component unless one is given.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiMessageSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView conversationEntryDate;

  @NonNull
  public final TextView conversationEntryFooterDivider;

  @NonNull
  public final TextView conversationEntryName;

  /**
   * A nested binding for the included avatar layout rather than a plain view; the row forwards its
   * entry to it on each update.
   */
  @NonNull
  public final SmiMessageSearchAvatarBinding imageMessageSearchProfile;

  @NonNull
  public final ConstraintLayout messageSearchFooter;

  @NonNull
  public final ConstraintLayout messageSearchStaticContentTextContainer;

  @NonNull
  public final TextView textMessageSearchBody;

  protected UIConversationEntry.MessageSearch mMessageSearch;

  /**
   * Optional text passed with the entry to the body text adapter; null is allowed.
   */
  protected String mTextOverride;

  /**
   * The concrete binding reads this only when the row container is clicked; no view is updated
   * from it.
   */
  protected MessageSearchViewModel mViewModel;

  /**
   * _localFieldCount sizes the observable slots tracked by the base class; the concrete row passes
   * 1.
   */
  protected SmiMessageSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView conversationEntryDate, TextView conversationEntryFooterDivider,
      TextView conversationEntryName, SmiMessageSearchAvatarBinding imageMessageSearchProfile,
      ConstraintLayout messageSearchFooter,
      ConstraintLayout messageSearchStaticContentTextContainer, TextView textMessageSearchBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationEntryDate = conversationEntryDate;
    this.conversationEntryFooterDivider = conversationEntryFooterDivider;
    this.conversationEntryName = conversationEntryName;
    this.imageMessageSearchProfile = imageMessageSearchProfile;
    this.messageSearchFooter = messageSearchFooter;
    this.messageSearchStaticContentTextContainer = messageSearchStaticContentTextContainer;
    this.textMessageSearchBody = textMessageSearchBody;
  }

  /**
   * In the concrete binding this sets bit 0x4, which refreshes the name, date, avatar,
   * accessibility text and body.
   */
  public abstract void setMessageSearch(@Nullable UIConversationEntry.MessageSearch messageSearch);

  /**
   * In the concrete binding this sets bit 0x2, which refreshes only the body text.
   */
  public abstract void setTextOverride(@Nullable String textOverride);

  @Nullable
  public UIConversationEntry.MessageSearch getMessageSearch() {
    return mMessageSearch;
  }

  @Nullable
  public String getTextOverride() {
    return mTextOverride;
  }

  /**
   * Setting this updates no view in the concrete binding; it only changes which view model the
   * click handler calls.
   */
  public abstract void setViewModel(@Nullable MessageSearchViewModel viewModel);

  @Nullable
  public MessageSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiMessageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates the row with no parent and without attaching it.
    return (SmiMessageSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.smi_message_search, null, false, component);
  }

  @NonNull
  public static SmiMessageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiMessageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (SmiMessageSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.smi_message_search, root, attachToRoot, component);
  }

  public static SmiMessageSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiMessageSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the row layout, whose binding is this type.
    return (SmiMessageSearchBinding)ViewDataBinding.bind(component, view, R.layout.smi_message_search);
  }
}
