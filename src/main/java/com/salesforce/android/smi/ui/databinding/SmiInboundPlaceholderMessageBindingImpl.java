/*
 * Implements the placeholder message binding with a two-bit dirty mask: 0x1 for isFooterVisible
 * and 0x2 as the catch-all set by invalidateAll. The constructor maps five views, keeps the
 * included footer binding in a private field, and invalidates everything, so the first pass
 * applies the footer visibility. Each executeBindings pass copies and clears the mask. It then
 * shows or hides the footer root when either bit is set and runs the footer's own pending
 * bindings.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiInboundPlaceholderMessageBindingImpl extends SmiInboundPlaceholderMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root container, 1 the included footer, and 2 to 4 the profile
        // image, the text container and the body.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The smi_placeholder_footer include lives inside the root view and is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"smi_placeholder_footer"},
            new int[] {1},
            new int[] {R.layout.smi_placeholder_footer});
        // These three views are found by resource id and given fixed slots. The cast order in the
        // constructor relies on those slot numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_message_profile, 2);
        sViewsWithIds.put(R.id.text_inbound_message_container, 3);
        sViewsWithIds.put(R.id.text_inbound_message_body, 4);
    }
    @NonNull
    private final com.salesforce.android.smi.ui.databinding.SmiPlaceholderFooterBinding placeholderFooter;

    public SmiInboundPlaceholderMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiInboundPlaceholderMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.inboundStaticContentTextContainer.setTag(null);
        // The footer binding is kept private and used only to toggle its root's visibility and to
        // pass on lifecycle and rebinds.
        this.placeholderFooter = (com.salesforce.android.smi.ui.databinding.SmiPlaceholderFooterBinding) bindings[1];
        setContainedBinding(this.placeholderFooter);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the catch-all bit 0x2, which the 0x3 mask in executeBindings includes.
                mDirtyFlags = 0x2L;
        }
        placeholderFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the footer also counts, so this stays true until both levels have bound.
        if (placeholderFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false. A non-Boolean value fails on the cast.
        if (BR.isFooterVisible == variableId) {
            setIsFooterVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setIsFooterVisible(@Nullable java.lang.Boolean IsFooterVisible) {
        this.isFooterVisible = IsFooterVisible;
        synchronized(this) {
            // Sets bit 0x1, which falls within the 0x3 mask tested in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFooterVisible);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The footer gets the same lifecycle owner, so its lifecycle-aware bindings follow this
        // one.
        placeholderFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter called mid-pass schedule a later rebind
            // instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isFooterVisible = this.isFooterVisible;
        if ((dirtyFlags & 0x3L) != 0) {
            // The boxed value is passed as is, including null. For example, after invalidateAll
            // the mask is 0x2, and 0x2 & 0x3 is nonzero, so visibility is applied even if the
            // setter never ran.
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.placeholderFooter.getRoot(), isFooterVisible);
        }
        // Runs the footer's pending bindings in the same pass.
        executeBindingsOn(placeholderFooter);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): isFooterVisible
        flag 1 (0x2L): null
    flag mapping end*/
}
