/*
 * Maps a SearchSelectRequestBody to and from a flat JSON object with eleven keys. processToken
 * receives one key name at a time and reads only that key's value, and writeTokens emits the same
 * keys back.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.search.SearchSelectRequestBody

class SearchSelectRequestBodyTypeAdapter : PolymorphicTypeAdapter<SearchSelectRequestBody>() {
  override fun createNewInstance() = SearchSelectRequestBody()

  /**
   * Returns true only after it has read the value of one of the eleven known keys. Any other name
   * returns false and leaves its value unread. Three keys differ from their properties (url to
   * webUrl, epubarchive_identifier to epubIdentifier, user_identifier to userHeronIdentifier), so
   * renaming a property means changing this and writeTokens together.
   */
  override fun processToken(value: SearchSelectRequestBody, name: String, reader: JsonReader): Boolean {
    return when (name) {
      "query" -> {
        value.query = reader.nextString()
        true
      }
      "scope" -> {
        value.scope = reader.nextString()
        true
      }
      "epubarchive_identifier" -> {
        value.epubIdentifier = reader.nextString()
        true
      }
      "ourn" -> {
        value.ourn = reader.nextString()
        true
      }
      "url" -> {
        value.webUrl = reader.nextString()
        true
      }
      "rank" -> {
        // rank is read with nextInt, so a fractional value such as 3.5 makes the reader throw
        // instead of truncating it.
        value.rank = reader.nextInt()
        true
      }
      "content_type" -> {
        value.contentType = reader.nextString()
        true
      }
      "selection_type" -> {
        value.selectionType = reader.nextString()
        true
      }
      "search_query_identifier" -> {
        value.searchQueryIdentifier = reader.nextString()
        true
      }
      "user_identifier" -> {
        value.userHeronIdentifier = reader.nextString()
        true
      }
      "format" -> {
        value.format = reader.nextString()
        true
      }
      else -> false
    }
  }

  /**
   * Writes the same eleven keys that processToken accepts, so a body read here serializes back
   * under identical names.
   */
  override fun writeTokens(out: JsonWriter, value: SearchSelectRequestBody) {
    out.name("query").value(value.query)
    out.name("scope").value(value.scope)
    out.name("epubarchive_identifier").value(value.epubIdentifier)
    out.name("ourn").value(value.ourn)
    out.name("url").value(value.webUrl)
    out.name("rank").value(value.rank)
    out.name("content_type").value(value.contentType)
    out.name("selection_type").value(value.selectionType)
    out.name("search_query_identifier").value(value.searchQueryIdentifier)
    out.name("user_identifier").value(value.userHeronIdentifier)
    out.name("format").value(value.format)
  }
}
