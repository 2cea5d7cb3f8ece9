/*
 * Extends ResultSetTypeAdapter for ContentElement results with one extra string field, "title".
 * The parent handles its own keys first on both the read and the write path.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.sources.remote.content.TitledContentElementResultSet

class TitledContentElementResultSetTypeAdapter : ResultSetTypeAdapter<TitledContentElementResultSet, ContentElement>() {

  override fun createNewInstance() = TitledContentElementResultSet()

  override fun getResultsArrayClassType() = Array<ContentElement>::class.java

  override fun resultsListToArray(results: List<ContentElement>) = results.toTypedArray()

  override fun processToken(value: TitledContentElementResultSet, name: String, reader: JsonReader): Boolean {
    // The parent gets first claim on every key, so if it also recognised "title", the branch below
    // would never run.
    if (super.processToken(value, name, reader)) return true

    return when (name) {
      "title" -> {
        value.title = reader.nextString()
        true
      }
      else -> false
    }
  }

  override fun writeTokens(out: JsonWriter, value: TitledContentElementResultSet) {
    // The parent's fields are written before "title", so "title" always comes last in the object.
    super.writeTokens(out, value)

    out.name("title").value(value.title)
  }
}
