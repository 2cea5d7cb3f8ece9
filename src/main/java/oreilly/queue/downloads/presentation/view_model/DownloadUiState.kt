/*
 * Holds the downloads screen state: chapter collections, which default to null, and an error flag
 * that defaults to false.
 */
package oreilly.queue.downloads.presentation.view_model

import oreilly.queue.data.entities.chaptercollection.ChapterCollection

data class DownloadUiState(
    val chapterCollections: List<ChapterCollection<*>>? = null,
    val isError: Boolean? = false,
)
