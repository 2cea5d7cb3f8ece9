/*
 * Declares the binding type for the smi_attachment_viewer_item layout. It exposes the container,
 * image view, GIF view and PDF pager as final fields, and holds one FileAsset variable whose
 * setter a subclass provides. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id. The shorter overloads supply
 * DataBindingUtil's default component, and the longer ones take an explicit component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;
import com.salesforce.android.smi.ui.R;

@SuppressWarnings("unchecked")
public abstract class SmiAttachmentViewerItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout expandedAttachmentContainer;
    @NonNull
    public final com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.ImageView expandedImage;
    @NonNull
    public final com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.GifView gifView;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pdfViewpager;
    /**
     * The subclass setter writes this field and getFileAsset reads it back, so the getter returns
     * whatever the setter last received, null included.
     */
    protected FileAsset mFileAsset;

    /**
     * Only stores the view references in the order they are passed; the subclass decides which
     * mapped slot feeds each parameter.
     */
    protected SmiAttachmentViewerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout expandedAttachmentContainer, com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.ImageView expandedImage, com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.GifView gifView, androidx.viewpager2.widget.ViewPager2 pdfViewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandedAttachmentContainer = expandedAttachmentContainer;
        this.expandedImage = expandedImage;
        this.gifView = gifView;
        this.pdfViewpager = pdfViewpager;
    }
    /**
     * A concrete binding must store the asset and schedule a rebind so the views pick it up.
     */
    public abstract void setFileAsset(@Nullable FileAsset FileAsset);
    @Nullable
    public FileAsset getFileAsset() {
        return mFileAsset;
    }
    @NonNull
    public static SmiAttachmentViewerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SmiAttachmentViewerItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, via the two-argument component overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SmiAttachmentViewerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the layout, optionally attaching it to root as LayoutInflater does, and returns
        // the binding attached to the inflated view.
        return androidx.databinding.ViewDataBinding.<SmiAttachmentViewerItemBinding>inflateInternal(inflater, R.layout.smi_attachment_viewer_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static SmiAttachmentViewerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the view is not attached, and LayoutInflater
        // does not apply layout params from a parent to the root.
        return androidx.databinding.ViewDataBinding.<SmiAttachmentViewerItemBinding>inflateInternal(inflater, R.layout.smi_attachment_viewer_item, null, false, bindingComponent);
    }
    public static SmiAttachmentViewerItemBinding bind(@NonNull View view) {
        // For a view that has already been inflated from this layout; uses the default binding
        // component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SmiAttachmentViewerItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view having been inflated from smi_attachment_viewer_item,
        // because the layout id decides which binding class comes back.
        return (SmiAttachmentViewerItemBinding)bind(bindingComponent, view, R.layout.smi_attachment_viewer_item);
    }
}
