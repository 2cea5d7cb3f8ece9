/*
 * Reads and writes ConversationEntryEventResponse as a JSON object with four required keys. While
 * looping over the object, fromJson fills one nullable local per key and skips unknown keys, then
 * constructs the event only after endObject. toJson emits the keys in the same order as the
 * options table. Both string fields share one adapter, while the UUID and the entry payload go to
 * adapters obtained from the same Moshi instance.
 */
package com.salesforce.android.smi.network.internal.dto.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ConversationEntryEventResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationEntryEventResponse>() {
    /**
     * Positions 0 to 3 map to the when branches in fromJson, so reordering this list requires
     * reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelPlatformKey",
            "conversationId", "channelType", "conversationEntry")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "channelPlatformKey")

    /**
     * The JSON form of the UUID is decided by whatever adapter the supplied Moshi instance returns
     * for UUID.
     */
    private val conversationIdAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java,
            emptySet(), "conversationId")

    private val conversationEntryAdapter: JsonAdapter<ConversationEntrySerializedPayloadResponse>
            = moshi.adapter(ConversationEntrySerializedPayloadResponse::class.java, emptySet(),
            "conversationEntry")

    /**
     * The capacity 52 matches the result: 21 for the prefix, 30 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("ConversationEntryEventResponse")
            append(')') }

    override fun fromJson(reader: JsonReader): ConversationEntryEventResponse {
        var channelPlatformKey: String? = null
        var conversationId: UUID? = null
        var channelType: String? = null
        var conversationEntry: ConversationEntrySerializedPayloadResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matched key, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> channelPlatformKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelPlatformKey", "channelPlatformKey", reader)
                1 -> conversationId = conversationIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId", "conversationId", reader)
                2 -> channelType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelType", "channelType", reader)
                // The nested entry is parsed fully before the loop moves on, so a failure inside
                // it aborts the whole event.
                3 -> conversationEntry = conversationEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationEntry", "conversationEntry", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order, so only the first absent one is reported.
        return ConversationEntryEventResponse(
                channelPlatformKey = channelPlatformKey ?: throw Util.missingProperty("channelPlatformKey", "channelPlatformKey", reader),
                conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversationId", reader),
                channelType = channelType ?: throw Util.missingProperty("channelType", "channelType", reader),
                conversationEntry = conversationEntry ?: throw Util.missingProperty("conversationEntry", "conversationEntry", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConversationEntryEventResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelPlatformKey")
        stringAdapter.toJson(writer, value_.channelPlatformKey)
        writer.name("conversationId")
        conversationIdAdapter.toJson(writer, value_.conversationId)
        writer.name("channelType")
        stringAdapter.toJson(writer, value_.channelType)
        writer.name("conversationEntry")
        conversationEntryAdapter.toJson(writer, value_.conversationEntry)
        writer.endObject()
    }
}
