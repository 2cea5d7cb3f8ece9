/*
 * Kotlinx-serialization model of a live event series: detail, topics, upcoming events and
 * recordings, plus an eventOurn value kept out of serialization.
 */
package oreilly.queue.lots.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Constructor parameters without defaults are required in the input, and eventDetail is read from
 * the "detail" key.
 */
@Serializable
data class LiveEventSeriesDto(
    val ourn: String?,
    @SerialName("detail") val eventDetail: LiveEventDetailDto,
    val topics: List<LiveEventTopicDto>,
    val upcoming: List<SparseLiveEventDto>,
    val recordings: List<SparseLiveEventDto>,

    // Non serialized field
    @Transient var eventOurn: String? = null,

    )
