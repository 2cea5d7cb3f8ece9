/*
 * Reads and writes DeliveryAcknowledgeEntriesRequest as a JSON object holding a single acks array.
 * Each array element passes through the AcknowledgementEntry adapter that Moshi supplies, so every
 * element carries only conversationEntryId. fromJson ignores unknown members and requires acks to
 * be present and non-null; conversationId stays null after decoding.
 */
package com.salesforce.android.smi.network.internal.dto.request.acknowledgement

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeliveryAcknowledgeEntriesRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeliveryAcknowledgeEntriesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("acks")

  /**
   * The parameterized List<AcknowledgementEntry> type lets Moshi pair its collection adapter with
   * the entry adapter, so an empty array decodes to an empty list.
   */
  private val listOfAcknowledgementEntryAdapter: JsonAdapter<List<AcknowledgementEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AcknowledgementEntry::class.java),
      emptySet(), "acks")

  @Volatile
  private var constructorRef: Constructor<DeliveryAcknowledgeEntriesRequest>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("DeliveryAcknowledgeEntriesRequest").append(')')
      }

  override fun fromJson(reader: JsonReader): DeliveryAcknowledgeEntriesRequest {
    var acks: List<AcknowledgementEntry>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            acks = listOfAcknowledgementEntryAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("acks", "acks", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"acks":[]} gives an empty list, {} throws missingProperty here, and
    // {"acks":null} throws unexpectedNull at the read above.
    return DeliveryAcknowledgeEntriesRequest(
      acks = acks ?: throw Util.missingProperty("acks", "acks", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeliveryAcknowledgeEntriesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("acks")
    listOfAcknowledgementEntryAdapter.toJson(writer, value_.acks)
    writer.endObject()
  }
}
