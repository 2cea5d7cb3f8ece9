/*
 * Suggestion rows are either a Header or an Info item, and each one decides through
 * areItemsTheSame whether another row is the same item. Info rows also turn their format string
 * into an icon resource.
 */
package oreilly.queue.search.kotlin.domain.model

import com.quadalor.queue.R

sealed class SuggestionType {
    abstract fun areItemsTheSame(compareItem: SuggestionType): Boolean

    data class Header(val name: String?) : SuggestionType() {
        override fun areItemsTheSame(compareItem: SuggestionType): Boolean {
            // Matches only another Header with an equal name, so two headers with null names also
            // match.
            return (compareItem is Header && compareItem.name == this.name)
        }
    }

    data class Info(
        val type: String? = null,
        val name: String?,
        val format: String?,
        val webUrl: String?,
        val ourn: String?
    ) : SuggestionType() {

        override fun areItemsTheSame(compareItem: SuggestionType): Boolean {
            // Type, webUrl and ourn are ignored here, so rows that differ only in those fields
            // count as the same item.
            return compareItem is Info && compareItem.name == this.name && compareItem.format == this.format
        }

        // -1 when the format has no icon
        fun getFormatDrawable(): Int {
            // The match is exact and case-sensitive, so "Video" or a null format falls to -1, and
            // "article" shares the book icon.
            return when (format) {
                "article" -> R.drawable.ic_content_book
                "audiobook" -> R.drawable.ic_content_type_audio_book
                "video" -> R.drawable.ic_content_video
                "book" -> R.drawable.ic_content_book
                "live-event-series" -> R.drawable.ic_content_live_event
                "course" -> R.drawable.ic_content_tutorial
                "on-demand course" -> R.drawable.ic_content_tutorial
                else -> -1
            }
        }
    }
}
