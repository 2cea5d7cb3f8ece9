/*
 * Models one choice list: an id string and its list of value entries.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkChoiceList(
    val choiceListId: String,
    val choiceListValues: List<NetworkChoiceListValues>,
)
