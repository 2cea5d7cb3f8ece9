/*
 * Converts AcknowledgementEntry to and from a JSON object whose only member is
 * conversationEntryId. fromJson walks the object's names through the options table, keeps the last
 * conversationEntryId it sees and skips every other member. toJson writes only that one field.
 * conversationId is never read or written, so a decoded entry always has conversationId null.
 */
package com.salesforce.android.smi.network.internal.dto.request.acknowledgement

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AcknowledgementEntryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AcknowledgementEntry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversationEntryId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationEntryId")

  @Volatile
  private var constructorRef: Constructor<AcknowledgementEntry>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AcknowledgementEntry").append(')') }

  override fun fromJson(reader: JsonReader): AcknowledgementEntry {
    var conversationEntryId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for conversationEntryId and -1 for any other name. For example,
      // {"conversationEntryId":"a","x":1} yields "a", and x is skipped.
      when (reader.selectName(options)) {
        0 -> {
            conversationEntryId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("conversationEntryId", "conversationEntryId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that is absent fails here, after the whole object has been consumed. An explicit null
    // fails earlier, at the read.
    return AcknowledgementEntry(
      conversationEntryId = conversationEntryId ?: throw Util.missingProperty("conversationEntryId", "conversationEntryId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AcknowledgementEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversationEntryId")
    stringAdapter.toJson(writer, value_.conversationEntryId)
    writer.endObject()
  }
}
