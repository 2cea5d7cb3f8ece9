/*
 * Implements the conversation screen binding: it maps ten view slots, four of them included
 * layouts and two of them dialog views, and keeps one long dirty mask. A new view model, or a
 * change reported by one of its registered LiveData or StateFlow values, sets a bit.
 * executeBindings takes the mask, re-reads and re-registers only the affected values, passes the
 * model to the child bindings, switches between the chat input and the pre-chat button by
 * sessionRequired, shows and fills the retry and permission dialogs, and forwards the banner type.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also reach the
 * four children, so calls on the parent drive the whole tree.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.BannerType;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.dialog.DefaultDialogViewModel;
import com.salesforce.android.smi.ui.internal.dialog.DialogBindingAdapters;
import com.salesforce.android.smi.ui.internal.dialog.DialogConfig;
import com.salesforce.android.smi.ui.internal.dialog.SMIDialogView;

import kotlinx.coroutines.flow.StateFlow;

public class SmiConversationFragmentBindingImpl extends SmiConversationFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the ten binding slots. The next two calls say that slot 0 (the root) includes
        // the banner in slot 4 and the badge in slot 5, and that slot 1 (the input container)
        // includes the chat input in slot 6 and the pre-chat button in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"smi_connectivity_banner", "smi_conversation_notification_badge"},
            new int[] {4, 5},
            new int[] {R.layout.smi_connectivity_banner,
                R.layout.smi_conversation_notification_badge});
        sIncludes.setIncludes(1, 
            new String[] {"smi_conversation_input", "smi_prechat_button"},
            new int[] {6, 7},
            new int[] {R.layout.smi_conversation_input,
                R.layout.smi_prechat_button});
        // These two views are looked up by resource id: the entries container goes into slot 8 and
        // the list into slot 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conversation_entries_container, 8);
        sViewsWithIds.put(R.id.conversation_entries, 9);
    }
    // retry dialog
    @NonNull
    private final SMIDialogView mboundView2;
    // permission dialog
    @NonNull
    private final SMIDialogView mboundView3;

    // Dirty flags: one bit per observed field (0x1..0x100), 0x200 viewModel, 0x400 invalidate all.
    private long mDirtyFlags = -1L;

    public SmiConversationFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indexes 0 to 9, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SmiConversationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine observable slots are reserved, ids 0 to 8, which are the cases of onFieldChange.
        super(bindingComponent, root, 9
            , (RecyclerView) bindings[9]
            , (FrameLayout) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (SmiConversationInputBinding) bindings[6]
            , (SmiPrechatButtonBinding) bindings[7]
            , (SmiConnectivityBannerBinding) bindings[4]
            , (SmiConversationNotificationBadgeBinding) bindings[5]
            );
        this.conversationFragmentContainer.setTag(null);
        this.inputFieldContainer.setTag(null);
        // Registers each child as contained in this binding, so the child's rebinds go through the
        // parent's update cycle.
        setContainedBinding(this.layoutChatbox);
        setContainedBinding(this.layoutPrechatButton);
        // Slots 2 and 3 have no public field; slot 2 receives the retry dialog config and slot 3
        // the permission dialog config in executeBindings.
        mboundView2 = (SMIDialogView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (SMIDialogView) bindings[3];
        mboundView3.setTag(null);
        setContainedBinding(this.networkConnectivityView);
        setContainedBinding(this.notificationBadge);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every group mask below, so assigning it instead of ORing still
                // reruns every update.
                mDirtyFlags = 0x400L;
        }
        // Children are invalidated too, so a full refresh covers the included layouts and not just
        // this binding's own views.
        networkConnectivityView.invalidateAll();
        notificationBadge.invalidateAll();
        layoutChatbox.invalidateAll();
        layoutPrechatButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work counts if this mask is nonzero or if any child has pending work; the first
        // hit returns.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (networkConnectivityView.hasPendingBindings()) {
            return true;
        }
        if (notificationBadge.hasPendingBindings()) {
            return true;
        }
        if (layoutChatbox.hasPendingBindings()) {
            return true;
        }
        if (layoutPrechatButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConversationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x200 also appears in every group mask (for example, 0x200 & 0x601 is nonzero), so a
            // new model re-reads every value and re-registers every observer.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or
        // updateStateFlowRegistration in executeBindings: 0 is permission visibility, 2 is
        // permission config, 4 is banner type, 5 is retry dialog visibility and 8 is
        // sessionRequired.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPermissionDialogVisible((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelInputBinding((SmiConversationInputBinding) object, fieldId);
            case 2 :
                return onChangeViewModelPermissionDialogConfig((LiveData<DialogConfig>) object, fieldId);
            case 3 :
                return onChangeViewModelConnectivityViewModel((SmiConnectivityBannerBinding) object, fieldId);
            case 4 :
                return onChangeViewModelBannerType((StateFlow<BannerType>) object, fieldId);
            case 5 :
                return onChangeViewModelIsDialogVisible((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelPrechatViewModel((SmiPrechatButtonBinding) object, fieldId);
            case 7 :
                return onChangeViewModelBadgeViewModel((SmiConversationNotificationBadgeBinding) object, fieldId);
            case 8 :
                return onChangeViewModelSessionRequired((StateFlow<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData and StateFlow changes arrive as BR._all. Returning true makes the base class
     * request a rebind, and the bit set here (0x1) selects the 0x601 group.
     */
    private boolean onChangeViewModelIsPermissionDialogVisible(LiveData<Boolean> ViewModelIsPermissionDialogVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInputBinding(SmiConversationInputBinding ViewModelInputBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPermissionDialogConfig(LiveData<DialogConfig> ViewModelPermissionDialogConfig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnectivityViewModel(SmiConnectivityBannerBinding ViewModelConnectivityViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 falls inside 0x610, so a banner type change re-reads the StateFlow value and passes
     * it to the banner child.
     */
    private boolean onChangeViewModelBannerType(StateFlow<BannerType> ViewModelBannerType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 falls inside 0x620, so only the retry dialog's visibility is refreshed.
     */
    private boolean onChangeViewModelIsDialogVisible(LiveData<Boolean> ViewModelIsDialogVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrechatViewModel(SmiPrechatButtonBinding ViewModelPrechatViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBadgeViewModel(SmiConversationNotificationBadgeBinding ViewModelBadgeViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 falls inside 0x700, so the chat input and the pre-chat button visibility are
     * recomputed together.
     */
    private boolean onChangeViewModelSessionRequired(StateFlow<Boolean> ViewModelSessionRequired, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The LiveData and StateFlow registrations deliver updates only once a LifecycleOwner is
        // set, so the owner is passed to every child as well.
        super.setLifecycleOwner(lifecycleOwner);
        networkConnectivityView.setLifecycleOwner(lifecycleOwner);
        notificationBadge.setLifecycleOwner(lifecycleOwner);
        layoutChatbox.setLifecycleOwner(lifecycleOwner);
        layoutPrechatButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and cleared atomically; any change reported after this point sets
            // a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelIsPermissionDialogVisibleGetValue = null;
        Boolean viewModelIsDialogVisibleGetValue = null;
        DialogConfig viewModelRetryDialogConfig = null;
        DefaultDialogViewModel viewModelRetryDialogViewModel = null;
        DefaultDialogViewModel viewModelPermissionDialogConfigViewModel = null;
        StateFlow<Boolean> viewModelSessionRequired = null;
        LiveData<DialogConfig> viewModelPermissionDialogConfig = null;
        DialogConfig viewModelPermissionDialogConfigGetValue = null;
        // The model is read once for the whole pass; if it is null, every value below stays null
        // or false and each registration receives null.
        ConversationViewModel viewModelValue = viewModel;
        StateFlow<BannerType> viewModelBannerType = null;
        BannerType viewModelBannerTypeGetValue = null;
        LiveData<Boolean> viewModelIsPermissionDialogVisible = null;
        LiveData<Boolean> viewModelIsDialogVisible = null;
        Boolean viewModelSessionRequiredGetValue = null;
        boolean viewModelSessionRequiredBooleanFalse = false;

        // 0x735 is the union of the group masks that follow, so the reads are skipped entirely
        // when only unrelated bits are set.
        if ((dirtyFlags & 0x735L) != 0) {


            // 0x601: permission visibility changed, a new model, or invalidate all.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModelValue != null) {
                        // read ViewModel.isPermissionDialogVisible
                        viewModelIsPermissionDialogVisible = viewModelValue.isPermissionDialogVisible();
                    }
                    // Replaces whatever observer held slot 0, so an old model's LiveData stops
                    // marking this binding dirty once the model changes.
                    updateLiveDataRegistration(0, viewModelIsPermissionDialogVisible);



                    if (viewModelIsPermissionDialogVisible != null) {
                        // read ViewModel.isPermissionDialogVisible.getValue()
                        viewModelIsPermissionDialogVisibleGetValue = viewModelIsPermissionDialogVisible.getValue();
                    }
            }
            // 0x700: sessionRequired changed, a new model, or invalidate all. safeUnbox turns a
            // null value into false, so a null or false sessionRequired yields true for the chat
            // input flag below.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModelValue != null) {
                        // read ViewModel.sessionRequired
                        viewModelSessionRequired = viewModelValue.getSessionRequired();
                    }
                    // StateFlow observation in slot 8 goes through the Kotlin extension helper,
                    // not updateLiveDataRegistration.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelSessionRequired);



                    if (viewModelSessionRequired != null) {
                        // read ViewModel.sessionRequired.getValue()
                        viewModelSessionRequiredGetValue = viewModelSessionRequired.getValue();
                    }


                    // read !ViewModel.sessionRequired.getValue()
                    viewModelSessionRequiredBooleanFalse = !ViewDataBinding.safeUnbox(viewModelSessionRequiredGetValue);
            }
            // The permission config is observed in slot 2, but its companion dialog view model is
            // read only as a plain getter within the same group.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModelValue != null) {
                        // read ViewModel.permissionDialogConfig
                        viewModelPermissionDialogConfig = viewModelValue.getPermissionDialogConfig();
                        // read ViewModel.permissionDialogConfigViewModel
                        viewModelPermissionDialogConfigViewModel = viewModelValue.getPermissionDialogConfigViewModel();
                    }
                    updateLiveDataRegistration(2, viewModelPermissionDialogConfig);



                    if (viewModelPermissionDialogConfig != null) {
                        // read ViewModel.permissionDialogConfig.getValue()
                        viewModelPermissionDialogConfigGetValue = viewModelPermissionDialogConfig.getValue();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModelValue != null) {
                        // read ViewModel.bannerType
                        viewModelBannerType = viewModelValue.getBannerType();
                    }
                    // Slot 4 observes the banner type flow; its current value is read right after.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelBannerType);



                    if (viewModelBannerType != null) {
                        // read ViewModel.bannerType.getValue()
                        viewModelBannerTypeGetValue = viewModelBannerType.getValue();
                    }
            }
            // Slot 5 is retry dialog visibility, which is separate from permission visibility in
            // slot 0.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModelValue != null) {
                        // read ViewModel.isDialogVisible
                        viewModelIsDialogVisible = viewModelValue.isDialogVisible();
                    }
                    updateLiveDataRegistration(5, viewModelIsDialogVisible);



                    if (viewModelIsDialogVisible != null) {
                        // read ViewModel.isDialogVisible.getValue()
                        viewModelIsDialogVisibleGetValue = viewModelIsDialogVisible.getValue();
                    }
            }
            // The retry config and retry dialog model are not observed, so they are read again
            // only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x600L) != 0) {


                if (viewModelValue != null) {
                    // read ViewModel.retryDialogConfig
                    viewModelRetryDialogConfig = viewModelValue.getRetryDialogConfig();
                    // read ViewModel.retryDialogViewModel
                    viewModelRetryDialogViewModel = viewModelValue.getRetryDialogViewModel();
                }
            }
        }
        // Each child's setViewModel marks its own dirty bit and requests a rebind; the
        // executeBindingsOn calls at the end apply them in this pass.
        if ((dirtyFlags & 0x600L) != 0) {
            this.layoutChatbox.setViewModel(viewModelValue);
            this.layoutPrechatButton.setViewModel(viewModelValue);
            DialogBindingAdapters.bindTextAndActions(this.mboundView2, viewModelRetryDialogConfig, viewModelRetryDialogViewModel);
            this.networkConnectivityView.setViewModel(viewModelValue);
            this.notificationBadge.setViewModel(viewModelValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // Example: if sessionRequired is true, the chat input gets false and the pre-chat
            // button gets true. If it is null, the chat input gets true and the pre-chat button
            // gets the null Boolean as is.
            CommonBindingAdapters.visibleOrGone(this.layoutChatbox.getRoot(), viewModelSessionRequiredBooleanFalse);
            CommonBindingAdapters.visibleOrGone(this.layoutPrechatButton.getRoot(), viewModelSessionRequiredGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // Slot 2 gets the retry visibility value, which is null when no model or no LiveData
            // exists.
            CommonBindingAdapters.visibleOrGone(this.mboundView2, viewModelIsDialogVisibleGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            CommonBindingAdapters.visibleOrGone(this.mboundView3, viewModelIsPermissionDialogVisibleGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // The permission dialog is filled from the LiveData's current value and the model's
            // companion dialog view model.
            DialogBindingAdapters.bindTextAndActions(this.mboundView3, viewModelPermissionDialogConfigGetValue, viewModelPermissionDialogConfigViewModel);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // The current StateFlow value goes to the banner child, where it decides which of its
            // texts is shown.
            this.networkConnectivityView.setBannerType(viewModelBannerTypeGetValue);
        }
        // The children run after the parent has pushed new values into them, so those values reach
        // their views in the same pass.
        executeBindingsOn(networkConnectivityView);
        executeBindingsOn(notificationBadge);
        executeBindingsOn(layoutChatbox);
        executeBindingsOn(layoutPrechatButton);
    }
}
