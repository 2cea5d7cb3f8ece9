package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;

/**
 * Binds the action menu layout: it toggles the visibility of four buttons from ActionMenuConfig
 * flags and wires three of them to CommonViewModel actions. Setters record a bit in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the object's lock
 * and updates only the views whose bits are set. Clicks go through three OnClickListener
 * instances, each carrying an id that _internalCallbackOnClick maps to openGallery, openCamera or
 * openFile on whatever view model is current at click time.
 */
public class SmiActionMenuFragmentBindingImpl extends SmiActionMenuFragmentBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public SmiActionMenuFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings to collect 5 views: the root LinearLayout at index 0 and the four
        // buttons at 1 to 4. No included layouts or id-only views are declared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiActionMenuFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order differs from field order: 1 is the agent button, 4 attach file, 2 attach
        // photo, 3 camera.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to locate each view.
        this.btnAddAgent.setTag(null);
        this.btnAddAttachFile.setTag(null);
        this.btnAddAttachPhoto.setTag(null);
        this.btnAddCamera.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later lookup on that view returns this
        // object.
        setRootTag(root);
        // listeners
        mCallback3 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 3);
        // The second constructor argument is the source id handed back to
        // _internalCallbackOnClick: 1 opens the gallery, 2 the camera and 3 a file.
        mCallback2 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flag value with bit 0x4 alone, so the first pass both
        // applies visibility and attaches listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough because both masks tested in executeBindings, 0x5 and
                // 0x4, include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2, which no pass reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the variable is not part of this layout; a
        // value of the wrong type fails the cast with ClassCastException.
        if (BR.actionMenuConfig == variableId) {
            setActionMenuConfig((com.salesforce.android.smi.ui.internal.actionmenu.ActionMenuConfig) variable);
        }
        else if (BR.commonViewModel == variableId) {
            setCommonViewModel((com.salesforce.android.smi.ui.internal.common.CommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionMenuConfig(@Nullable com.salesforce.android.smi.ui.internal.actionmenu.ActionMenuConfig ActionMenuConfig) {
        // The field is stored before the bit is set, so the pass triggered by requestRebind reads
        // the new config; bit 0x1 falls under mask 0x5.
        this.mActionMenuConfig = ActionMenuConfig;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actionMenuConfig);
        super.requestRebind();
    }
    @Override
    public void setCommonViewModel(@Nullable com.salesforce.android.smi.ui.internal.common.CommonViewModel CommonViewModel) {
        // No branch of executeBindings tests bit 0x2; the new model takes effect at the next
        // click, because the click handler reads this field directly.
        this.mCommonViewModel = CommonViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.commonViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change is ever reported here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter running mid-pass sets a fresh
        // bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean actionMenuConfigShowTakePhoto = false;
        boolean actionMenuConfigShowAttachFile = false;
        boolean actionMenuConfigShowAgentTransfer = false;
        com.salesforce.android.smi.ui.internal.actionmenu.ActionMenuConfig actionMenuConfig = mActionMenuConfig;
        boolean actionMenuConfigShowAttachPhoto = false;

        // Example: after setActionMenuConfig only 0x1 is set, and 0x1 & 0x5 is nonzero, so the
        // four getters are read and visibility is reapplied; 0x1 & 0x4 is zero, so the listener
        // step is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null config all four flags stay false.
                if (actionMenuConfig != null) {
                    // read actionMenuConfig.showTakePhoto
                    actionMenuConfigShowTakePhoto = actionMenuConfig.getShowTakePhoto();
                    // read actionMenuConfig.showAttachPhoto
                    actionMenuConfigShowAttachPhoto = actionMenuConfig.getShowAttachPhoto();
                    // read actionMenuConfig.showAttachFile
                    actionMenuConfigShowAttachFile = actionMenuConfig.getShowAttachFile();
                    // read actionMenuConfig.showAgentTransfer
                    actionMenuConfigShowAgentTransfer = actionMenuConfig.getShowAgentTransfer();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            CommonBindingAdapters.visibleOrGone(this.btnAddAgent, actionMenuConfigShowAgentTransfer);
            CommonBindingAdapters.visibleOrGone(this.btnAddAttachFile, actionMenuConfigShowAttachFile);
            CommonBindingAdapters.visibleOrGone(this.btnAddAttachPhoto, actionMenuConfigShowAttachPhoto);
            CommonBindingAdapters.visibleOrGone(this.btnAddCamera, actionMenuConfigShowTakePhoto);
        }
        // Listeners are attached only on a full invalidation; they need no refresh because each
        // callback reads mCommonViewModel when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnAddAttachFile.setOnClickListener(mCallback3);
            this.btnAddAttachPhoto.setOnClickListener(mCallback1);
            this.btnAddCamera.setOnClickListener(mCallback2);
        }
    }
    /**
     * Example: tapping btnAddCamera fires mCallback2, whose id 2 selects openCamera. Every branch
     * does nothing while no view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // commonViewModel
        com.salesforce.android.smi.ui.internal.common.CommonViewModel commonViewModel = mCommonViewModel;


        switch(sourceId) {
            case 3: {
                // commonViewModel != null
                boolean commonViewModelJavaLangObjectNull = false;

                // commonViewModel != null
                commonViewModelJavaLangObjectNull = (commonViewModel) != (null);
                if (commonViewModelJavaLangObjectNull) {



                    // commonViewModel.openFile()
                    commonViewModel.openFile();
                }
                break;
            }
            case 2: {
                // commonViewModel != null
                boolean commonViewModelJavaLangObjectNull = false;

                // commonViewModel != null
                commonViewModelJavaLangObjectNull = (commonViewModel) != (null);
                if (commonViewModelJavaLangObjectNull) {



                    // commonViewModel.openCamera()
                    commonViewModel.openCamera();
                }
                break;
            }
            case 1: {
                // commonViewModel != null
                boolean commonViewModelJavaLangObjectNull = false;

                // commonViewModel != null
                commonViewModelJavaLangObjectNull = (commonViewModel) != (null);
                if (commonViewModelJavaLangObjectNull) {



                    // commonViewModel.openGallery()
                    commonViewModel.openGallery();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionMenuConfig
        flag 1 (0x2L): commonViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
