/*
 * Groups search suggestions into a flat list for display. Each type gets a Header, followed by one
 * Info entry per suggestion of that type. Articles and suggestions without a usable type are
 * dropped.
 */
package oreilly.queue.search.kotlin.data.mapper

import oreilly.queue.search.kotlin.data.remote.dto.SearchSuggestionSuggestionsInfoDto
import oreilly.queue.search.kotlin.domain.model.SuggestionType
import oreilly.queue.utils.Mapper

class SearchSuggestionTypeMapper :
    Mapper<List<SearchSuggestionSuggestionsInfoDto>?, List<SuggestionType>?> {
    override fun mapFrom(response: List<SearchSuggestionSuggestionsInfoDto>?): List<SuggestionType>? {
        // Null or empty input gives null, not an empty list.
        if (response.isNullOrEmpty()) {
            return null
        }
        val map = mutableMapOf<String?, MutableList<SearchSuggestionSuggestionsInfoDto>>()
        response.forEach {
            if (it.format == "article") {
                return@forEach
            }
            // A new group is opened only for a non-blank type, so suggestions with a null or blank
            // type never reach the output.
            if (map.contains(it.type)) {
                map[it.type]?.let { list ->
                    map[it.type] = list.apply {
                        add(it)
                    }
                }
            } else {
                if (!it.type.isNullOrBlank()) {
                    map[it.type] = mutableListOf(it)
                }
            }
        }
        val list = mutableListOf<SuggestionType>()
        // mutableMapOf keeps insertion order, so groups appear in the order their type first
        // occurs. For example, types A, B, A give Header A, Info, Info, Header B, Info.
        map.forEach { (header, value) ->
            list.add(SuggestionType.Header(header))
            value.forEach {
                list.add(
                    SuggestionType.Info(
                        type = header ?: "",
                        name = it.value ?: "",
                        format = it.format,
                        ourn = it.ourn,
                        webUrl = it.webUrl
                    )
                )
            }
        }
        // If every suggestion was an article or had no type, this returns an empty list rather
        // than null.
        return list
    }
}
