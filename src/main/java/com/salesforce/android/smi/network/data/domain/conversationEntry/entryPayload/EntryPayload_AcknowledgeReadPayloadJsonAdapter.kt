/*
 * Serializes EntryPayload.AcknowledgeReadPayload to a JSON object and parses it back, using Moshi.
 * Parsing collects the four known fields into nullable locals by option index and ignores any
 * other names. It then constructs the payload once the object is closed. Writing emits id, the
 * acknowledged entry identifier, the timestamp and entryType in that fixed order. Every field
 * except entryType is mandatory when reading.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [EntryPayload.AcknowledgeReadPayload].
 */
public class EntryPayload_AcknowledgeReadPayloadJsonAdapter(moshi: Moshi) :
        JsonAdapter<EntryPayload.AcknowledgeReadPayload>() {
    /**
     * The position of each name is the value selectName returns, so reordering this list would
     * route values into the wrong branch of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "acknowledgedConversationEntryIdentifier", "acknowledgementTimestamp", "entryType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "acknowledgementTimestamp")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
            moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

    /**
     * The capacity of 57 fits exactly: the 21-character prefix, the 35-character type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
            append("GeneratedJsonAdapter(").append("EntryPayload.AcknowledgeReadPayload")
            append(')') }

    override fun fromJson(reader: JsonReader): EntryPayload.AcknowledgeReadPayload {
        var id: String? = null
        var acknowledgedConversationEntryIdentifier: String? = null
        var acknowledgementTimestamp: Long? = null
        var entryType: ConversationEntryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised names yield -1; both the name and its whole value, nested or
                    // not, are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null value throws unexpectedNull naming the field, which differs
                // from the missingProperty error for an absent one.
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
        // Missing required fields surface only here; for example, input containing just id and
        // acknowledgementTimestamp throws missingProperty for
        // acknowledgedConversationEntryIdentifier.
        return EntryPayload.AcknowledgeReadPayload(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                acknowledgedConversationEntryIdentifier = acknowledgedConversationEntryIdentifier ?:
                throw Util.missingProperty("acknowledgedConversationEntryIdentifier",
                        "acknowledgedConversationEntryIdentifier", reader),
                acknowledgementTimestamp = acknowledgementTimestamp ?: throw
                Util.missingProperty("acknowledgementTimestamp", "acknowledgementTimestamp",
                        reader)
        ).apply {
            // Absent entryType leaves the default chosen by the constructor in place, rather than
            // setting null.
            this.entryType = entryType ?: this.entryType
            }
    }

    override fun toJson(writer: JsonWriter, value_: EntryPayload.AcknowledgeReadPayload?): Unit {
        // Null values are refused outright, and wrapping this adapter with nullSafe is the way to
        // write null.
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
        // All four names are written every time, including entryType.
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.entryType)
        writer.endObject()
    }
}
