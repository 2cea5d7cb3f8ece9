/*
 * Converts typing-indicator payloads to and from JSON objects keyed "id", "startedTimestamp" and
 * "entryType", handing each value to an adapter taken from the given Moshi instance. Reading
 * requires the first two keys and keeps the payload's own entryType when that key is absent;
 * writing always emits all three.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntryPayload_TypingIndicatorPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.TypingIndicatorPayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "startedTimestamp", "entryType")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "id")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(), "startedTimestamp")
  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> = moshi.adapter(ConversationEntryType::class.java, setOf(), "entryType")

  /**
   * Capacity 57 is the exact result length: 21 for the prefix and opening parenthesis, 35 for the
   * type name, and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("EntryPayload.TypingIndicatorPayload").append(')')
      }

  override fun fromJson(reader: JsonReader): EntryPayload.TypingIndicatorPayload {
    reader.beginObject()
    var id: String? = null
    var startedTimestamp: Long? = null
    var entryType: ConversationEntryType? = null
    while (reader.hasNext()) {
      // Known keys map to their index in options, and any other key gives -1 and is skipped with
      // its value; a repeated key overwrites the earlier one, and an explicit null throws.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> startedTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedTimestamp",
              "startedTimestamp", reader)
        2 -> entryType = conversationEntryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryType",
              "entryType", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the whole object has been read, so a missing id or
    // startedTimestamp throws at this point rather than inside the loop.
    reader.endObject()
    return EntryPayload.TypingIndicatorPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        startedTimestamp = startedTimestamp ?: throw Util.missingProperty("startedTimestamp", "startedTimestamp",
            reader)
    ).apply {
        this.entryType = entryType ?: this.entryType
        }
  }

  override fun toJson(writer: JsonWriter, value: EntryPayload.TypingIndicatorPayload?) {
    // A null payload is rejected, so callers that need null output must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("startedTimestamp")
    longAdapter.toJson(writer, value.startedTimestamp)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value.entryType)
    writer.endObject()
  }
}
