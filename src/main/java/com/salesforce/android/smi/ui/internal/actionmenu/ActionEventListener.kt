/*
 * Declares callbacks for gallery, camera, photo and file attachment, pre-chat retry, permission
 * dialogs and jumping to an entry; implementers decide each action's behaviour.
 */
package com.salesforce.android.smi.ui.internal.actionmenu

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import java.io.File

internal interface ActionEventListener {
    fun openGallery()
    fun openCamera()
    fun attachPhoto(file: File)
    fun openFile()
    fun retryWithRoutingAttributes(preChatFields: List<PreChatField>, hiddenPreChatFields: List<PreChatField>)
    fun showPermissionsDialog(permissionType: PermissionType)
    fun jumpTo(entryId: String)
}
