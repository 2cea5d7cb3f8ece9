/*
 * Reads and writes EntryPayload.AcknowledgeDeliveryPayload as a JSON object through Moshi.
 * fromJson matches each field name against a fixed options table and decodes the value with one of
 * three delegate adapters taken from the supplied Moshi instance. It builds the payload only after
 * the whole object has been consumed. toJson emits the same four names in the same order, so its
 * output reads back into equal fields. Three fields are required and must not be null, while
 * entryType may be absent on input.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [EntryPayload.AcknowledgeDeliveryPayload].
 */
public class EntryPayload_AcknowledgeDeliveryPayloadJsonAdapter(moshi: Moshi) :
        JsonAdapter<EntryPayload.AcknowledgeDeliveryPayload>() {
    /**
     * The index order matters: selectName returns 0 for id, 1 for the acknowledged entry
     * identifier, 2 for the timestamp and 3 for entryType, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "acknowledgedConversationEntryIdentifier", "acknowledgementTimestamp", "entryType")

    /**
     * One adapter serves both string fields, id and acknowledgedConversationEntryIdentifier.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "acknowledgementTimestamp")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
            moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

    /**
     * The capacity of 61 is the exact length: 21 characters of prefix, 39 of the type name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
            append("GeneratedJsonAdapter(").append("EntryPayload.AcknowledgeDeliveryPayload")
            append(')') }

    override fun fromJson(reader: JsonReader): EntryPayload.AcknowledgeDeliveryPayload {
        var id: String? = null
        var acknowledgedConversationEntryIdentifier: String? = null
        var acknowledgementTimestamp: Long? = null
        var entryType: ConversationEntryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name outside the options table comes back as -1, and it is skipped along
                    // with its value, so extra fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any known field throws here at once, instead of being
                // treated as absent.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> acknowledgedConversationEntryIdentifier =
                        stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("acknowledgedConversationEntryIdentifier",
                        "acknowledgedConversationEntryIdentifier", reader)
                2 -> acknowledgementTimestamp = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("acknowledgementTimestamp", "acknowledgementTimestamp",
                        reader)
                3 -> entryType = conversationEntryTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("entryType", "entryType", reader)
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject, so a missing one throws
        // missingProperty naming it; for example, an object holding only id and entryType fails on
        // acknowledgedConversationEntryIdentifier.
        return EntryPayload.AcknowledgeDeliveryPayload(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                acknowledgedConversationEntryIdentifier = acknowledgedConversationEntryIdentifier ?:
                throw Util.missingProperty("acknowledgedConversationEntryIdentifier",
                        "acknowledgedConversationEntryIdentifier", reader),
                acknowledgementTimestamp = acknowledgementTimestamp ?: throw
                Util.missingProperty("acknowledgementTimestamp", "acknowledgementTimestamp",
                        reader)
        ).apply {
            // entryType is set after construction, so when the JSON omits it, the value the
            // constructor already assigned is kept.
            this.entryType = entryType ?: this.entryType
            }
    }

    override fun toJson(writer: JsonWriter, value_: EntryPayload.AcknowledgeDeliveryPayload?):
            Unit {
        // A null payload is rejected, so callers passing nullable values need the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("acknowledgedConversationEntryIdentifier")
        stringAdapter.toJson(writer, value_.acknowledgedConversationEntryIdentifier)
        writer.name("acknowledgementTimestamp")
        longAdapter.toJson(writer, value_.acknowledgementTimestamp)
        // entryType is always written, even though fromJson accepts input without it.
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.entryType)
        writer.endObject()
    }
}
