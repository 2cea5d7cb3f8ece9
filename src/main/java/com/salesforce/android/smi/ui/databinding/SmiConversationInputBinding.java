package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

/**
 * Binding for the smi_conversation_input layout.
 *
 * Use bind(View rootView) or one of the inflate methods to obtain a binding object.
 */
public abstract class SmiConversationInputBinding extends ViewDataBinding {
  /**
   * Views of the smi_conversation_input layout, used as the chatbox included in the conversation
   * fragment.
   */
  @NonNull
  public final ImageButton chatAddButton;

  @NonNull
  public final ImageButton chatSendMessageButton;

  @NonNull
  public final LinearLayout inputTextLayoutContainer;

  /**
   * This is the ConstraintLayout inside the input layout. It is not the fragment binding's own
   * layoutChatbox field, which holds this whole binding.
   */
  @NonNull
  public final ConstraintLayout layoutChatbox;

  /**
   * The included image preview list, exposed as its own nested binding.
   */
  @NonNull
  public final SmiInputListBinding layoutImagePreview;

  @NonNull
  public final EditText sendMessageTextField;

  /**
   * Set only through the subclass's setViewModel and may be null. The fragment binding passes its
   * own model here whenever its model changes.
   */
  protected ConversationViewModel viewModel;

  /**
   * Stores the views that the subclass resolves from its binding slots. The base class keeps the
   * root and the local field count.
   */
  protected SmiConversationInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton chatAddButton, ImageButton chatSendMessageButton,
      LinearLayout inputTextLayoutContainer, ConstraintLayout layoutChatbox,
      SmiInputListBinding layoutImagePreview, EditText sendMessageTextField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatAddButton = chatAddButton;
    this.chatSendMessageButton = chatSendMessageButton;
    this.inputTextLayoutContainer = inputTextLayoutContainer;
    this.layoutChatbox = layoutChatbox;
    this.layoutImagePreview = layoutImagePreview;
    this.sendMessageTextField = sendMessageTextField;
  }

  /**
   * Inflate and bind the layout using the provided LayoutInflater.
   */
  @NonNull
  public static SmiConversationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }


  /**
   * Inflate and bind the layout using the provided parent and LayoutInflater.
   */
  @NonNull
  public static SmiConversationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /*
   * Use {@link #inflate(LayoutInflater)} method instead
   */
  @Deprecated
  @NonNull
  public static SmiConversationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the root is returned detached.
    return ViewDataBinding.<SmiConversationInputBinding>inflateInternal(inflater, R.layout.smi_conversation_input, null, false,
            component);
  }

  /*
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} method instead
   */
  @Deprecated
  @NonNull
  public static SmiConversationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SmiConversationInputBinding>inflateInternal(inflater, R.layout.smi_conversation_input, parent, attachToParent, component);
  }

  /**
   * Binds an already inflated smi_conversation_input view.
   * @return A SmiConversationInputBinding for the given view.
   * @param view root view of the layout.
   */
  public static SmiConversationInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /*
   * Use {@link #bind(View)} method instead
   */
  @Deprecated
  public static SmiConversationInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the given view against the smi_conversation_input layout id.
    return (SmiConversationInputBinding)bind(component, view, R.layout.smi_conversation_input);
  }


  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return viewModel;
  }
}
