/*
 * Reads and writes a SitbResult by hand and hands the nested "snippet" object to a
 * SitbSnippetTypeAdapter that it holds. On reading, null values and unknown keys are skipped, so
 * those fields keep the defaults set by SitbResult(). On writing, all seven keys are always
 * emitted in a fixed order.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import oreilly.queue.sitb.data.domain.SitbResult

class SitbResultTypeAdapter : TypeAdapter<SitbResult>() {

  /**
   * One snippet adapter is created with this adapter and reused for every read and write.
   */
  private val mSnippetTypeAdapter = SitbSnippetTypeAdapter()

  @Throws(IOException::class)
  override fun read(reader: JsonReader): SitbResult {
    val result = SitbResult()
    reader.beginObject()

    while (reader.hasNext()) {
      val nextName = reader.nextName()

      // Nulls are skipped before the key switch, so nextInt and nextString never meet a JSON null
      // token.
      if (reader.peek() == JsonToken.NULL) {
        reader.skipValue()
        continue
      }

      when (nextName) {
        "start_offset" -> result.startOffset = reader.nextInt()
        "start" -> result.startPath = reader.nextString()
        "end_offset" -> result.endOffset = reader.nextInt()
        "end" -> result.endPath = reader.nextString()
        "chapter_title" -> result.chapterTitle = reader.nextString()
        "url" -> result.url = reader.nextString()
        "snippet" -> result.snippet = mSnippetTypeAdapter.read(reader)
        else -> reader.skipValue()
      }
    }
    reader.endObject()
    return result
  }

  @Throws(IOException::class)
  override fun write(out: JsonWriter, result: SitbResult) {
    out.beginObject()
    out.name("start_offset").value(result.startOffset)
    out.name("start").value(result.startPath)
    out.name("end_offset").value(result.endOffset)
    out.name("end").value(result.endPath)
    out.name("chapter_title").value(result.chapterTitle)
    out.name("url").value(result.url)
    // The snippet adapter writes its object directly after this name, which places it under the
    // "snippet" key. Because of the !!, a result with a null snippet throws after the earlier keys
    // have already been written.
    out.name("snippet")
    mSnippetTypeAdapter.write(out, result.snippet!!)
    out.endObject()
  }
}
