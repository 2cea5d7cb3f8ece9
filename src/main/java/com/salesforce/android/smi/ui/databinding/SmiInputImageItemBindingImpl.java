/*
 * Binds one file and a conversation view model to an image item in the input area. The file is
 * loaded into the preview image, and the cancel button asks the view model to remove that image.
 * Each setter records a dirty bit and requests a rebind. executeBindings copies and clears the
 * bits under the lock, reloads the image when the file changed or everything was invalidated, and
 * attaches the click listener only on a full invalidation. A click comes back through the
 * OnClickListener callback into _internalCallbackOnClick, which reads the fields as they stand at
 * click time.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiInputImageItemBindingImpl extends SmiInputImageItemBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the card is found by id, into slot 3. The other views are found by their binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smi_image_view, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public SmiInputImageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are 0 root, 1 preview image, 2 cancel button and 3 card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiInputImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed local fields, so onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // The root is kept here because the abstract class has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.smiInputImageCancelButton.setTag(null);
        this.urlPreviewImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches both masks in executeBindings, so a full invalidation reloads
                // the image and reattaches the listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.file == variableId) {
            setFile((java.io.File) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFile(@Nullable java.io.File File) {
        this.mFile = File;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.file);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No mask in executeBindings tests 0x2. The view model is read only when the cancel
            // button is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.io.File file = mFile;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is 0x1 (file) | 0x4 (full refresh). A view model change alone (0x2) does not reload
        // the image.
        if ((dirtyFlags & 0x5L) != 0) {

                // The file is passed even when it is null.
                com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.urlPreviewImage, com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.InputImageItem, file);
        }
        if ((dirtyFlags & 0x4L) != 0) {

                this.smiInputImageCancelButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // file
        java.io.File file = mFile;
        // viewModel
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Nothing happens unless both the view model and the file are set.
        if (viewModelJavaLangObjectNull) {


            if (file != null) {

                java.lang.String fileName = null;
                // file.name
                fileName = file.getName();

                if (fileName != null) {

                    java.lang.String fileNameString = null;
                    // file.name.toString()
                    fileNameString = fileName.toString();


                    // Removal is keyed by File.getName, which is only the last path segment, not
                    // the full path.
                    viewModel.removeInputImageItem(fileNameString);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): file
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
