/*
 * Maps numeric codes to named send failures.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry

/** The HTTP codes the service answers a failed send with. */
enum class NetworkErrorCode(val value: Int) {
    PreconditionFailedError(412),
    ExpectationFailedError(417),
    FileSizeLimitError(413),
    UnsupportedFileTypeError(415);

    companion object {
        /**
         * Unknown codes give null; for example, fromValue(413) is FileSizeLimitError and
         * fromValue(500) is null.
         */
        fun fromValue(value: Int): NetworkErrorCode? = entries.firstOrNull { it.value == value }
    }
}
