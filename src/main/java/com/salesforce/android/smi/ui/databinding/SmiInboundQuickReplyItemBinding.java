/*
 * Exposes the single button of the smi_inbound_quick_reply_item layout together with three
 * bindable values: a click handler, the inbound message and the option item shown on the button.
 * Setters are abstract so a subclass can store each value, mark it changed and schedule a rebind,
 * while the getters only read the stored protected fields. Every static inflate and bind factory
 * resolves to ViewDataBinding with this one layout resource, filling in
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ChoicesItemClickHandler;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundQuickReplyItemBinding extends ViewDataBinding {
  @NonNull
  public final Button smiQuickReplyItem;

  protected ChoicesItemClickHandler mChoicesHandler;

  protected UIConversationEntry.InboundMessage mInboundMessage;

  protected OptionItem mOptionItem;

  /**
   * The count goes straight to ViewDataBinding; SmiInboundQuickReplyItemBindingImpl passes 0
   * because it observes no fields.
   */
  protected SmiInboundQuickReplyItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button smiQuickReplyItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smiQuickReplyItem = smiQuickReplyItem;
  }

  /**
   * Implementations store the field before rebinding, so the matching getter returns the new value
   * even before the view has been updated.
   */
  public abstract void setChoicesHandler(@Nullable ChoicesItemClickHandler choicesHandler);

  @Nullable
  public ChoicesItemClickHandler getChoicesHandler() {
    return mChoicesHandler;
  }

  public abstract void setInboundMessage(@Nullable UIConversationEntry.InboundMessage inboundMessage);

  @Nullable
  public UIConversationEntry.InboundMessage getInboundMessage() {
    return mInboundMessage;
  }

  public abstract void setOptionItem(@Nullable OptionItem optionItem);

  @Nullable
  public OptionItem getOptionItem() {
    return mOptionItem;
  }

  @NonNull
  public static SmiInboundQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path for this type ends here or in the two-argument variant, so both name the
    // same layout resource.
    return ViewDataBinding.<SmiInboundQuickReplyItemBinding>inflateInternal(inflater, R.layout.smi_inbound_quick_reply_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiInboundQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view unattached.
    return ViewDataBinding.<SmiInboundQuickReplyItemBinding>inflateInternal(inflater, R.layout.smi_inbound_quick_reply_item, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static SmiInboundQuickReplyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundQuickReplyItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SmiInboundQuickReplyItemBinding)bind(component, view, R.layout.smi_inbound_quick_reply_item);
  }
}
