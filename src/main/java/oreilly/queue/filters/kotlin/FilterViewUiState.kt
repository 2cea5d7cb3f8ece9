/*
 * Immutable dialog screen snapshot: a loading flag and display entries keyed by filter id.
 */
package oreilly.queue.filters.kotlin

import oreilly.queue.filters.kotlin.model.FilterDisplayInfo

data class FilterViewUiState(
    val isLoading: Boolean = false,
    val filterDisplayInfo: Map<String, FilterDisplayInfo> = mapOf()
)
