/*
 * Reads and writes NetworkBrandingToken as JSON through Moshi. fromJson walks the object's keys,
 * matches each one against options by index and passes its value to a String adapter. It builds
 * the token only after endObject. toJson writes both keys in fixed order.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkBrandingTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkBrandingToken>() {
  /**
   * The position in this list is what the when branches in fromJson test: 0 is n and 1 is v.
   * Reordering these names would swap the two fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("n", "v")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "n")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "v")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NetworkBrandingToken").append(')') }

  override fun fromJson(reader: JsonReader): NetworkBrandingToken {
    var n: String? = null
    var v: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for n fails at once, unlike v, because the field is non-null.
        0 -> n = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("n", "n", reader)
        1 -> v = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If n is still null here, the key never appeared, so this reports a missing property rather
    // than an unexpected null.
    return NetworkBrandingToken(
        n = n ?: throw Util.missingProperty("n", "n", reader),
        v = v
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkBrandingToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("n")
    stringAdapter.toJson(writer, value_.n)
    writer.name("v")
    nullableStringAdapter.toJson(writer, value_.v)
    writer.endObject()
  }
}
