/*
 * Parcelable list of choice values keyed by choiceListId; Moshi reads it through
 * ChoiceListJsonAdapter, which rejects a null or missing property.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ChoiceList(
    val choiceListId: String,
    val choiceListValues: List<ChoiceListValue>,
) : Parcelable
