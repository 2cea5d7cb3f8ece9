/*
 * Wires the camera screen's buttons and sizing to its variables. Four click wrappers, with source
 * ids 1 to 4, all call back into _internalCallbackOnClick, which picks the target from the id and
 * the fields current at click time. executeBindings watches the camera view model's switchEnabled
 * LiveData to make the switch button clickable or not, and sizes the root container from the
 * dialog. Dirty bits: 0x1 switchEnabled changed, 0x2 dialog, 0x4 camera view model, 0x8 common
 * view model, 0x10 listener and 0x20 full invalidation.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiCameraFragmentBindingImpl extends SmiCameraFragmentBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have ids but no binding expressions, so they are mapped by id into slots
        // 5 and 6.
        sViewsWithIds.put(R.id.view_finder, 5);
        sViewsWithIds.put(R.id.camera_button_container, 6);
    }
    // listeners
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    public SmiCameraFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root, 1 dismiss, 2 gallery, 3 capture, 4 switch, 5 preview, 6 button
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SmiCameraFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the switchEnabled LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.camera.view.PreviewView) bindings[5]
            );
        this.cameraCaptureButton.setTag(null);
        this.cameraDismissButton.setTag(null);
        this.cameraGalleryButton.setTag(null);
        this.cameraSwitchButton.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        // The wrappers are created before this call, so the first bind attaches real listeners
        // rather than nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is included in every mask in executeBindings, so a full invalidation
                // refreshes every view.
                mDirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.cameraListener == variableId) {
            setCameraListener((com.salesforce.android.smi.ui.internal.camera.CameraListener) variable);
        }
        else if (BR.commonViewModel == variableId) {
            setCommonViewModel((com.salesforce.android.smi.ui.internal.common.CommonViewModel) variable);
        }
        else if (BR.dialog == variableId) {
            setDialog((com.google.android.material.bottomsheet.BottomSheetDialog) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.camera.CameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCameraListener(@Nullable com.salesforce.android.smi.ui.internal.camera.CameraListener CameraListener) {
        this.mCameraListener = CameraListener;
        synchronized(this) {
            // No mask in executeBindings tests 0x10; the listener is read only when a click is
            // dispatched, so a new one takes effect without rebinding any view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.cameraListener);
        super.requestRebind();
    }
    public void setCommonViewModel(@Nullable com.salesforce.android.smi.ui.internal.common.CommonViewModel CommonViewModel) {
        this.mCommonViewModel = CommonViewModel;
        synchronized(this) {
            // Like the listener, the common view model is used only at click time, and bit 0x8 is
            // not tested in executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.salesforce.android.smi.ui.BR.commonViewModel);
        super.requestRebind();
    }
    public void setDialog(@Nullable com.google.android.material.bottomsheet.BottomSheetDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.camera.CameraViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field and holds the switchEnabled LiveData; any other slot
        // is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSwitchEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSwitchEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSwitchEnabled, int fieldId) {
        // A BR._all notification means the LiveData's value changed. The method sets bit 0x1 and
        // returns true so the base binding schedules a rebind; other field ids are ignored.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = mDialog;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSwitchEnabled = null;
        com.salesforce.android.smi.ui.internal.camera.CameraViewModel viewModel = mViewModel;
        boolean viewModelSwitchEnabledGetValue = false;

        // The mask 0x25 is 0x20 | 0x4 | 0x1: a full invalidation, a new camera view model, or a
        // new switchEnabled value. For example, setViewModel sets 0x4, and 0x4 & 0x25 is nonzero,
        // so the LiveData is looked up again.
        if ((dirtyFlags & 0x25L) != 0) {



                if (viewModel != null) {
                    // read viewModel.switchEnabled
                    viewModelSwitchEnabled = viewModel.isSwitchEnabled();
                }
                // Moves observer slot 0 to the current LiveData, or drops it when the view model
                // is null, so later emissions reach onChangeViewModelSwitchEnabled.
                updateLiveDataRegistration(0, viewModelSwitchEnabled);


                // safeUnbox turns a null Boolean into false, so the switch button stays
                // unclickable until the LiveData holds true.
                if (viewModelSwitchEnabled != null) {
                    // read viewModel.switchEnabled.getValue()
                    viewModelSwitchEnabledGetValue = ViewDataBinding.safeUnbox(viewModelSwitchEnabled.getValue());
                }
        }
        // The three listeners never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            this.cameraCaptureButton.setOnClickListener(mCallback3);
            this.cameraDismissButton.setOnClickListener(mCallback1);
            this.cameraGalleryButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // ViewBindingAdapter.setOnClick sets the listener and also sets the button's clickable
            // state to the switchEnabled value.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.cameraSwitchButton, mCallback4, viewModelSwitchEnabledGetValue);
        }
        // The mask 0x22 means a new dialog or a full invalidation; the container height is
        // recomputed from the dialog, which may be null.
        if ((dirtyFlags & 0x22L) != 0) {

            com.salesforce.android.smi.ui.internal.common.DialogBindingAdapters.determineCameraHeight(this.container, dialog);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.salesforce.android.smi.ui.internal.camera.CameraViewModel viewModel = mViewModel;
        // cameraListener
        com.salesforce.android.smi.ui.internal.camera.CameraListener cameraListener = mCameraListener;
        // cameraListener
        com.salesforce.android.smi.ui.internal.camera.CameraListener cameraListener5 = mCameraListener;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // cameraListener != null
        boolean cameraListenerJavaLangObjectNull = false;
        // commonViewModel != null
        boolean commonViewModelJavaLangObjectNull = false;
        // commonViewModel
        com.salesforce.android.smi.ui.internal.common.CommonViewModel commonViewModel = mCommonViewModel;
        // cameraListener != null
        boolean cameraListenerJavaLangObjectNull6 = false;



        switch(sourceId) {
            // Switch lens: only the camera view model is null-checked, and the listener is passed
            // to switchLens as it is, possibly null.
            case 4: {
                // cameraListener
                cameraListener = mCameraListener;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.switchLens(cameraListener);
                }
                break;
            }
            // Capture: calls capturePhoto on the listener when one is set.
            case 3: {
                // cameraListener != null
                cameraListenerJavaLangObjectNull6 = (cameraListener5) != (null);
                if (cameraListenerJavaLangObjectNull6) {



                    cameraListener5.capturePhoto();
                }
                break;
            }
            // Gallery: goes to the common view model, not the camera listener.
            case 2: {
                // commonViewModel
                commonViewModel = mCommonViewModel;

                commonViewModelJavaLangObjectNull = (commonViewModel) != (null);
                if (commonViewModelJavaLangObjectNull) {



                    commonViewModel.openGallery();
                }
                break;
            }
            // Dismiss: calls dismissCamera on the listener when one is set.
            case 1: {
                // cameraListener
                cameraListener = mCameraListener;

                cameraListenerJavaLangObjectNull = (cameraListener) != (null);
                if (cameraListenerJavaLangObjectNull) {



                    cameraListener.dismissCamera();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
