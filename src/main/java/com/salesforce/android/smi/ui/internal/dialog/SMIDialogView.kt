/*
 * A FrameLayout that inflates smi_dialog into itself on construction and exposes the binding so
 * DialogBindingAdapters can set its variables.
 */
package com.salesforce.android.smi.ui.internal.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.salesforce.android.smi.ui.databinding.SmiDialogBinding

/** An in-screen dialog card: title, message and two buttons, from the smi_dialog layout. */
internal class SMIDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * attachToRoot true makes the inflated layout a child of this view.
     */
    val binding: SmiDialogBinding = SmiDialogBinding.inflate(LayoutInflater.from(context), this, true)
}
