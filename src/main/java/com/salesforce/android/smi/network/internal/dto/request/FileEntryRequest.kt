package com.salesforce.android.smi.network.internal.dto.request

import com.squareup.moshi.JsonClass

/** The JSON part of a file upload: which file, with an optional message text. */
@JsonClass(generateAdapter = true)
data class FileEntryRequest(
    val id: String,
    val fileId: String,
    val channelAddressIdentifier: String? = null,
    val message: String? = null,
    val inReplyToMessageId: String? = null,
    val routingAttributes: Map<String, Any>? = null,
    val isNewMessagingSession: Boolean? = null,
)
