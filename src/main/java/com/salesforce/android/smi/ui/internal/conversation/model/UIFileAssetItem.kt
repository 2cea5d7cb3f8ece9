package com.salesforce.android.smi.ui.internal.conversation.model

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset

/**
 * A tagging interface to identify
 * UI items that is able to hold and present
 * a list of [FileAsset]
 */
internal sealed interface UIFileAssetItem {
    /**
     * Sealed, so only types in this module and package can implement it.
     */
    val fileAssets: List<FileAsset>
    val parentEntryId: String
}
