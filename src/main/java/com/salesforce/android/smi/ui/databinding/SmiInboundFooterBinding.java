/*
 * Abstract binding for the smi_inbound_footer layout. It exposes the date, divider and name
 * TextViews and holds one InboundMessage variable. The static inflate and bind factories all end
 * in ViewDataBinding calls with R.layout.smi_inbound_footer, and the shorter overloads fill in
 * DataBindingUtil's default component. A subclass implements setInboundMessage and stores the
 * value in mInboundMessage, which getInboundMessage returns.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView conversationEntryDate;

  @NonNull
  public final TextView conversationEntryFooterDivider;

  @NonNull
  public final TextView conversationEntryName;

  /**
   * Only the subclass setter writes this field, so it stays null until a message is set, and
   * getInboundMessage returns it unchanged.
   */
  protected UIConversationEntry.InboundMessage mInboundMessage;

  /**
   * The subclass passes in views it has already located in the inflated layout, and this
   * constructor only stores them.
   */
  protected SmiInboundFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView conversationEntryDate, TextView conversationEntryFooterDivider,
      TextView conversationEntryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationEntryDate = conversationEntryDate;
    this.conversationEntryFooterDivider = conversationEntryFooterDivider;
    this.conversationEntryName = conversationEntryName;
  }

  /**
   * Null is accepted, and the footer then shows no sender name.
   */
  public abstract void setInboundMessage(@Nullable UIConversationEntry.InboundMessage inboundMessage);

  @Nullable
  public UIConversationEntry.InboundMessage getInboundMessage() {
    return mInboundMessage;
  }

  @NonNull
  public static SmiInboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SmiInboundFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root supplies layout parameters for the inflated view, and attachToRoot decides whether
    // the view is added to that root.
    return ViewDataBinding.<SmiInboundFooterBinding>inflateInternal(inflater, R.layout.smi_inbound_footer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiInboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no root and no attach, so the caller must add the returned view to a parent itself.
    return ViewDataBinding.<SmiInboundFooterBinding>inflateInternal(inflater, R.layout.smi_inbound_footer, null, false, component);
  }

  @Deprecated
  public static SmiInboundFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the smi_inbound_footer layout.
    return (SmiInboundFooterBinding)bind(component, view, R.layout.smi_inbound_footer);
  }
}
