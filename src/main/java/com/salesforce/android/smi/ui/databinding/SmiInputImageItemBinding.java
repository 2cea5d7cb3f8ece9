/*
 * Abstract binding for the input image item layout. It holds the card, the cancel button and the
 * preview image as final view fields, along with the bound file and view model. The subclass
 * setters store these values and schedule a rebind, and the getters return the last values set.
 * The static inflate and bind factories create or attach the binding, and overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SmiInputImageItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView smiImageView;
    @NonNull
    public final android.widget.ImageButton smiInputImageCancelButton;
    @NonNull
    public final android.widget.ImageView urlPreviewImage;
    /**
     * Only the subclass setters write these fields. They stay null until a value is set.
     */
    protected java.io.File mFile;
    protected com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel mViewModel;

    protected SmiInputImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView smiImageView
        , android.widget.ImageButton smiInputImageCancelButton
        , android.widget.ImageView urlPreviewImage
    ) {
        // _localFieldCount, supplied by the subclass, sizes the base class's table of observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.smiImageView = smiImageView;
        this.smiInputImageCancelButton = smiInputImageCancelButton;
        this.urlPreviewImage = urlPreviewImage;
    }
    public abstract void setFile(@Nullable java.io.File File);
    @Nullable
    public java.io.File getFile() {
        return mFile;
    }
    public abstract void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel);
    @Nullable
    public com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SmiInputImageItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SmiInputImageItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates smi_input_image_item and returns the binding attached to it.
        // The cast holds because this class's subclass is the one bound to that layout.
        return (SmiInputImageItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.salesforce.android.smi.ui.R.layout.smi_input_image_item, root, attachToRoot, component);
    }
    @NonNull
    public static SmiInputImageItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SmiInputImageItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false inflates the view detached, so no parent layout
        // params are applied to it.
        return (SmiInputImageItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.salesforce.android.smi.ui.R.layout.smi_input_image_item, null, false, component);
    }
    public static SmiInputImageItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SmiInputImageItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Attaches a binding to a view that was already inflated from this layout, rather than
        // inflating a new one.
        return (SmiInputImageItemBinding)bind(component, view, com.salesforce.android.smi.ui.R.layout.smi_input_image_item);
    }
}
