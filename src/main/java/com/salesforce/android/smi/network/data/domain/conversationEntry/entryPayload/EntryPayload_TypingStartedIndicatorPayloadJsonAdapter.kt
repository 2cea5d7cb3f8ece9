/*
 * Reads and writes the typing-started payload as a JSON object with keys "id", "timestamp" and
 * "entryType", using one Moshi-supplied adapter per value type. id and timestamp must be present
 * and non-null; entryType may be omitted, in which case the constructed payload keeps its existing
 * value.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntryPayload_TypingStartedIndicatorPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.TypingStartedIndicatorPayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "timestamp", "entryType")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "id")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(), "timestamp")
  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> = moshi.adapter(ConversationEntryType::class.java, setOf(), "entryType")

  /**
   * 64 is 21 characters of "GeneratedJsonAdapter(" plus 42 for the type name plus 1 closing
   * parenthesis, so the builder never has to grow.
   */
  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("EntryPayload.TypingStartedIndicatorPayload").append(')')
      }

  override fun fromJson(reader: JsonReader): EntryPayload.TypingStartedIndicatorPayload {
    reader.beginObject()
    var id: String? = null
    var timestamp: Long? = null
    var entryType: ConversationEntryType? = null
    while (reader.hasNext()) {
      // Index 0, 1 or 2 follows the order of names in options, and -1 means an unrecognised key,
      // which is skipped together with its value; a later duplicate key replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
        2 -> entryType = conversationEntryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryType",
              "entryType", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EntryPayload.TypingStartedIndicatorPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    ).apply {
        // entryType is not a constructor argument, so it is assigned afterwards and replaced only
        // when the JSON supplied it.
        this.entryType = entryType ?: this.entryType
        }
  }

  /**
   * The output always contains all three keys in the order id, timestamp, entryType, whatever
   * order they were read in.
   */
  override fun toJson(writer: JsonWriter, value: EntryPayload.TypingStartedIndicatorPayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value.entryType)
    writer.endObject()
  }
}
