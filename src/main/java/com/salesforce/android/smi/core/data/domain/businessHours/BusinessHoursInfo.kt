/*
 * Describes a named schedule of business-hours windows and tells whether a given moment falls
 * inside any of them.
 */
package com.salesforce.android.smi.core.data.domain.businessHours

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class BusinessHoursInfo (
    val name: String,
    val isActive: Boolean,
    val businessHours: List<BusinessHours>,
    val requestTimestamp: Long
) {
    fun isWithinBusinessHours(time: Long = Date().time): Boolean {
        if (isActive) {
            for (bh in businessHours) {
                // Both bounds are inclusive, so a time equal to startTime or endTime counts, while
                // an inactive schedule or an empty list always yields false.
                if (time >= bh.startTime && time <= bh.endTime) {
                    return true
                }
            }
        }
        return false
    }
}
