/*
 * Declares the binding type for the smi_camera_fragment layout. It exposes seven views (button
 * container, capture, dismiss, gallery and switch buttons, root container and preview) as final
 * fields. It holds four variables: a camera listener, a common view model, a bottom-sheet dialog
 * and a camera view model. Each is stored in a protected field with a getter, while the setters
 * are left to a subclass. Every static inflate and bind overload resolves to this layout's id,
 * using DataBindingUtil's default component unless one is passed.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.camera.CameraListener;
import com.salesforce.android.smi.ui.internal.camera.CameraViewModel;
import com.salesforce.android.smi.ui.internal.common.CommonViewModel;

@SuppressWarnings("unchecked")
public abstract class SmiCameraFragmentBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cameraButtonContainer;
    @NonNull
    public final android.widget.ImageButton cameraCaptureButton;
    @NonNull
    public final android.widget.ImageButton cameraDismissButton;
    @NonNull
    public final android.widget.ImageButton cameraGalleryButton;
    @NonNull
    public final android.widget.ImageButton cameraSwitchButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.camera.view.PreviewView viewFinder;
    /**
     * Written by the subclass setters; the implementing binding reads the listener, common view
     * model and camera view model again when a click arrives, rather than caching them.
     */
    protected CameraListener mCameraListener;
    protected CommonViewModel mCommonViewModel;
    /**
     * The implementing binding passes this dialog to DialogBindingAdapters.determineCameraHeight
     * to size the root container.
     */
    protected com.google.android.material.bottomsheet.BottomSheetDialog mDialog;
    protected CameraViewModel mViewModel;

    /**
     * Stores the view references exactly as passed; the order is fixed by the implementing
     * constructor's slot mapping.
     */
    protected SmiCameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout cameraButtonContainer, android.widget.ImageButton cameraCaptureButton, android.widget.ImageButton cameraDismissButton, android.widget.ImageButton cameraGalleryButton, android.widget.ImageButton cameraSwitchButton, androidx.constraintlayout.widget.ConstraintLayout container, androidx.camera.view.PreviewView viewFinder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraButtonContainer = cameraButtonContainer;
        this.cameraCaptureButton = cameraCaptureButton;
        this.cameraDismissButton = cameraDismissButton;
        this.cameraGalleryButton = cameraGalleryButton;
        this.cameraSwitchButton = cameraSwitchButton;
        this.container = container;
        this.viewFinder = viewFinder;
    }
    /**
     * The setters are abstract so the implementing binding can pair each one with its dirty bit
     * and rebind request.
     */
    public abstract void setCameraListener(@Nullable CameraListener CameraListener);
    @Nullable
    public CameraListener getCameraListener() {
        // Returns the last value handed to setCameraListener, or null if none was set.
        return mCameraListener;
    }
    public abstract void setCommonViewModel(@Nullable CommonViewModel CommonViewModel);
    @Nullable
    public CommonViewModel getCommonViewModel() {
        return mCommonViewModel;
    }
    public abstract void setDialog(@Nullable com.google.android.material.bottomsheet.BottomSheetDialog Dialog);
    @Nullable
    public com.google.android.material.bottomsheet.BottomSheetDialog getDialog() {
        return mDialog;
    }
    public abstract void setViewModel(@Nullable CameraViewModel ViewModel);
    @Nullable
    public CameraViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SmiCameraFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SmiCameraFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent and no attachment; delegates to the two-argument component overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SmiCameraFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the camera layout, optionally attaching it to root, and returns its binding.
        return androidx.databinding.ViewDataBinding.<SmiCameraFragmentBinding>inflateInternal(inflater, R.layout.smi_camera_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static SmiCameraFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the view is not attached and LayoutInflater applies no parent layout
        // params to the root.
        return androidx.databinding.ViewDataBinding.<SmiCameraFragmentBinding>inflateInternal(inflater, R.layout.smi_camera_fragment, null, false, bindingComponent);
    }
    public static SmiCameraFragmentBinding bind(@NonNull View view) {
        // For a view that has already been inflated from smi_camera_fragment.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SmiCameraFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for views inflated from smi_camera_fragment, since the layout id
        // selects the binding class.
        return (SmiCameraFragmentBinding)bind(bindingComponent, view, R.layout.smi_camera_fragment);
    }
}
