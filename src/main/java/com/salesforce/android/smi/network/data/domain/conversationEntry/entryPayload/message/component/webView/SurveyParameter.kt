/*
 * Moshi generates this pair's JSON adapter; name and value are both required when read.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView

import com.squareup.moshi.JsonClass

/** A query parameter of a survey web view. */
@JsonClass(generateAdapter = true)
data class SurveyParameter(
    val name: String,
    val value: SurveyParameterValue,
)

/**
 * Only one value kind exists, TextValue.
 */
enum class ValueType {
    TextValue,
}
