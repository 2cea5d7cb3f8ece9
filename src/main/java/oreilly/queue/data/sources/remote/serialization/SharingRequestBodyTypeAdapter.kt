/*
 * Serializes a SharingRequestBody as a JSON object whose only recognised field is the string
 * "sharing".
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.playlists.SharingRequestBody

class SharingRequestBodyTypeAdapter : PolymorphicTypeAdapter<SharingRequestBody>() {

  override fun createNewInstance() = SharingRequestBody()

  /**
   * Any key other than "sharing" returns false without reading its value. A JSON null under
   * "sharing" makes nextString throw instead of clearing the field.
   */
  override fun processToken(value: SharingRequestBody, name: String, reader: JsonReader): Boolean {
    return when (name) {
      "sharing" -> {
        value.sharing = reader.nextString()
        true
      }
      else -> false
    }
  }

  override fun writeTokens(out: JsonWriter, value: SharingRequestBody) {
    out.name("sharing").value(value.sharing)
  }
}
