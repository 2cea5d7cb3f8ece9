/*
 * Holds one live-event topic for display, nesting child topics recursively through subTopics.
 */
package com.oreilly.base_ui.models.lot

data class LiveEventTopicUi(
    val name: String?,
    val id: String?,
    val slug: String?,
    val baseSlug: String?,
    val eventCount: Int?,
    val subTopics: List<LiveEventTopicUi>?= emptyList()
)
