/*
 * Holds one search request's query text, paging, sort order and filter choices as an immutable
 * value that Android can pass between components, with @Parcelize generating the parcel code.
 */
package oreilly.queue.search.kotlin.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only the first four fields must be given; most filters default to empty lists, but contentLevels
 * and publicationDate default to null.
 */
@Parcelize
data class SearchQueryParamsModel(
    val searchQuery: String,
    val page: Int,
    val limit: Int,
    val sort: String,

    val report: Boolean = true,

    val contentType: List<String> = emptyList(),
    val publishers: List<String> = emptyList(),
    val topics: List<String> = emptyList(),
    val collectionType: List<String> = emptyList(),
    val collectionSharing: List<String> = emptyList(),
    val ratings: List<String> = emptyList(),
    val languages: List<String> = emptyList(),
    val duration: List<String> = emptyList(),
    val startTime: List<String> = emptyList(),
    val contentLevels: String? = null,
    val publicationDate: List<String>? = null,
    val videoClassification: List<String> = emptyList()
) : Parcelable
