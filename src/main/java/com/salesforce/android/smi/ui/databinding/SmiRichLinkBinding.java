/*
 * Declares the views of the rich link layout (a container with a preview image, title, host name
 * and chevron) and two bound variables: a link item and a file asset for the rich link image. The
 * getters return what the subclass's setters last stored. The static inflate and bind methods
 * supply DataBindingUtil's default component when none is given and load or wrap the smi_rich_link
 * layout by its id, casting the result to this type.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem;
import com.salesforce.android.smi.ui.R;

public abstract class SmiRichLinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chevronArrow;

  @NonNull
  public final LinearLayout smiRichLink;

  @NonNull
  public final TextView urlPreviewHostName;

  @NonNull
  public final ImageView urlPreviewImage;

  @NonNull
  public final TextView urlPreviewTitle;

  /**
   * Last value given to setLinkItem; null until then.
   */
  protected LinkItem mLinkItem;

  /**
   * Last value given to setRichLinkImage; null until then.
   */
  protected FileAsset mRichLinkImage;

  /**
   * Receives the views already looked up from the inflated layout, in the order chevron,
   * container, host name, image, title.
   */
  protected SmiRichLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chevronArrow, LinearLayout smiRichLink, TextView urlPreviewHostName,
      ImageView urlPreviewImage, TextView urlPreviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevronArrow = chevronArrow;
    this.smiRichLink = smiRichLink;
    this.urlPreviewHostName = urlPreviewHostName;
    this.urlPreviewImage = urlPreviewImage;
    this.urlPreviewTitle = urlPreviewTitle;
  }

  public abstract void setLinkItem(@Nullable LinkItem linkItem);

  @Nullable
  public LinkItem getLinkItem() {
    return mLinkItem;
  }

  public abstract void setRichLinkImage(@Nullable FileAsset richLinkImage);

  @Nullable
  public FileAsset getRichLinkImage() {
    return mRichLinkImage;
  }

  @NonNull
  public static SmiRichLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiRichLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiRichLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, with root and attachToRoot passed on unchanged.
    return ViewDataBinding.<SmiRichLinkBinding>inflateInternal(inflater, R.layout.smi_rich_link, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiRichLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<SmiRichLinkBinding>inflateInternal(inflater, R.layout.smi_rich_link, null, false, component);
  }

  public static SmiRichLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiRichLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from smi_rich_link for the cast to this type to hold.
    return (SmiRichLinkBinding)bind(component, view, R.layout.smi_rich_link);
  }
}
