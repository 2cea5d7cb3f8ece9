/*
 * Declares the typed handle for one attachment tile: a ConstraintLayout and an ImageView. It also
 * holds four bindable variables: the conversation entry, the file asset shown, the tile's position
 * and the conversation view model. Setters are abstract and implemented by a subclass that records
 * dirty bits and rebinds; getters here return the stored values, which are null or 0 until set.
 * The inflate and bind overloads all resolve through ViewDataBinding with the smi_attachment_item
 * layout id, the shorter forms filling in the default DataBindingComponent.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiAttachmentItemBinding extends ViewDataBinding {
  /**
   * Root of the tile, and the view the subclass attaches its click listener to.
   */
  @NonNull
  public final ConstraintLayout multiAttachmentItem;

  @NonNull
  public final ImageView urlPreviewImage;

  /**
   * Handed to the view model together with mPosition when the tile is tapped; nothing is drawn
   * from it.
   */
  protected UIConversationEntry mAttachmentEntry;

  /**
   * Supplies the File whose image is loaded into urlPreviewImage.
   */
  protected FileAsset mAttachmentItem;

  /**
   * Primitive, so an unset position reads as 0 rather than null.
   */
  protected int mPosition;

  protected ConversationViewModel mViewModel;

  protected SmiAttachmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout multiAttachmentItem, ImageView urlPreviewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiAttachmentItem = multiAttachmentItem;
    this.urlPreviewImage = urlPreviewImage;
  }

  public abstract void setAttachmentEntry(@Nullable UIConversationEntry attachmentEntry);

  @Nullable
  public UIConversationEntry getAttachmentEntry() {
    return mAttachmentEntry;
  }

  public abstract void setAttachmentItem(@Nullable FileAsset attachmentItem);

  @Nullable
  public FileAsset getAttachmentItem() {
    return mAttachmentItem;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and hands off to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiAttachmentItemBinding>inflateInternal(inflater, R.layout.smi_attachment_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give an unattached view.
    return ViewDataBinding.<SmiAttachmentItemBinding>inflateInternal(inflater, R.layout.smi_attachment_item, null, false, component);
  }

  public static SmiAttachmentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiAttachmentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from smi_attachment_item; the cast assumes
    // that layout maps to this class.
    return (SmiAttachmentItemBinding)bind(component, view, R.layout.smi_attachment_item);
  }
}
