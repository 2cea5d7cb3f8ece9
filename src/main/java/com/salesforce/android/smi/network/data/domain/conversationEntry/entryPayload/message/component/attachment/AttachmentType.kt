/*
 * Attachment kinds; AttachmentsFormat falls back to Unknown when none is given.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

enum class AttachmentType {
    Image,
    Pdf,
    Unknown,
}
