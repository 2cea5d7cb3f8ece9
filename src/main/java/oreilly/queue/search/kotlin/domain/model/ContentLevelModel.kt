/*
 * Holds search counts per content level, as a label-to-count map plus five named totals.
 */
package oreilly.queue.search.kotlin.domain.model

data class ContentLevelModel(
    val contentLevelList: Map<String, Int>,
    val beginnerToIntermediate: Int,
    val intermediateToAdvanced: Int,
    val intermediate: Int,
    val beginner: Int,
    val advanced: Int,
) {
    /**
     * Sums only the named fields, not the map; 2+1+0+3+4 gives 10.
     */
    fun allCount() = beginner + beginnerToIntermediate + intermediateToAdvanced +
            advanced + intermediate
}
