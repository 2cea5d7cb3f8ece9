package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import java.io.File
import java.util.Locale

/**
 * Sends a file as a PDF when its extension contains "PDF", otherwise as an image.
 */
internal class FileSender(
    private val file: File,
    private val viewModel: ConversationViewModel
) {

    suspend fun send() {
        with(viewModel.messagingConversationClient) {
            when {
                // The check looks for a substring, not an exact match, so the extension is
                // uppercased with Locale.ROOT first. "pdf" becomes "PDF" and matches, while "png"
                // falls through to sendImage.
                file.extension.uppercase(Locale.ROOT).contains(FileAsset.PdfAsset.PdfMimeType.PDF.name) -> {
                    sendPdf(file)
                }

                else -> {
                    sendImage(file)
                }
            }
        }
    }
}
