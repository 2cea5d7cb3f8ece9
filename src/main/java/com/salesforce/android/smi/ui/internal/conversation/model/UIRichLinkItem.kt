package com.salesforce.android.smi.ui.internal.conversation.model

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem

/**
 * A tagging interface to identify
 * UI items that is able to hold and present
 * a [LinkItem] with its preview image
 */
internal sealed interface UIRichLinkItem {
    val linkItem: LinkItem
    /**
     * Non-null, so a rich link item exists only together with its preview image.
     */
    val richLinkImage: FileAsset.ImageAsset.RichLinkImage
}
