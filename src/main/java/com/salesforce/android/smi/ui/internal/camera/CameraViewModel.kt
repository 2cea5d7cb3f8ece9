/*
 * Holds the camera screen's state as LiveData: the selected lens, which starts as the back lens,
 * and whether the lens-switch control is enabled. switchLens flips the lens and then asks the
 * listener to restart the camera, so the restart reads the new lensFacing value.
 * updateCameraSwitchButton enables switching only when the provider reports both a back and a
 * front camera.
 */
package com.salesforce.android.smi.ui.internal.camera

import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class CameraViewModel : ViewModel() {
    private val _lensFacing = MutableLiveData(CameraSelector.LENS_FACING_BACK)
    val lensFacing = _lensFacing as LiveData<Int>

    private val _isSwitchEnabled = MutableLiveData(false)
    val isSwitchEnabled = _isSwitchEnabled as LiveData<Boolean>

    private fun hasBackCamera(cameraProvider: ProcessCameraProvider?): Boolean {
        // A null provider counts as having no camera, which leaves switching disabled.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(cameraProvider: ProcessCameraProvider?): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    fun switchLens(cameraListener: CameraListener) {
        // Any value other than back, null included, selects the back lens.
        if (lensFacing.value == CameraSelector.LENS_FACING_BACK) {
            _lensFacing.value = CameraSelector.LENS_FACING_FRONT
        } else {
            _lensFacing.value = CameraSelector.LENS_FACING_BACK
        }
        // The value is set first, so startCamera sees the lens that was just chosen.
        cameraListener.startCamera()
    }

    fun updateCameraSwitchButton(cameraProvider: ProcessCameraProvider?) {
        try {
            _isSwitchEnabled.value =
                hasBackCamera(cameraProvider) && hasFrontCamera(cameraProvider)
        } catch (exc: CameraInfoUnavailableException) {
            _isSwitchEnabled.value = false
        }
    }
}
