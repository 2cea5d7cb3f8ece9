/*
 * Pairs an identifier with a title and value for display.
 */
package oreilly.queue.filters.kotlin.model

data class FilterDisplayInfo(
    val id: String,
    val title: String,
    val value: String
)
