package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.squareup.moshi.JsonClass

/**
 * Represents a single value of a choice list.
 */
@JsonClass(generateAdapter = true)
data class ChoiceListValue(
    val order: Int,
    val choiceListValueName: String,
    val choiceListValueId: String,
    val isDefaultValue: Boolean,
    val label: String
) {
    /**
     * Only the label is returned, so a list or spinner that renders items with toString shows the
     * label and nothing else.
     */
    override fun toString(): String {
        return label
    }
}
