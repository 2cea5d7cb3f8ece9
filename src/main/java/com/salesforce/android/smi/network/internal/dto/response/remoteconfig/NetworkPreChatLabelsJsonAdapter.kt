/*
 * Reads and writes NetworkPreChatLabels as a JSON object whose only key, display, must be present
 * and non-null; any other keys are skipped when reading. The string adapter is fetched once from
 * the given Moshi instance and is used in both directions.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkPreChatLabelsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkPreChatLabels>() {
  private val options: JsonReader.Options = JsonReader.Options.of("display")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "display")

  override fun toString(): String = "GeneratedJsonAdapter(${"NetworkPreChatLabels"})"

  override fun fromJson(reader: JsonReader): NetworkPreChatLabels {
    var display: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display",
            "display", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // display is validated only after endObject, so an object such as {"other":1} is read
    // completely before missingProperty is thrown.
    reader.endObject()
    return NetworkPreChatLabels(
        display = display ?: throw Util.missingProperty("display", "display", reader)
    )
  }

  /**
   * A non-null value is written with exactly one key, display, so any extra keys that fromJson
   * skipped are lost on a round trip.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkPreChatLabels?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("display")
    stringAdapter.toJson(writer, value_.display)
    writer.endObject()
  }
}
