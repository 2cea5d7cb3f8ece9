/*
 * Declares the binding for the outbound message footer layout. It has views for the date, the
 * status, a divider and the footer container, plus one variable, the
 * UIConversationEntry.OutboundMessage being shown. Every static inflate and bind entry point calls
 * ViewDataBinding with R.layout.smi_outbound_footer. The concrete subclass implements
 * setOutboundMessage and derives each view's content from that message on its next binding pass.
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
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiOutboundFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView conversationEntryDate;

  @NonNull
  public final ConstraintLayout conversationEntryFooterContainer;

  @NonNull
  public final TextView conversationEntryFooterDivider;

  @NonNull
  public final TextView conversationEntryStatus;

  /**
   * Null until set; the implementation then uses false for grouped, 0 for the timestamp and false
   * for footer visibility.
   */
  protected UIConversationEntry.OutboundMessage mOutboundMessage;

  /**
   * The subclass supplies the views it located in the inflated hierarchy; the divider is only
   * referenced, never bound to data.
   */
  protected SmiOutboundFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView conversationEntryDate, ConstraintLayout conversationEntryFooterContainer,
      TextView conversationEntryFooterDivider, TextView conversationEntryStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationEntryDate = conversationEntryDate;
    this.conversationEntryFooterContainer = conversationEntryFooterContainer;
    this.conversationEntryFooterDivider = conversationEntryFooterDivider;
    this.conversationEntryStatus = conversationEntryStatus;
  }

  public abstract void setOutboundMessage(@Nullable UIConversationEntry.OutboundMessage outboundMessage);

  @Nullable
  public UIConversationEntry.OutboundMessage getOutboundMessage() {
    return mOutboundMessage;
  }

  @NonNull
  public static SmiOutboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the footer is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiOutboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiOutboundFooterBinding>inflateInternal(inflater, R.layout.smi_outbound_footer, root, attachToRoot, component);
  }

  @NonNull
  public static SmiOutboundFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the footer is attached nowhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiOutboundFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmiOutboundFooterBinding>inflateInternal(inflater, R.layout.smi_outbound_footer, null, false, component);
  }

  /**
   * For an already inflated view; the cast in the two-argument form assumes it came from
   * smi_outbound_footer.
   */
  public static SmiOutboundFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiOutboundFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmiOutboundFooterBinding)bind(component, view, R.layout.smi_outbound_footer);
  }
}
