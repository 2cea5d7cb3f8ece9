/*
 * One session's ids, start and end dates as strings, and recording URL.
 */
package com.oreilly.base_ui.models.lot

data class LiveEventSessionUi(
    val id: String?,
    val ourn: String?,
    val startDate: String?,
    val endDate: String?,
    val recordingUrl: String?
)
