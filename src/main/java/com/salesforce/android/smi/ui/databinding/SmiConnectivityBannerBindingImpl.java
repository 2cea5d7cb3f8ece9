/*
 * Binds the connectivity banner layout, a ConstraintLayout root with three TextViews, to two
 * variables: a banner type and a conversation view model. Each setter ORs a bit into a shared
 * dirty mask under the instance lock and requests a rebind. executeBindings later takes and clears
 * that mask and updates only the views whose inputs changed. The banner type decides which text is
 * visible: each text matches one BannerType constant and is hidden for every other value. Nothing
 * observable is registered, so the views change only through the two setters or invalidateAll.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.BannerType;
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

public class SmiConnectivityBannerBindingImpl extends SmiConnectivityBannerBinding  {

    /**
     * Both tables are null, so mapBindings resolves no included layouts and no id lookups; it only
     * fills the four slots that the private constructor casts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // Dirty flags: 0x1 bannerType, 0x2 viewModel, 0x4 invalidate all.
    private long mDirtyFlags = -1L;

    public SmiConnectivityBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 4 covers indexes 0 to 3: the root container and the three texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiConnectivityBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which is why onFieldChange never has a case to handle.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the tags left on the bound views once mapBindings has found them.
        this.connectivityBanner.setTag(null);
        this.connectivityBannerBusinessHoursText.setTag(null);
        this.connectivityBannerOfflineText.setTag(null);
        this.connectivityBannerOnlineText.setTag(null);
        // Links this binding to the root view so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // Forces a first full pass, so the views reflect the initial nulls: with a null banner
        // type, all three texts are hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 is inside both the 0x7 and 0x5 masks, so
                // every update runs whatever other bits were pending.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask starts at -1, so the binding reports pending work even before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall through and return false, so a caller can tell that this layout has no
        // variable with that id.
        if (BR.bannerType == variableId) {
            setBannerType((BannerType) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBannerType(@Nullable BannerType BannerType) {
        // The field is written outside the lock, but the dirty bit is set under it, so
        // executeBindings, which clears the mask under the same lock, cannot lose this bit.
        this.mBannerType = BannerType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bannerType);
        // Only schedules executeBindings, so several setter calls in a row are applied in one
        // pass.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change notification can mark anything dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed atomically; a setter that runs after this point sets a
            // fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BannerType bannerTypeValue = mBannerType;
        ConversationViewModel viewModelValue = mViewModel;
        // These flags stay false when only the view model changed, but then the 0x5 block below is
        // skipped, so the false values are never applied.
        boolean bannerTypeIsNetworkDisconnected = false;
        boolean bannerTypeIsOutsideBusinessHours = false;
        boolean bannerTypeIsNetworkReconnecting = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 means the banner type changed or everything was invalidated; a view-model-only
            // change (0x2) does not recompute the three comparisons.
            if ((dirtyFlags & 0x5L) != 0) {
                // read bannerType == BannerType.NetworkDisconnected
                bannerTypeIsNetworkDisconnected = (bannerTypeValue) == (BannerType.NetworkDisconnected);
                // read bannerType == BannerType.OutsideBusinessHours
                bannerTypeIsOutsideBusinessHours = (bannerTypeValue) == (BannerType.OutsideBusinessHours);
                // read bannerType == BannerType.NetworkReconnecting
                bannerTypeIsNetworkReconnecting = (bannerTypeValue) == (BannerType.NetworkReconnecting);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any dirty bit and passes the current pair, even when either value is null.
            ConversationBindingAdapters.configureBanner(this.connectivityBanner, bannerTypeValue, viewModelValue);
        }
        // Example: with NetworkReconnecting, only the online text gets true; the business-hours
        // and offline texts get false. A null type gives false to all three.
        if ((dirtyFlags & 0x5L) != 0) {
            CommonBindingAdapters.visibleOrInvisible(this.connectivityBannerBusinessHoursText, bannerTypeIsOutsideBusinessHours);
            CommonBindingAdapters.visibleOrInvisible(this.connectivityBannerOfflineText, bannerTypeIsNetworkDisconnected);
            CommonBindingAdapters.visibleOrInvisible(this.connectivityBannerOnlineText, bannerTypeIsNetworkReconnecting);
        }
    }
}
