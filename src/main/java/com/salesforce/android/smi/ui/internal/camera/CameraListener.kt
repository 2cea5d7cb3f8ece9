/*
 * Callbacks the camera screen uses to start the camera, take a photo and close the camera.
 */
package com.salesforce.android.smi.ui.internal.camera

internal interface CameraListener {
    fun capturePhoto()
    fun dismissCamera()
    fun startCamera()
}
