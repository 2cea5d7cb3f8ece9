/*
 * Holds publication-date filter counts: a label-to-count map plus early-release and recency
 * totals.
 */
package oreilly.queue.search.kotlin.domain.model

data class PublicationDateModel(
    val publicationDateList: Map<String, Int>,
    val earlyRelease: Int,
    val last6Months: Int,
    val lastYear: Int,
    val last2Years: Int,
)
