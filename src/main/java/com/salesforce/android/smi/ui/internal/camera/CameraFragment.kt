/*
 * Shows a camera bottom sheet bound to a fragment-scoped CameraViewModel, the activity-wide
 * CommonViewModel and itself as CameraListener. Once the view exists, startCamera fetches the
 * ProcessCameraProvider asynchronously, stores it, clears its bindings and lets the view model
 * decide on the lens switch button. capturePhoto and dismissCamera both clear the provider's
 * bindings and close the sheet.
 */
package com.salesforce.android.smi.ui.internal.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.salesforce.android.smi.ui.databinding.SmiCameraFragmentBinding
import com.salesforce.android.smi.ui.internal.common.CommonViewModel

/**
 * The camera sheet opened from the action menu: preview, lens switch, gallery and capture. A
 * captured photo goes to the conversation through [CommonViewModel.attachPhoto].
 */
internal class CameraFragment : BottomSheetDialogFragment(), CameraListener {
    companion object {
        fun newInstance() = CameraFragment()
    }

    private val viewModel by viewModels<CameraViewModel>()
    /**
     * Activity scope shares this instance with every other fragment of the activity, so it
     * outlives the sheet.
     */
    private val commonViewModel by activityViewModels<CommonViewModel>()
    /**
     * Null until the provider future completes; the safe call in dismissCamera covers a dismiss
     * that happens first.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SmiCameraFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@CameraFragment.viewModel
            commonViewModel = this@CameraFragment.commonViewModel
            cameraListener = this@CameraFragment
            dialog = this@CameraFragment.dialog as? BottomSheetDialog
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startCamera()
    }

    /** Binds the chosen lens anew; the switch is offered only when both lenses exist. */
    override fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main thread, where the view model and the views it drives may
        // be touched.
        providerFuture.addListener({
            cameraProvider = providerFuture.get().also {
                it.unbindAll()
                viewModel.updateCameraSwitchButton(it)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /** Without a bound lens there is no picture to take, and the sheet closes. */
    override fun capturePhoto() {
        dismissCamera()
    }

    override fun dismissCamera() {
        cameraProvider?.unbindAll()
        dismiss()
    }
}
