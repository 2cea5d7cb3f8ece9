/*
 * Exposes the one ImageView of the smi_inbound_single_attachment layout plus two bindable values:
 * the inbound attachments entry and the conversation view model. Setters are abstract so a
 * subclass can store the value and schedule a rebind; getters read the stored protected fields
 * directly. The static inflate and bind factories all resolve to ViewDataBinding with this layout,
 * using DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundSingleAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView inboundSingleAttachment;

  protected UIConversationEntry.InboundAttachments mInboundAttachments;

  /**
   * May be null; SmiInboundSingleAttachmentBindingImpl then ignores taps on the image.
   */
  protected ConversationViewModel mViewModel;

  /**
   * SmiInboundSingleAttachmentBindingImpl passes 0 here because it observes no fields.
   */
  protected SmiInboundSingleAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView inboundSingleAttachment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inboundSingleAttachment = inboundSingleAttachment;
  }

  /**
   * Implementations store the value before rebinding, so the getter reflects it at once.
   */
  public abstract void setInboundAttachments(@Nullable UIConversationEntry.InboundAttachments inboundAttachments);

  @Nullable
  public UIConversationEntry.InboundAttachments getInboundAttachments() {
    return mInboundAttachments;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiInboundSingleAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundSingleAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundSingleAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared end point of the inflate overloads, fixing the layout resource for this type.
    return ViewDataBinding.<SmiInboundSingleAttachmentBinding>inflateInternal(inflater, R.layout.smi_inbound_single_attachment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiInboundSingleAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<SmiInboundSingleAttachmentBinding>inflateInternal(inflater, R.layout.smi_inbound_single_attachment, null, false, component);
  }

  /**
   * Binds to an already inflated view instead of creating one.
   */
  public static SmiInboundSingleAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundSingleAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SmiInboundSingleAttachmentBinding)bind(component, view, R.layout.smi_inbound_single_attachment);
  }
}
