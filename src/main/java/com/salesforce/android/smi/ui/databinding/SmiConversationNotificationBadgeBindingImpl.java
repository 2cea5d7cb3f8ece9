/*
 * Drives the notification badge from the view model's notificationBadge LiveData. It observes that
 * LiveData, and on each pass it hands the current state to setNotificationBadge and sets the
 * badge's visibility from it. Replacing the view model or a change in the LiveData sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then copies and clears those bits under the
 * lock before it touches the views.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState;

public class SmiConversationNotificationBadgeBindingImpl extends SmiConversationNotificationBadgeBinding {

    /**
     * No layouts are included, so sIncludes stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon and the button are only looked up, at slots 1 and 2; expressions bind only the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notification_icon, 1);
        sViewsWithIds.put(R.id.notification_button, 2);
    }

    public SmiConversationNotificationBadgeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the icon at 1 and the button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiConversationNotificationBadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local field 0 is the notificationBadge LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.smiConversationNotificationBadge.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to run every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it lies inside the 0x7 mask, so every view update
                // runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotificationBadge((androidx.lifecycle.LiveData<com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNotificationBadge(LiveData<NotificationBadgeState> ViewModelNotificationBadge, int fieldId) {
        // Any whole-object change in the badge LiveData sets bit 0x1, so the next pass reads the
        // value again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as replaced, so its LiveData is read and registered
            // again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that a change arriving mid-pass schedules
            // a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelNotificationBadgeGetValueNotNone = false;
        com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState viewModelNotificationBadgeGetValue = null;
        androidx.lifecycle.LiveData<com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState> viewModelNotificationBadge = null;
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;

        // 0x7 is the union of the badge, view-model and full-refresh bits, so any pending change
        // reruns the whole update.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.notificationBadge
                viewModelNotificationBadge = viewModel.getNotificationBadge();
            }
            // Moves field 0's observation to the current LiveData; with a null view model nothing
            // is observed and the state read below stays null.
            updateLiveDataRegistration(0, viewModelNotificationBadge);


            if (viewModelNotificationBadge != null) {
                // read viewModel.notificationBadge.getValue()
                viewModelNotificationBadgeGetValue = viewModelNotificationBadge.getValue();
            }

            // the badge is shown for every state except None
            viewModelNotificationBadgeGetValueNotNone = viewModelNotificationBadgeGetValue != NotificationBadgeState.None;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The state is applied first, and visibility is then set from the same value.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setNotificationBadge(this.smiConversationNotificationBadge, viewModelNotificationBadgeGetValue);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.smiConversationNotificationBadge, viewModelNotificationBadgeGetValueNotNone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.notificationBadge
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
