/*
 * Declares the typed handle for the attachment list layout: a single RecyclerView and two bindable
 * variables, the inbound multi-attachment entry and the conversation view model. The setters are
 * abstract and left to a concrete subclass; the getters return the last stored value, null until
 * set. The inflate and bind overloads resolve through ViewDataBinding with the smi_attachment_list
 * layout id, the shorter forms filling in the default DataBindingComponent.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiAttachmentListBinding extends ViewDataBinding {
  /**
   * The only view exposed by this layout.
   */
  @NonNull
  public final RecyclerView smiInputList;

  /**
   * Typed as the nested UIConversationEntry.InboundAttachments and bound under
   * BR.inboundMultipleAttachments.
   */
  protected UIConversationEntry.InboundAttachments mInboundMultipleAttachments;

  protected ConversationViewModel mViewModel;

  protected SmiAttachmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView smiInputList) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view arrives already located by the concrete subclass.
    this.smiInputList = smiInputList;
  }

  public abstract void setInboundMultipleAttachments(
      @Nullable UIConversationEntry.InboundAttachments inboundMultipleAttachments);

  @Nullable
  public UIConversationEntry.InboundAttachments getInboundMultipleAttachments() {
    return mInboundMultipleAttachments;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiAttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiAttachmentListBinding>inflateInternal(inflater, R.layout.smi_attachment_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<SmiAttachmentListBinding>inflateInternal(inflater, R.layout.smi_attachment_list, null, false, component);
  }

  public static SmiAttachmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiAttachmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from smi_attachment_list; the cast assumes
    // that layout maps to this class.
    return (SmiAttachmentListBinding)bind(component, view, R.layout.smi_attachment_list);
  }
}
