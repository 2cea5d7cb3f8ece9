/*
 * Holds content-type filter counts: a label-to-count map plus separate playlist and course totals.
 */
package oreilly.queue.search.kotlin.domain.model

data class FilterContentTypeInfoModel(
    val contentFilterList: Map<String, Int>,
    val numOfExpertPlaylist: Int,
    val numOfPublicPlaylist: Int,
    val numOfEnterPrisePlaylist: Int,
    val numOfCourse: Int,
)
