package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.squareup.moshi.JsonClass

/**
 * Represents the dependencies relationship between different values of a choice list
 */
@JsonClass(generateAdapter = true)
data class ChoiceListValueDependency(
    val parentChoiceListValueId: String,
    val childChoiceListValueId: String
)
