/*
 * Abstract binding for the smi_inbound_list_picker_item layout, which is a single Button. It has
 * four variables: a ChoicesItemClickHandler, the InboundMessage, the OptionItem shown and a
 * ListPickerItemPosition. Each setter is abstract and left to a subclass, while each getter
 * returns the matching protected field. The static inflate and bind factories end in
 * ViewDataBinding calls with R.layout.smi_inbound_list_picker_item, and the shorter ones supply
 * DataBindingUtil's default component.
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
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ListPickerItemsViewHolder;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundListPickerItemBinding extends ViewDataBinding {
  @NonNull
  public final Button smiListPickerItem;

  /**
   * The subclass setters write the four variable fields, which stay null until set; the getters
   * return them unchanged.
   */
  protected ChoicesItemClickHandler mChoicesHandler;

  protected UIConversationEntry.InboundMessage mInboundMessage;

  protected OptionItem mOptionItem;

  protected ListPickerItemsViewHolder.ListPickerItemPosition mPosition;

  /**
   * Stores the Button located by the subclass and passes _localFieldCount through to the
   * superclass.
   */
  protected SmiInboundListPickerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button smiListPickerItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smiListPickerItem = smiListPickerItem;
  }

  /**
   * Null is accepted by this setter and by the other three.
   */
  public abstract void setChoicesHandler(@Nullable ChoicesItemClickHandler choicesHandler);

  @Nullable
  public ChoicesItemClickHandler getChoicesHandler() {
    return mChoicesHandler;
  }

  public abstract void setInboundMessage(
      @Nullable UIConversationEntry.InboundMessage inboundMessage);

  @Nullable
  public UIConversationEntry.InboundMessage getInboundMessage() {
    return mInboundMessage;
  }

  public abstract void setOptionItem(@Nullable OptionItem optionItem);

  @Nullable
  public OptionItem getOptionItem() {
    return mOptionItem;
  }

  /**
   * The argument is the position type nested in ListPickerItemsViewHolder.
   */
  public abstract void setPosition(
      @Nullable ListPickerItemsViewHolder.ListPickerItemPosition position);

  @Nullable
  public ListPickerItemsViewHolder.ListPickerItemPosition getPosition() {
    return mPosition;
  }

  @NonNull
  public static SmiInboundListPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundListPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SmiInboundListPickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundListPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated Button is
    // added to it.
    return ViewDataBinding.<SmiInboundListPickerItemBinding>inflateInternal(inflater, R.layout.smi_inbound_list_picker_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiInboundListPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so the caller must attach it.
    return ViewDataBinding.<SmiInboundListPickerItemBinding>inflateInternal(inflater, R.layout.smi_inbound_list_picker_item, null, false, component);
  }

  @Deprecated
  public static SmiInboundListPickerItemBinding bind(@NonNull View view, @Nullable Object component)
  {
    // The view must come from smi_inbound_list_picker_item for the cast to hold.
    return (SmiInboundListPickerItemBinding)bind(component, view, R.layout.smi_inbound_list_picker_item);
  }
}
