/*
 * Holds one live event's details for kotlinx.serialization, with every field nullable and
 * defaulting to empty.
 */
package oreilly.queue.data.entities.content

import kotlinx.serialization.Serializable

/**
 * A key missing from input decodes to its empty default, but an explicit null stays null.
 */
@Serializable
data class Event(
    val on24_id: String? = "",
    val on24_key: String? = "",
    val on24_url: String? = "",
    val start_datetime: String? = "",
    val end_datetime: String? = "",
    val title: String? = "",
    val slug: String? = "",
    val presenters: List<LiveEventPresenter>? = emptyList(),
    val product_identifier: String? = "",
)
