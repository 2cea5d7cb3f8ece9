/*
 * Reads and writes RevokeTokenRequest as a JSON object with the single key "deregisterDevice".
 * fromJson scans the object, sends that key's value through a Boolean adapter obtained from Moshi,
 * and skips any other key. Because the property has no default, no mask or reflective constructor
 * is needed. The key must be present with a non-null value, or reading fails. toJson always writes
 * exactly that one key.
 */
package com.salesforce.android.smi.network.internal.dto.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RevokeTokenRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RevokeTokenRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deregisterDevice")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "deregisterDevice")

  override fun toString(): String {
    return StringBuilder(40).apply {
      append("GeneratedJsonAdapter(").append("RevokeTokenRequest").append(')')
    }.toString()
  }

  /**
   * A JSON null value throws unexpectedNull inside the loop, and a missing key throws
   * missingProperty after endObject, so each outcome produces its own error.
   */
  override fun fromJson(reader: JsonReader): RevokeTokenRequest {
    var deregisterDevice: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key appears more than once, the last value read is the one kept.
          deregisterDevice = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "deregisterDevice", "deregisterDevice", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RevokeTokenRequest(
        deregisterDevice = deregisterDevice ?: throw Util.missingProperty("deregisterDevice",
            "deregisterDevice", reader)
    )
  }

  /**
   * Rejects a null request; wrap the adapter with nullSafe() to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: RevokeTokenRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deregisterDevice")
    booleanAdapter.toJson(writer, value_.deregisterDevice)
    writer.endObject()
  }
}
