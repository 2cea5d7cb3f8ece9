package com.salesforce.android.smi.ui

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset

/**
 * Opens the attachment viewer for the given asset, if there is one.
 */
internal suspend fun ConversationFragment.openAttachmentViewer(asset: FileAsset?) {
    // A null asset shows nothing; otherwise the dialog is keyed by the asset's entryId.
    asset?.let {
        showDialog(
            "smi_attachment_viewer_dialog",
            asset.entryId,
        )
    }
}
