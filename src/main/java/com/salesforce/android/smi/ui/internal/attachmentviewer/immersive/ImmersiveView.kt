package com.salesforce.android.smi.ui.internal.attachmentviewer.immersive

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Base image view for the immersive attachment viewer that receives tap and gesture callbacks.
 */
internal sealed class ImmersiveView(
    context: Context,
    set: AttributeSet?
) : AppCompatImageView(context, set),
    GestureDetector.OnDoubleTapListener,
    GestureDetector.OnGestureListener {

    /**
     * Horizontal lead, in pixels, that a scroll needs before the image viewer treats it as a
     * dismiss swipe.
     */
    companion object {
        const val DISMISS_BUFFER = 75
    }
}
