/*
 * Binding adapters for screens shown in dialogs: one makes a bottom-sheet dialog open fully
 * expanded at full height, and the other picks the view's background for immersive or normal
 * display.
 */
package com.salesforce.android.smi.ui.internal.common

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.JvmStatic

@Suppress("unused")
internal object DialogBindingAdapters {

    @BindingAdapter("determineCameraHeight")
    @JvmStatic
    fun determineCameraHeight(view: View, dialog: BottomSheetDialog?) {
        // A null dialog leaves the sheet untouched; the view argument is not used.
        dialog?.let { dialog ->
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // If the dialog has no design_bottom_sheet container, the lookup returns null and this
            // cast throws.
            val behavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With the collapsed state skipped, dragging the sheet down hides it instead of
            // stopping at peek height.
            behavior.skipCollapsed = true
            val layoutParams = bottomSheet.layoutParams
            layoutParams?.let {
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Setting the params again requests a new layout, so the MATCH_PARENT height takes
            // effect.
            bottomSheet.layoutParams = layoutParams
        }
    }

    @BindingAdapter("setImmersiveMode")
    @JvmStatic
    fun setImmersiveMode(view: View, isImmersiveMode: Boolean) {
        // Immersive mode uses the image viewer color and keeps that color's own alpha.
        if (isImmersiveMode) {
            view.setBackgroundColor(
                ResourcesCompat.getColor(
                    view.resources,
                    com.salesforce.android.smi.ui.R.color.smi_image_viewer_background,
                    null
                )
            )
        } else {
            // The alpha below is applied to the new color drawable, so only the normal background
            // becomes translucent; 179 is out of 255.
            view.setBackgroundColor(
                ResourcesCompat.getColor(view.resources, com.salesforce.android.smi.ui.R.color.smi_chat_background, null)
            )
            // roughly 70% opaque
            view.background.alpha = 179
        }
    }
}
