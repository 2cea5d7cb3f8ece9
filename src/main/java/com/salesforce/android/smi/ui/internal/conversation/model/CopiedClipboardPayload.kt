package com.salesforce.android.smi.ui.internal.conversation.model

import java.io.File

/**
 * Payloads that can be copied to the clipboard.
 */
sealed class CopiedClipboardPayload {

    /**
     * Sealed, so a `when` over these three subtypes can be exhaustive.
     */
    class Text(val text: String) : CopiedClipboardPayload()

    class Image(val file: File) : CopiedClipboardPayload()

    class UrlPreview(val url: String) : CopiedClipboardPayload()
}
