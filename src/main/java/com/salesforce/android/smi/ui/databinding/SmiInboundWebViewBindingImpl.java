/*
 * Binds an inbound web view conversation entry and a conversation view model to a layout whose
 * frame holds an included web view layout. Each setter stores its value, raises one bit in
 * mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits under the
 * lock, pushes the entry into the included binding and attaches the click listener. A click on the
 * included layout's root runs _internalCallbackOnClick, which reads the current fields and hands
 * the entry to the view model's survey handler. The included binding is invalidated, checked for
 * pending work and given the lifecycle owner together with this one.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiInboundWebViewBindingImpl extends SmiInboundWebViewBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized for three bound views. The frame at index 1 hosts the smi_web_view
        // layout, and its binding lands at index 2 of the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"smi_web_view"},
            new int[] {2},
            new int[] {R.layout.smi_web_view});
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SmiInboundWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a three-slot array: 0 is the root constraint
        // layout, 1 is the frame and 2 is the included binding. The private constructor casts
        // these slots by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiInboundWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Slot 0 is the included webViewContainer
        // binding, and onFieldChange handles it.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.salesforce.android.smi.ui.databinding.SmiWebViewBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.urlPreviewContainer.setTag(null);
        // Registers the included binding as a child, so executeBindingsOn can run its bindings
        // inside this one's pass.
        setContainedBinding(this.webViewContainer);
        this.webViewMessageContainer.setTag(null);
        // Stores this binding on the root view so a later bind call on that view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only the full-refresh flag. 0x8 still
                // matches both masks in executeBindings (0xa and 0x8), so a full invalidation
                // reapplies both the entry and the listener.
                mDirtyFlags = 0x8L;
        }
        // The child's state is not tracked in this mDirtyFlags, so the child must be invalidated
        // separately.
        webViewContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here as well.
        if (webViewContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.inboundWebView == variableId) {
            setInboundWebView((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundWebView) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else {
            // A false result tells the caller that this layout declares no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInboundWebView(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundWebView InboundWebView) {
        this.mInboundWebView = InboundWebView;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.inboundWebView);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No mask in executeBindings tests 0x4, so a new view model changes no view. It takes
            // effect at the next click, because the callback reads mViewModel when it fires.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        webViewContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWebViewContainer((com.salesforce.android.smi.ui.databinding.SmiWebViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWebViewContainer(com.salesforce.android.smi.ui.databinding.SmiWebViewBinding WebViewContainer, int fieldId) {
        // Only a whole-object change of the child sets flag 0x1. Returning true lets the base
        // class schedule a rebind, which then reaches the child through executeBindingsOn.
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
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundWebView inboundWebView = mInboundWebView;
        synchronized(this) {
            // Copying and clearing happen in one locked step, so a setter that runs during this
            // pass marks its bit again and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xa is 0x2 | 0x8, meaning the entry changed or everything was invalidated. For example,
        // flags 0x2 after setInboundWebView pass this test but skip the listener test below.
        if ((dirtyFlags & 0xaL) != 0) {

                this.webViewContainer.setWebViewItem(inboundWebView);
        }
        // The callback object never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

                this.webViewContainer.getRoot().setOnClickListener(mCallback1);
        }
        // Runs after the new entry is pushed, so the child renders that entry in the same pass.
        executeBindingsOn(webViewContainer);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // InboundWebView
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundWebView inboundWebView = mInboundWebView;
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // ViewModel
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // If the view model is null, the click is ignored. Otherwise the entry is passed as is,
        // which is null if it was never set.
        if (viewModelJavaLangObjectNull) {




            viewModel.onSurveySelected(inboundWebView);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): webViewContainer
        flag 1 (0x2L): inboundWebView
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
