/*
 * Implements the placeholder message binding: the layout's views fill a four-slot array, the
 * placeholder footer is nested as a child binding, and a two-bit mask tracks changes.
 * setIsFooterVisible stores the flag, sets bit 0x1 and requests a rebind. executeBindings then
 * shows or hides the footer root through CommonBindingAdapters.visibleOrGone and runs the footer's
 * own bindings. No click listeners are set up.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;

public class SmiOutboundPlaceholderMessageBindingImpl extends SmiOutboundPlaceholderMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 root container, 1 the footer's binding, 2 text frame, 3 message text.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"smi_placeholder_footer"},
            new int[] {1},
            new int[] {com.salesforce.android.smi.ui.R.layout.smi_placeholder_footer});
        sViewsWithIds = new android.util.SparseIntArray();
        // The frame and the text are found by id instead of binding tags, which is why only the
        // container's tag is cleared below.
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.text_outbound_message_container, 2);
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.text_outbound_message_body, 3);
    }

    public SmiOutboundPlaceholderMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiOutboundPlaceholderMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.footerBinding = (com.salesforce.android.smi.ui.databinding.SmiPlaceholderFooterBinding) bindings[1];
        // Makes this binding the footer's parent so the footer's rebind requests go through it.
        setContainedBinding(this.footerBinding);
        this.outboundStaticContentTextContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and 0x2 & 0x3 = 0x2, so the first pass applies
                // footer visibility even before the flag is set, passing null.
                mDirtyFlags = 0x2L;
        }
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Footer work counts as pending because executeBindings ends by running the footer's
        // bindings.
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only isFooterVisible is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.isFooterVisible == variableId) {
            setIsFooterVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFooterVisible(@Nullable Boolean IsFooterVisible) {
        this.mIsFooterVisible = IsFooterVisible;
        synchronized(this) {
            // 0x1 & 0x3 = 1, so the next pass reapplies the footer's visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFooterVisible);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // this layout observes no fields
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps a bit set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isFooterVisible = mIsFooterVisible;
        if ((dirtyFlags & 0x3L) != 0) {

            // The boxed flag is passed as is, so a null value reaches visibleOrGone unchanged.
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.footerBinding.getRoot(), isFooterVisible);
        }
        // Runs the footer's own pending bindings after its visibility is set.
        executeBindingsOn(footerBinding);
    }
    // Dirty Notifiers
    private long mDirtyFlags = 0xffffffffffffffffL;
    // Child Binding Views
    private final com.salesforce.android.smi.ui.databinding.SmiPlaceholderFooterBinding footerBinding;
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The footer follows the same lifecycle owner as this binding.
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }
    // flag mapping
        //  0 isFooterVisible
        //  1 invalidate all
}
