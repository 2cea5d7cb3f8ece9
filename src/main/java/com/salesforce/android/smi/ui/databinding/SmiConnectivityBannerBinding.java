/*
 * Declares the binding type for the smi_connectivity_banner layout. It exposes the banner
 * container and three text views (business hours, offline and online) as final fields. It also
 * holds a banner type and a conversation view model, each in a protected field with a getter,
 * while the setters are left to a subclass. Every static inflate and bind overload resolves to
 * this layout's id, using DataBindingUtil's default component unless one is passed.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.BannerType;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

@SuppressWarnings("unchecked")
public abstract class SmiConnectivityBannerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout connectivityBanner;
    @NonNull
    public final android.widget.TextView connectivityBannerBusinessHoursText;
    @NonNull
    public final android.widget.TextView connectivityBannerOfflineText;
    @NonNull
    public final android.widget.TextView connectivityBannerOnlineText;
    /**
     * Written by the subclass setters and returned by the getters below, null until a setter runs.
     */
    protected BannerType mBannerType;
    protected ConversationViewModel mViewModel;

    /**
     * Stores the view references in the order they are passed; which view goes to which parameter
     * is fixed by the subclass's slot mapping.
     */
    protected SmiConnectivityBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout connectivityBanner, android.widget.TextView connectivityBannerBusinessHoursText, android.widget.TextView connectivityBannerOfflineText, android.widget.TextView connectivityBannerOnlineText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectivityBanner = connectivityBanner;
        this.connectivityBannerBusinessHoursText = connectivityBannerBusinessHoursText;
        this.connectivityBannerOfflineText = connectivityBannerOfflineText;
        this.connectivityBannerOnlineText = connectivityBannerOnlineText;
    }
    /**
     * Abstract so the implementing binding can record a dirty bit and request a rebind along with
     * storing the value.
     */
    public abstract void setBannerType(@Nullable BannerType BannerType);
    @Nullable
    public BannerType getBannerType() {
        return mBannerType;
    }
    public abstract void setViewModel(@Nullable ConversationViewModel ViewModel);
    @Nullable
    public ConversationViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SmiConnectivityBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SmiConnectivityBannerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SmiConnectivityBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the banner layout, optionally attaching it to root, and returns its binding.
        return androidx.databinding.ViewDataBinding.<SmiConnectivityBannerBinding>inflateInternal(inflater, R.layout.smi_connectivity_banner, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static SmiConnectivityBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the view is not attached and LayoutInflater applies no parent layout
        // params to the root.
        return androidx.databinding.ViewDataBinding.<SmiConnectivityBannerBinding>inflateInternal(inflater, R.layout.smi_connectivity_banner, null, false, bindingComponent);
    }
    public static SmiConnectivityBannerBinding bind(@NonNull View view) {
        // For a view that has already been inflated from smi_connectivity_banner.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SmiConnectivityBannerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for views inflated from smi_connectivity_banner, since the layout id
        // selects the binding class.
        return (SmiConnectivityBannerBinding)bind(bindingComponent, view, R.layout.smi_connectivity_banner);
    }
}
