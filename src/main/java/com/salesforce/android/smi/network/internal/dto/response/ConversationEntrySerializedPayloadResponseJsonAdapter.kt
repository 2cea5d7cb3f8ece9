/*
 * Converts between JSON objects and ConversationEntrySerializedPayloadResponse values using Moshi.
 * fromJson matches each key against a fixed option table and decodes its value with one of four
 * shared delegate adapters. It builds the object only after the whole JSON object has been read,
 * so any of the seven fields that is absent or explicitly null raises an exception. toJson writes
 * the same seven keys back in table order. The JSON keys entryPayload and transcriptedTimestamp
 * map to the properties payload and timestamp in both directions.
 */
package com.salesforce.android.smi.network.internal.dto.response

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConversationEntrySerializedPayloadResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationEntrySerializedPayloadResponse>() {
    override fun toString(): String {
        // Capacity 64 fits the output exactly: 21 characters of prefix, 42 of type name and one
        // closing parenthesis.
        return buildString(64) {
            append("GeneratedJsonAdapter(").append("ConversationEntrySerializedPayloadResponse").append(')')
        }
    }

    /**
     * Positions in this table are the indexes selectName returns, so the when branches in fromJson
     * depend on this order; reordering or inserting a name shifts every branch after it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "senderDisplayName",
            "sender",
            "entryPayload",
            "entryType",
            "identifier",
            "clientTimestamp",
            "transcriptedTimestamp"
        )

    /**
     * This one String adapter decodes and encodes senderDisplayName, entryPayload and identifier.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "senderDisplayName")

    private val coreParticipantAdapter: JsonAdapter<CoreParticipant> =
        moshi.adapter(CoreParticipant::class.java, emptySet(), "sender")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

    /**
     * Shared by clientTimestamp and transcriptedTimestamp.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "clientTimestamp")

    override fun fromJson(reader: JsonReader): ConversationEntrySerializedPayloadResponse {
        // Locals start null so that, after the loop, null means the key never appeared; a key that
        // is present with a JSON null is rejected earlier, inside the loop.
        var senderDisplayName: String? = null
        var sender: CoreParticipant? = null
        var entryPayload: String? = null
        var entryType: ConversationEntryType? = null
        var identifier: String? = null
        var clientTimestamp: Long? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> senderDisplayName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("senderDisplayName", "senderDisplayName", reader)

                1 -> sender = coreParticipantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sender", "sender", reader)

                // The first argument names the Kotlin property payload and the second names the
                // JSON key entryPayload, so the error reports both.
                2 -> entryPayload = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("payload", "entryPayload", reader)

                3 -> entryType = conversationEntryTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("entryType", "entryType", reader)

                4 -> identifier = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("identifier", "identifier", reader)

                5 -> clientTimestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientTimestamp", "clientTimestamp", reader)

                // As with payload, the property is timestamp while the JSON key is
                // transcriptedTimestamp.
                6 -> timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "transcriptedTimestamp", reader)

                -1 -> {
                    // Keys not in the options table return -1; skipping both the name and the
                    // value keeps the reader aligned on the next key, so unknown fields are
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required: any local still null here means its key was absent. For
        // example, an object without transcriptedTimestamp fails on timestamp.
        return ConversationEntrySerializedPayloadResponse(
                senderDisplayName = senderDisplayName ?: throw Util.missingProperty("senderDisplayName", "senderDisplayName", reader),
                sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
                payload = entryPayload ?: throw Util.missingProperty("payload", "entryPayload", reader),
                entryType = entryType ?: throw Util.missingProperty("entryType", "entryType", reader),
                identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
                clientTimestamp = clientTimestamp ?: throw Util.missingProperty("clientTimestamp", "clientTimestamp", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "transcriptedTimestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConversationEntrySerializedPayloadResponse?) {
        // Nulls are refused rather than written as JSON null; callers needing null output must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written with the same JSON names fromJson reads, so the output can be
        // parsed back by this adapter.
        writer.beginObject()
        writer.name("senderDisplayName")
        stringAdapter.toJson(writer, value_.senderDisplayName)
        writer.name("sender")
        coreParticipantAdapter.toJson(writer, value_.sender)
        writer.name("entryPayload")
        stringAdapter.toJson(writer, value_.payload)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.entryType)
        writer.name("identifier")
        stringAdapter.toJson(writer, value_.identifier)
        writer.name("clientTimestamp")
        longAdapter.toJson(writer, value_.clientTimestamp)
        writer.name("transcriptedTimestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
