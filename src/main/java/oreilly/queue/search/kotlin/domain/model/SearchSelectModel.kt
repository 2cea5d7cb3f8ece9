/*
 * Describes one selected search result by item, query and rank; userAgent defaults to "Android",
 * and only misoId has no default.
 */
package oreilly.queue.search.kotlin.domain.model

data class SearchSelectModel(

    val ourn: String? = null,
    val query: String? = null,
    val rank: Int? = null,
    val userAgent: String = "Android",

    val videoClassification: List<String> = emptyList(),
    val marketingType: String? = null,
    val selectionType: SearchSelectionTypeModel? = null,
    val scope: SearchSelectionScopeModel? = null,
    val misoId: String
)
