/*
 * Holds one link from a parent choice list value id to a child choice list value id, mapped to
 * JSON by Moshi.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkChoiceListValueDependency(
    val parentChoiceListValueId: String,
    val childChoiceListValueId: String
)
