/*
 * A named deployment configuration holding its type, a list of NetworkPreChatConfiguration forms
 * and an optional choice list configuration, decoded by Moshi.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkEmbeddedServiceConfig(
    val name: String,
    val deploymentType: String,
    val forms: List<NetworkPreChatConfiguration>,
    val choiceListConfig: NetworkChoiceListConfiguration?
)
