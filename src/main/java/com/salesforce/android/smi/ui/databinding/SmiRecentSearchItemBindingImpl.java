/*
 * Binds one recent search row. The text variable is written into textRecentSearchBody, and two
 * click listeners route taps on the delete button and on the text into _internalCallbackOnClick
 * with source ids 2 and 1. No LiveData is observed, so only the three setters and invalidateAll
 * mark dirty bits. The click handler reads index, view model and text at tap time rather than at
 * bind time, so a row reused for another position needs only new variable values, not new
 * listeners.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;

public class SmiRecentSearchItemBindingImpl extends SmiRecentSearchItemBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public SmiRecentSearchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 views are collected: the root constraint layout, the text view and the delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiRecentSearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recentSearchActionDelete.setTag(null);
        this.textRecentSearchBody.setTag(null);
        setRootTag(root);
        // Both listeners are created once here with fixed source ids and are attached only during
        // a pass that carries the invalidate-all bit.
        mCallback2 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.index == variableId) {
            // The cast unboxes the value, so passing null for BR.index throws
            // NullPointerException.
            setIndex((int) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel) variable);
        }
        else if (BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Bits 0x1 and 0x2 trigger no view writes in executeBindings; index and view model are
            // only read when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty: with no observed slots, every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;

        // 0xc is the text bit plus invalidate-all, so either a new text or an invalidate rewrites
        // the body text.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRecentSearchBody, text);
        }
        // The listeners are set only when bit 0x8 is present, which after construction means the
        // first pass or a later invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.recentSearchActionDelete.setOnClickListener(mCallback2);
            this.textRecentSearchBody.setOnClickListener(mCallback1);
        }
    }
    // source 2 deletes the recent search at index, source 1 copies its text into the search bar
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // index
        int index = mIndex;
        // viewModel
        com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel viewModel = mViewModel;
        // text
        java.lang.String text = mText;



        switch(sourceId) {
            case 2: {
                // With no view model set, a tap on either view does nothing.
                if ((viewModel) != (null)) {
                    viewModel.deleteRecentSearchItem(index);
                }
                break;
            }
            case 1: {
                if ((viewModel) != (null)) {
                    viewModel.updateSearchbarText(text);
                }
                break;
            }
        }
    }
    /**
     * Replaced by 0x8 in the constructor's invalidateAll before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): index
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): text
        flag 3 (0x8L): null
    flag mapping end*/
}
