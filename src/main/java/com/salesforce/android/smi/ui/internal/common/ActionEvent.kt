/*
 * Lists the requests CommonViewModel passes on to a screen, one subclass per ActionEventListener
 * call, with that call's arguments as fields; commonFlowCollector maps each one to its call.
 */
package com.salesforce.android.smi.ui.internal.common

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import java.io.File

/**
 * One request of the [com.salesforce.android.smi.ui.internal.actionmenu.ActionEventListener]
 * calls, passed from [CommonViewModel] to the screen that performs it.
 */
internal sealed class ActionEvent {
    data class AttachPhoto(val file: File) : ActionEvent()
    data class JumpTo(val entryId: String) : ActionEvent()
    object OpenCamera : ActionEvent()
    object OpenFile : ActionEvent()
    object OpenGallery : ActionEvent()
    /**
     * Visible and hidden pre-chat fields travel as separate lists and reach the listener
     * unchanged.
     */
    data class RetryWithRoutingAttributes(
        val preChatFields: List<PreChatField>,
        val hiddenPreChatFields: List<PreChatField>,
    ) : ActionEvent()
    data class ShowPermissionsDialog(val permissionType: PermissionType) : ActionEvent()
}
