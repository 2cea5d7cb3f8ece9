/*
 * A parcelable, JSON-mapped option of a choice list, carrying sort order, name, id, default flag
 * and display label.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Represents a single value of a choice list.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ChoiceListValue(
    val order: Int,
    val choiceListValueName: String,
    val choiceListValueId: String,
    val isDefaultValue: Boolean,
    val label: String
) : Parcelable {
    /**
     * Yields just the label, for display.
     */
    override fun toString(): String {
        return label
    }
}
