/*
 * Holds the fields sent when a search result is selected as mutable properties, and gives it value
 * equality over all eleven of them. Every property starts as null except rank, which starts at 0.
 * equals and hashCode cover the same eleven fields, so two bodies with matching values compare
 * equal and hash alike. Such a body can serve as a set element or map key as long as it is not
 * changed after insertion.
 */
package oreilly.queue.data.sources.remote.search

import java.util.Objects

/**
 * Request body sent when a search result is selected.
 */
class SearchSelectRequestBody {
    var selectionType: String? = null
    var query: String? = null
    var ourn: String? = null
    var webUrl: String? = null
    var scope: String? = null
    var rank: Int = 0
    var epubIdentifier: String? = null
    var contentType: String? = null
    var searchQueryIdentifier: String? = null
    var userHeronIdentifier: String? = null
    var format: String? = null

    /**
     * Some constants share a value: both PART constants are "chapter" and both WHOLE constants are
     * "book", so a string alone does not show which constant set it.
     */
    companion object {
        const val SELECT_SCOPE_TITLE = "title"
        const val SELECT_SCOPE_SITE = "site"
        const val SELECT_CONTENT_TYPE_PART = "chapter"
        const val SELECT_CONTENT_TYPE_WHOLE = "book"
        const val SELECT_SELECTION_TYPE_ADD = "queue"
        const val SELECT_SELECTION_TYPE_SELECT_PART = "chapter"
        const val SELECT_SELECTION_TYPE_SELECT_WHOLE = "book"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The `is` check also accepts subclass instances.
        if (other !is SearchSelectRequestBody) return false
        return rank == other.rank &&
                query == other.query &&
                scope == other.scope &&
                epubIdentifier == other.epubIdentifier &&
                ourn == other.ourn &&
                webUrl == other.webUrl &&
                contentType == other.contentType &&
                selectionType == other.selectionType &&
                searchQueryIdentifier == other.searchQueryIdentifier &&
                userHeronIdentifier == other.userHeronIdentifier &&
                format == other.format
    }

    /**
     * Objects.hash accepts null fields and boxes rank, so a body with every field unset still gets
     * a hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(query, scope, epubIdentifier, ourn, webUrl, rank, contentType,
                selectionType, searchQueryIdentifier, userHeronIdentifier, format)
    }
}
