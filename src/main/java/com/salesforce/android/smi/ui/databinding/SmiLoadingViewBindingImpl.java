/*
 * Binds the loading screen layout. It resolves fourteen view slots, four of which are included
 * placeholder message layouts, and it drives two frame layouts from the view model's loading
 * LiveData. Dirty bits record what changed: 0x1 for the observed LiveData, 0x2 for a new view
 * model and 0x4 for a full invalidate. Setters and the LiveData callback set a bit and lead to a
 * rebind, and executeBindings later consumes the bits. The four included bindings take part in
 * every invalidate, pending check, lifecycle change and binding pass.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiLoadingViewBindingImpl extends SmiLoadingViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The fourteen slots match the count given to mapBindings. The includes hang off slot 1
        // and fill slots 4 to 7; the outbound layout is listed twice, so two separate bindings are
        // made from it.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"smi_placeholder_system_message", "smi_outbound_placeholder_message", "smi_inbound_placeholder_message", "smi_outbound_placeholder_message"},
            new int[] {4, 5, 6, 7},
            new int[] {R.layout.smi_placeholder_system_message,
                R.layout.smi_outbound_placeholder_message,
                R.layout.smi_inbound_placeholder_message,
                R.layout.smi_outbound_placeholder_message});
        // Views found only by id go to slots 8 to 13, which the private constructor casts and
        // passes to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_chatbox, 8);
        sViewsWithIds.put(R.id.chat_add_button, 9);
        sViewsWithIds.put(R.id.conversation_input_constraint_layout, 10);
        sViewsWithIds.put(R.id.input_text_layout_container, 11);
        sViewsWithIds.put(R.id.send_message_text_field, 12);
        sViewsWithIds.put(R.id.chat_send_message_button, 13);
    }
    private final com.salesforce.android.smi.ui.databinding.SmiPlaceholderSystemMessageBinding systemMessagePlaceholder;
    private final com.salesforce.android.smi.ui.databinding.SmiOutboundPlaceholderMessageBinding outboundPlaceholder;
    private final com.salesforce.android.smi.ui.databinding.SmiInboundPlaceholderMessageBinding inboundPlaceholder;
    private final com.salesforce.android.smi.ui.databinding.SmiOutboundPlaceholderMessageBinding outboundPlaceholderSecond;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView3;

    public SmiLoadingViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SmiLoadingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used as local field 0 for the loading LiveData; slot
        // 0 is the root ConstraintLayout.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[12]
            );
        this.loadingChatView.setTag(null);
        this.loadingContainerView.setTag(null);
        // Each included binding is attached as a contained binding of this one; the casts rely on
        // slots 4 to 7 holding the bindings built from sIncludes.
        this.systemMessagePlaceholder = (com.salesforce.android.smi.ui.databinding.SmiPlaceholderSystemMessageBinding) bindings[4];
        setContainedBinding(this.systemMessagePlaceholder);
        this.outboundPlaceholder = (com.salesforce.android.smi.ui.databinding.SmiOutboundPlaceholderMessageBinding) bindings[5];
        setContainedBinding(this.outboundPlaceholder);
        this.inboundPlaceholder = (com.salesforce.android.smi.ui.databinding.SmiInboundPlaceholderMessageBinding) bindings[6];
        setContainedBinding(this.inboundPlaceholder);
        this.outboundPlaceholderSecond = (com.salesforce.android.smi.ui.databinding.SmiOutboundPlaceholderMessageBinding) bindings[7];
        setContainedBinding(this.outboundPlaceholderSecond);
        // The field named mboundView1 holds slot 2, and mboundView3 holds slot 3.
        this.mboundView1 = (android.widget.FrameLayout) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts from a full invalidate, so the first pass reads the loading state and applies
        // both placeholder animations.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4, which falls inside every mask executeBindings tests, and
     * invalidates the four includes before scheduling one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        systemMessagePlaceholder.invalidateAll();
        outboundPlaceholder.invalidateAll();
        inboundPlaceholder.invalidateAll();
        outboundPlaceholderSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (systemMessagePlaceholder.hasPendingBindings()) {
            return true;
        }
        if (outboundPlaceholder.hasPendingBindings()) {
            return true;
        }
        if (inboundPlaceholder.hasPendingBindings()) {
            return true;
        }
        if (outboundPlaceholderSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.common.CommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null view model is allowed: the next pass then finds no LiveData and hands null to field 0
     * and to both loading adapters.
     */
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.common.CommonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        systemMessagePlaceholder.setLifecycleOwner(lifecycleOwner);
        outboundPlaceholder.setLifecycleOwner(lifecycleOwner);
        inboundPlaceholder.setLifecycleOwner(lifecycleOwner);
        outboundPlaceholderSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks bit 0x1 and returns true, so a rebind follows; other field
     * ids return false.
     */
    private boolean onLoadingChanged(androidx.lifecycle.LiveData LoadingChanged, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a setter that fires during the pass
        // sets fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.common.CommonViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> loading = null;
        java.lang.Boolean loadingGet = null;

        // Any of the three bits re-reads the view model, since a new view model, a changed
        // LiveData value or a full invalidate can each change the loading value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLoading()
                    loading = viewModel.isLoading();
                }
                // Registering on every pass moves the observation to whatever LiveData the current
                // view model returns, or to null when there is none.
                updateLiveDataRegistration(0, loading);


                if (loading != null) {
                    // read viewModel.isLoading().getValue()
                    loadingGet = loading.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.isLoading(this.mboundView1, loadingGet);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.isLoading(this.mboundView3, loadingGet);
        }
        // Example: after setViewModel alone the bits are 0x2, so 0x2 & 0x7 reapplies the loading
        // state, but 0x2 & 0x4 is zero and the animations are left alone. Only invalidateAll (0x4)
        // reapplies them, TRUE for the first frame layout and FALSE for the second.
        if ((dirtyFlags & 0x4L) != 0) {

            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setPlaceholderAnimation(this.mboundView1, java.lang.Boolean.TRUE);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setPlaceholderAnimation(this.mboundView3, java.lang.Boolean.FALSE);
        }
        executeBindingsOn(systemMessagePlaceholder);
        executeBindingsOn(outboundPlaceholder);
        executeBindingsOn(inboundPlaceholder);
        executeBindingsOn(outboundPlaceholderSecond);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
