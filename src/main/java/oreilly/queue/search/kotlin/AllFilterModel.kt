/*
 * Immutable row data for an all-filters list: an id, a title string resource, a subtitle and an
 * applied flag.
 */
package oreilly.queue.search.kotlin

import androidx.annotation.StringRes

import oreilly.queue.utils.UiContent

data class AllFilterModel(
    val id: String,
    @StringRes val title: Int,
    val subtitle: UiContent,
    val isFilterApplied: Boolean = false
)
