/*
 * Groups a live event's identifiers, status, start and end times, registration, detail, topics and
 * sessions into one display model.
 */
package com.oreilly.base_ui.models.lot

/**
 * Every property has a default, so a no-argument instance is possible, and the var fields can be
 * reassigned afterwards.
 */
data class LiveEventUi(
    var seriesIdentifier: String? = null,
    var ourn: String? = null,
    var status: String? = null,
    val start: String? = null,
    val end: String? = null,
    val registration: LiveEventRegistrationUi = LiveEventRegistrationUi(),
    var eventDetail: LiveEventDetailUi = LiveEventDetailUi(),
    val topics: List<LiveEventTopicUi> = emptyList(),
    var sessions: List<LiveEventSessionUi> = emptyList()
)
