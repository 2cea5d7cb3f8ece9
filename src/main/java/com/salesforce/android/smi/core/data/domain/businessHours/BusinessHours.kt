/*
 * Holds one business-hours window as start and end timestamps.
 */
package com.salesforce.android.smi.core.data.domain.businessHours

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusinessHours (
    val startTime: Long,
    val endTime: Long
)
