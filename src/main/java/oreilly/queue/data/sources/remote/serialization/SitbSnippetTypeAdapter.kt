/*
 * Converts a SitbSnippet to and from a JSON object with two string fields, "html" and "plaintext".
 * This is the nested form that SitbResultTypeAdapter uses for its "snippet" key.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import oreilly.queue.sitb.data.domain.SitbSnippet

class SitbSnippetTypeAdapter : TypeAdapter<SitbSnippet>() {

  @Throws(IOException::class)
  override fun read(reader: JsonReader): SitbSnippet {
    val snippet = SitbSnippet()
    reader.beginObject()

    while (reader.hasNext()) {
      val nextName = reader.nextName()

      // Skipping nulls leaves html or plaintext at their SitbSnippet() defaults and keeps
      // nextString from throwing on a null token.
      if (reader.peek() == JsonToken.NULL) {
        reader.skipValue()
        continue
      }

      if (nextName == "html") {
        snippet.html = reader.nextString()
      } else if (nextName == "plaintext") {
        snippet.plaintext = reader.nextString()
      } else {
        // Unknown keys are skipped whole, including nested objects or arrays, so extra fields do
        // not break parsing.
        reader.skipValue()
      }
    }
    reader.endObject()
    return snippet
  }

  @Throws(IOException::class)
  override fun write(out: JsonWriter, snippet: SitbSnippet) {
    out.beginObject()
    out.name("html").value(snippet.html)
    out.name("plaintext").value(snippet.plaintext)
    out.endObject()
  }
}
