/*
 * Holds the suggestions for a search term and inserts a section header row before each type's
 * group. populateHeaders builds labels through getQuantityLabel, which picks a plural resource by
 * type and item count, and it changes suggestions in place.
 */
package oreilly.queue.data.entities.search.suggestions

import com.quadalor.queue.R

import oreilly.queue.QueueApplication

class SuggestionsResultSet {
    var searchTerm: String? = null

    var numFound: Int? = 0

    var suggestions = mutableListOf<Suggestion>()

    private fun getQuantityLabel(type: String): String? {
        val context = QueueApplication.getInstance()
        val resId = when (type) {
            "author" -> R.plurals.author
            "title" -> R.plurals.title
            "topic" -> R.plurals.topic
            "publisher" -> R.plurals.publisher
            else -> 0
        }

        // Types without a plural resource map to 0, so they get no header.
        if (resId > 0){
           val items = suggestions.filter { it.type == type}
            return context.resources.getQuantityString(resId, items.size)
        }

        return null
    }

    /**
     * Types are taken in first-appearance order, and each index is looked up after earlier
     * inserts. So [title, title, author] becomes [header, title, title, header, author], with a
     * count of 2 for titles.
     */
    fun populateHeaders() {
        val possibleHeaders = suggestions.map { it.type }

        for (header in possibleHeaders.distinct()) {
            var insertIndex = suggestions.indexOfFirst { it.type == header }
            val headerLabel = getQuantityLabel(header)
            headerLabel?.let {
                val label = it.replaceFirstChar(Char::titlecase)
                suggestions.add(insertIndex, Suggestion(Suggestion.HEADER_TYPE, label))
            }
        }
    }
}
