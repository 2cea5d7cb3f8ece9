/*
 * A start and end time pair, both held as Long values.
 */
package com.salesforce.android.smi.network.internal.dto.response.businesshours

data class NetworkBusinessHours(
    val startTime: Long,
    val endTime: Long
)
