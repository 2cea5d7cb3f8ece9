/*
 * Holds the mutable state of a table of contents screen: the loaded work, its directory items, the
 * active item index, and the connection, loading and error flags.
 */
package oreilly.queue.content

import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Work

data class TocUiState(
    var work: Work<*, *>? = null,
    var tocItems: List<DirectoryItem> = emptyList(),
    var activeIndex: Int = 0,
    var hasConnection: Boolean = true,
    var isLoading: Boolean = false,
    var hasError: Boolean = false
)
