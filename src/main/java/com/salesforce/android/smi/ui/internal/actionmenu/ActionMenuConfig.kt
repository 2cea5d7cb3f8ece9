/*
 * Flags for which action menu items appear; by default all photo and file options show and agent
 * transfer is hidden.
 */
package com.salesforce.android.smi.ui.internal.actionmenu

internal data class ActionMenuConfig(
        val showAttachPhoto: Boolean = true,
        val showTakePhoto: Boolean = true,
        val showAttachFile: Boolean = true,
        val showAgentTransfer: Boolean = false
)
