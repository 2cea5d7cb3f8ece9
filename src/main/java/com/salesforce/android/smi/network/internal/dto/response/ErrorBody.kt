package com.salesforce.android.smi.network.internal.dto.response

import com.squareup.moshi.JsonClass

/** The body of an error answer. */
@JsonClass(generateAdapter = true)
data class ErrorBody(val message: String)
