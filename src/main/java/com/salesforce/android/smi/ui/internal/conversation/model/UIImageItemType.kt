/*
 * Enumerates the contexts in which an image item is displayed.
 */
package com.salesforce.android.smi.ui.internal.conversation.model

internal enum class UIImageItemType {
    RichLink,
    InboundAttachment,
    OutboundAttachment,
    InputImageItem,
    AttachmentViewerItem,
}
