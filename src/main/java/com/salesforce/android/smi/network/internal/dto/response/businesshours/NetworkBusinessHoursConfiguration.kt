/*
 * Pairs a business hours info block with a Long timestamp.
 */
package com.salesforce.android.smi.network.internal.dto.response.businesshours

data class NetworkBusinessHoursConfiguration(
    val businessHoursInfo: NetworkBusinessHoursInfo,
    val timestamp: Long
)
