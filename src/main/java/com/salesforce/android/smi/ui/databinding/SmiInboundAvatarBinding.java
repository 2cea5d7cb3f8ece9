/*
 * Abstract binding for the inbound avatar layout that holds the four views found in it and two
 * bound variables, message and visibility. Subclasses implement the setters for those variables.
 * The static inflate and bind helpers create an instance from the avatar layout or attach one to
 * an existing view, using either the default binding component or a supplied one.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundAvatarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView botAvatar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout iconContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout initialsAvatar;
    @NonNull
    public final android.widget.TextView initialsText;

    /**
     * Current values of the bound variables. They are protected so the implementing subclass can
     * store them in its setters and read them while binding, and the getters return them
     * unchanged.
     */
    protected UIConversationEntry.InboundMessage mInboundMessage;
    protected Boolean mIsVisible;

    /**
     * Receives the views already looked up from the layout. _localFieldCount is the number of
     * observable fields the subclass watches.
     */
    protected SmiInboundAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView BotAvatar
        , androidx.constraintlayout.widget.ConstraintLayout IconContainer
        , androidx.constraintlayout.widget.ConstraintLayout InitialsAvatar
        , android.widget.TextView InitialsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.botAvatar = BotAvatar;
        this.iconContainer = IconContainer;
        this.initialsAvatar = InitialsAvatar;
        this.initialsText = InitialsText;
    }
    public abstract void setInboundMessage(@Nullable UIConversationEntry.InboundMessage InboundMessage);
    @Nullable
    public UIConversationEntry.InboundMessage getInboundMessage() {
        return mInboundMessage;
    }
    public abstract void setIsVisible(@Nullable Boolean IsVisible);
    @Nullable
    public Boolean getIsVisible() {
        return mIsVisible;
    }
    @NonNull
    public static SmiInboundAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SmiInboundAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SmiInboundAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smi_inbound_avatar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SmiInboundAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the avatar layout with no parent and without attaching it.
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SmiInboundAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (SmiInboundAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smi_inbound_avatar, null, false, bindingComponent);
    }
    /**
     * Binds a view that was already inflated from the avatar layout, using the default binding
     * component.
     */
    public static SmiInboundAvatarBinding bind(@NonNull View view) {
        return bind(view,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SmiInboundAvatarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (SmiInboundAvatarBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.smi_inbound_avatar);
    }
}
