/*
 * Shows a placeholder entry as either an outbound or an inbound placeholder message, two included
 * layouts held as child bindings inside one container. The isInbound variable decides which child
 * is visible: true shows the inbound child, while false or null shows the outbound one.
 * Invalidation, pending-binding checks, the lifecycle owner and binding execution are forwarded to
 * both children, so their bindings run in step with this one.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;

public class SmiEntryPlaceholderBindingImpl extends SmiEntryPlaceholderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes two layouts, outbound in slot 1 and inbound in slot 2.
        // Together with the root this makes the three slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"smi_outbound_placeholder_message", "smi_inbound_placeholder_message"},
            new int[] {1, 2},
            new int[] {com.salesforce.android.smi.ui.R.layout.smi_outbound_placeholder_message,
                com.salesforce.android.smi.ui.R.layout.smi_inbound_placeholder_message});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.salesforce.android.smi.ui.databinding.SmiInboundPlaceholderMessageBinding mboundView2;
    @NonNull
    private final com.salesforce.android.smi.ui.databinding.SmiOutboundPlaceholderMessageBinding mboundView01;

    public SmiEntryPlaceholderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiEntryPlaceholderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // setContainedBinding registers each child with this binding as its parent.
        this.mboundView2 = (com.salesforce.android.smi.ui.databinding.SmiInboundPlaceholderMessageBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView01 = (com.salesforce.android.smi.ui.databinding.SmiOutboundPlaceholderMessageBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.smiEntryPlaceholderContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation; both children are invalidated too, so their views
                // are refreshed on the next pass.
                mDirtyFlags = 0x2L;
        }
        mboundView2.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work if either child has bindings waiting, because this binding's
        // executeBindings is what runs them.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isInbound == variableId) {
            setIsInbound((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsInbound(@Nullable Boolean IsInbound) {
        this.mIsInbound = IsInbound;
        synchronized(this) {
            // Bit 0x1 re-runs only the visibility step.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isInbound);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so both children use the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isInbound = mIsInbound;
        boolean isInboundBoolean = false;

        // Runs for 0x1 or 0x2. The outbound child gets the negation of safeUnbox, so a null
        // isInbound counts as false and shows the outbound child. The inbound child gets the raw
        // Boolean, and visibleOrGone decides how a null is handled.
        if ((dirtyFlags & 0x3L) != 0) {

                // read !safeUnbox(isInbound)
                isInboundBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(isInbound);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.mboundView01.getRoot(), isInboundBoolean);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.mboundView2.getRoot(), isInbound);
        }
        // Only on full invalidation: the footer is turned off in both children. A later isInbound
        // change alone does not set it again.
        if ((dirtyFlags & 0x2L) != 0) {

                this.mboundView01.setIsFooterVisible(false);
                this.mboundView2.setIsFooterVisible(false);
        }
        // The children run their pending bindings after the parent has pushed values into them, so
        // the footer flags set above take effect in this same pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isInbound
        flag 1 (0x2L): null
    flag mapping end*/
}
