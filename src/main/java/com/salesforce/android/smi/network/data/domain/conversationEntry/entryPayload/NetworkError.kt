/*
 * Defines a sealed set of network error variants. Each variant carries a nullable message and a
 * nullable code, so a `when` over NetworkError can cover every case without an else branch.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

sealed interface NetworkError {

    val message: String?
    val code: Int?

    data class PreconditionFailedError(
        override val message: String?,
        override val code: Int?
    ) : NetworkError

    data class UnsupportedFileTypeError(
        override val message: String?,
        override val code: Int?
    ) : NetworkError

    /**
     * This is the only variant with a field of its own. fileSizeLimit is nullable, so handlers
     * must allow for it being absent even after matching this type.
     */
    data class FileSizeLimitError(
        override val message: String?,
        override val code: Int?,
        val fileSizeLimit: Int?
    ) : NetworkError

    data class ExpectationFailedError(
        override val message: String?,
        override val code: Int?
    ) : NetworkError

    data class GeneralError(
        override val message: String?,
        override val code: Int?
    ) : NetworkError
}
