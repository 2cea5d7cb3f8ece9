/*
 * Describes one search suggestion row; a row whose type is "header" acts as a section header, and
 * formatIconMap gives a drawable id for known formats and nothing for others.
 */
package oreilly.queue.data.entities.search.suggestions

import com.quadalor.queue.R

import oreilly.queue.data.entities.utils.Strings

class Suggestion(
    val type: String,
    val value: String,
    val web_url: String = "",
    val format: String = ""
) {
    val isHeader: Boolean
        get() = Strings.matches(type, HEADER_TYPE)

    companion object {
        const val HEADER_TYPE = "header"

        val formatIconMap = hashMapOf<String, Int>(
          "book" to R.drawable.ic_content_book,
          "video" to R.drawable.ic_content_video,
          "live_online_training" to R.drawable.ic_content_live_event,
          "audiobook" to R.drawable.ic_content_type_audio_book
        )
    }
}
