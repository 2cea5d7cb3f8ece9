/*
 * Serialises ReadAcknowledgeEntriesRequest in the same shape as AcknowledgementEntry: a JSON
 * object holding only conversationEntryId. Because the adapter is typed to the subclass, reading
 * builds a ReadAcknowledgeEntriesRequest rather than the base type. The loop keeps the last value
 * when the key repeats and skips unknown keys. The inherited conversationId is never part of the
 * JSON.
 */
package com.salesforce.android.smi.network.internal.dto.request.acknowledgement

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReadAcknowledgeEntriesRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReadAcknowledgeEntriesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversationEntryId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationEntryId")

  @Volatile
  private var constructorRef: Constructor<ReadAcknowledgeEntriesRequest>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ReadAcknowledgeEntriesRequest").append(')') }

  override fun fromJson(reader: JsonReader): ReadAcknowledgeEntriesRequest {
    var conversationEntryId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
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
    // conversationId is not passed, so it takes its default of null.
    return ReadAcknowledgeEntriesRequest(
      conversationEntryId = conversationEntryId ?: throw Util.missingProperty("conversationEntryId", "conversationEntryId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReadAcknowledgeEntriesRequest?) {
    // A null value is rejected here, so writing an optional request needs nullSafe() wrapped
    // around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversationEntryId")
    stringAdapter.toJson(writer, value_.conversationEntryId)
    writer.endObject()
  }
}
