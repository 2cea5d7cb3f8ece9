/*
 * Declares the binding for the conversation screen layout. It holds final references to the
 * message RecyclerView, its containers, and four child bindings for the included chat input,
 * pre-chat button, connectivity banner and notification badge layouts, plus a slot for the
 * conversation view model. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout resource, using DataBindingUtil's default component
 * when none is given. A subclass supplies setViewModel, and getViewModel returns the stored field.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

/**
 * Binding for the smi_conversation_fragment layout.
 *
 * Use bind(View rootView) or one of the inflate methods to obtain a binding object.
 */
public abstract class SmiConversationFragmentBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view found for the list; the binding never replaces it.
   */
  @NonNull
  public final RecyclerView conversationEntries;

  @NonNull
  public final FrameLayout conversationEntriesContainer;

  @NonNull
  public final ConstraintLayout conversationFragmentContainer;

  @NonNull
  public final ConstraintLayout inputFieldContainer;

  /**
   * From here down, the fields are child bindings rather than views: each covers an included
   * layout and receives the view model through its own setter.
   */
  @NonNull
  public final SmiConversationInputBinding layoutChatbox;

  @NonNull
  public final SmiPrechatButtonBinding layoutPrechatButton;

  /**
   * The banner child takes both a view model and a banner type, and the parent pushes both into
   * it.
   */
  @NonNull
  public final SmiConnectivityBannerBinding networkConnectivityView;

  @NonNull
  public final SmiConversationNotificationBadgeBinding notificationBadge;

  /**
   * Protected so the implementing setter can store into it directly; getViewModel reads the same
   * field.
   */
  protected ConversationViewModel viewModel;

  /**
   * The subclass passes views and child bindings it has already located, and _localFieldCount
   * gives the number of observable slots the base class reserves.
   */
  protected SmiConversationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView conversationEntries,
      FrameLayout conversationEntriesContainer, ConstraintLayout conversationFragmentContainer,
      ConstraintLayout inputFieldContainer, SmiConversationInputBinding layoutChatbox,
      SmiPrechatButtonBinding layoutPrechatButton,
      SmiConnectivityBannerBinding networkConnectivityView,
      SmiConversationNotificationBadgeBinding notificationBadge) {
    // The base class must be set up before the fields are assigned, since it owns the root and the
    // observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationEntries = conversationEntries;
    this.conversationEntriesContainer = conversationEntriesContainer;
    this.conversationFragmentContainer = conversationFragmentContainer;
    this.inputFieldContainer = inputFieldContainer;
    this.layoutChatbox = layoutChatbox;
    this.layoutPrechatButton = layoutPrechatButton;
    this.networkConnectivityView = networkConnectivityView;
    this.notificationBadge = notificationBadge;
  }

  /**
   * Inflate and bind the layout using the provided LayoutInflater.
   */
  @NonNull
  public static SmiConversationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil.getDefaultComponent returns whatever component the app installed, or null if
    // none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }


  /**
   * Inflate and bind the layout using the provided parent and LayoutInflater.
   */
  @NonNull
  public static SmiConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the parent is used only for layout parameters and the root is
    // not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /*
   * Use {@link #inflate(LayoutInflater)} method instead
   */
  @Deprecated
  @NonNull
  public static SmiConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the root is returned detached, and parent layout parameters are not
    // applied.
    return ViewDataBinding
        .<SmiConversationFragmentBinding>inflateInternal(inflater, R.layout.smi_conversation_fragment, null, false,
            component);
  }

  /*
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} method instead
   */
  @Deprecated
  @NonNull
  public static SmiConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // All inflate overloads end here or in the one above, with the layout resource fixed to
    // smi_conversation_fragment.
    return ViewDataBinding.<SmiConversationFragmentBinding>inflateInternal(inflater, R.layout.smi_conversation_fragment, parent, attachToParent, component);
  }

  /**
   * Binds an already inflated smi_conversation_fragment view.
   * @return A SmiConversationFragmentBinding for the given view.
   * @param view root view of the layout.
   */
  public static SmiConversationFragmentBinding bind(@NonNull View view) {
    // For a view that was inflated elsewhere; uses the same default component as inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /*
   * Use {@link #bind(View)} method instead
   */
  @Deprecated
  public static SmiConversationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared bind returns a ViewDataBinding, so the result is cast; the layout id selects
    // which binding is built for the view.
    return (SmiConversationFragmentBinding)bind(component, view, R.layout.smi_conversation_fragment);
  }


  /**
   * The implementation stores the model, marks it dirty and schedules a rebind, which also hands
   * the model to the child bindings.
   */
  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    // Returns only the last value given to setViewModel, or null before the first call.
    return viewModel;
  }
}
