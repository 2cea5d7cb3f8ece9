/*
 * Binds the chat input row to a ConversationViewModel. It keeps the send button's click handler,
 * enabled state and the text field in step with the view model's message text and attached-image
 * list, and it forwards typing and send taps back to the view model. Setters and observed-field
 * changes only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the views whose bits are set. The included
 * image-preview binding shares this view model and lifecycle owner, and it is invalidated, checked
 * and executed together with this one.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.generated.callback.OnClickListener;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

import java.io.File;
import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public class SmiConversationInputBindingImpl extends SmiConversationInputBinding
        implements OnClickListener.Listener {

    /**
     * Describes six bound slots: the image-preview layout is included inside slot 1, the chat box,
     * and its binding is stored at slot 4.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1,
                new String[]{"smi_input_list"},
                new int[]{4},
                new int[]{R.layout.smi_input_list});
        // The add button has an id but no expressions, so it is only looked up and stored at slot
        // 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_add_button, 5);
    }

    /**
     * Shared text-change listener, created on the first bind that has a view model and afterwards
     * only re-pointed at the current view model.
     */
    private OnTextChangedImpl mModelMessageInputTextFun;
    @Nullable
    private final View.OnClickListener mCallback1;
    // dirty flags of pending bindings
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated view tree into a six-slot array, then hands that array to the private
     * constructor.
     */
    public SmiConversationInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent,
                root,
                6,
                sIncludes,
                sViewsWithIds));
    }

    private SmiConversationInputBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 3 is the number of observed local fields: 0 is the included preview binding, 1 is
        // the attachment StateFlow and 2 is the message LiveData.
        super(bindingComponent, root, 3
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.salesforce.android.smi.ui.databinding.SmiInputListBinding) bindings[4]
                , (android.widget.EditText) bindings[2]
        );
        // Clears the binding tags that mapBindings used to find these views.
        this.chatSendMessageButton.setTag(null);
        this.inputTextLayoutContainer.setTag(null);
        this.layoutChatbox.setTag(null);
        // Registers the included binding as a child, so its change notifications reach
        // onFieldChange as field 0.
        setContainedBinding(this.layoutImagePreview);
        this.sendMessageTextField.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Marks the binding fully dirty, so the first executeBindings sets every view and
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing leaves only 0x10, the full-refresh bit, and every mask
            // tested in executeBindings (0x1e, 0x18, 0x1c, 0x10) contains it.
            mDirtyFlags = 0x10L;
        }
        // The child is invalidated as well, so a full refresh also reaches the preview list.
        layoutImagePreview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending work here too.
        if (layoutImagePreview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each known field sets one dirty bit: field 0 sets 0x1, field 1 sets 0x2 and field 2 sets
        // 0x4; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutImagePreview((com.salesforce.android.smi.ui.databinding.SmiInputListBinding) object, fieldId);
            case 1:
                return onChangeViewModelImageAttachmentPreview((kotlinx.coroutines.flow.StateFlow<java.util.List<java.io.File>>) object, fieldId);
            case 2:
                return onChangeViewModelMessageInputText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutImagePreview(SmiInputListBinding LayoutImagePreview, int fieldId) {
        // Only whole-object notifications (BR._all) dirty the binding; returning true tells the
        // caller to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelImageAttachmentPreview(StateFlow<List<File>> ViewModelImageAttachmentPreview, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMessageInputText(MutableLiveData<String> ViewModelMessageInputText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner goes to the child, so its LiveData observers follow the same lifecycle as
        // this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        layoutImagePreview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConversationViewModel viewModel) {
        // Bit 0x8 sends the new view model through every branch guarded by 0x18, 0x1c or 0x1e.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = this.viewModel;
        java.lang.String viewModelMessageInputTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageInputText = null;
        kotlinx.coroutines.flow.StateFlow<java.util.List<java.io.File>> viewModelImageAttachmentPreview = null;
        java.util.List<java.io.File> viewModelImageAttachmentPreviewGetValueGetValue = null;
        OnTextChangedImpl viewModelMessageInputTextFun = null;

        // 0x1e covers attachments, text, view model and full refresh; a change only to the
        // included binding (0x1) skips every read here.
        if ((dirtyFlags & 0x1eL) != 0) {


            if (viewModel != null) {
                // read viewModel.imageAttachmentPreview
                viewModelImageAttachmentPreview = viewModel.getImageAttachmentPreview();
                // read viewModel.messageInputText
                viewModelMessageInputText = viewModel.getMessageInputText();
            }
            // Moves field 1's observation to the current StateFlow; a null view model passes null,
            // so nothing is observed.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelImageAttachmentPreview);

            if (viewModelImageAttachmentPreview != null) {
                // read viewModel.imageAttachmentPreview.getValue()
                viewModelImageAttachmentPreviewGetValueGetValue = viewModelImageAttachmentPreview.getValue();
            }
            // Moves field 2's observation to the current LiveData in the same way.
            updateLiveDataRegistration(2, viewModelMessageInputText);


            if (viewModelMessageInputText != null) {
                // read viewModel.messageInputText.getValue()
                viewModelMessageInputTextGetValue = viewModelMessageInputText.getValue();
            }
            // The text listener depends only on the view model, so it is refreshed only when the
            // view model changes or on a full refresh.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onMessageInputTextChanged
                    if (this.mModelMessageInputTextFun == null) {
                        viewModelMessageInputTextFun = new OnTextChangedImpl();
                        this.mModelMessageInputTextFun = viewModelMessageInputTextFun;
                    }
                    // This branch runs only for a non-null view model, so setValue returns the
                    // shared listener, now pointing at this view model.
                    viewModelMessageInputTextFun = this.mModelMessageInputTextFun.setValue(viewModel);
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The click listener object never changes, so it is attached only on a full refresh.
            this.chatSendMessageButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // Example: the user types, messageInputText changes and bit 0x4 is set; 0x4 & 0x1e is
            // nonzero, so the button state is recomputed from the new text and the current
            // attachments.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setSendButtonState(this.chatSendMessageButton, viewModelMessageInputTextGetValue, viewModelImageAttachmentPreviewGetValueGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.layoutImagePreview.setViewModel(viewModel);
            // Only the on-text-changed hook is set; when the view model is null, the watcher gets
            // a null hook and typing is not forwarded.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sendMessageTextField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelMessageInputTextFun, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs for text, view-model or full-refresh changes, but not for attachment-only
            // changes, because 0x2 is outside 0x1c.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendMessageTextField, viewModelMessageInputTextGetValue);
        }
        // Runs the child's pending bindings after its view model was updated above.
        executeBindingsOn(layoutImagePreview);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables
        // viewModel
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // A tap before any view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.sendMessage();
        }
    }
    // Listener Stub Implementations

    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        /**
         * View model that typing is forwarded to; setValue assigns it before the listener is
         * installed.
         */
        private com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel value;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onMessageInputTextChanged(s, start, before, count);
        }

        public OnTextChangedImpl setValue(com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller installs no listener.
            return value == null ? null : this;
        }
    }
}
