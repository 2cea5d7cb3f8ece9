/*
 * Converts a participant-changed payload between JSON objects and
 * EntryPayload.ParticipantChangedPayload using Moshi. Reading walks the object once and stores
 * each recognized key in a local variable. It then requires id and entries, and copies entryType
 * onto the built object only when the JSON supplied it. Writing emits all three keys in a fixed
 * order. The nested values are handled by delegate adapters obtained from the Moshi instance
 * passed to the constructor.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EntryPayload_ParticipantChangedPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.ParticipantChangedPayload>() {
    /**
     * The position of each name here is the index selectName returns, so "id", "entries" and
     * "entryType" map to branches 0, 1 and 2 in fromJson; reordering this list without the
     * branches would put values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "entries", "entryType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The parameterized List type lets Moshi supply an adapter that decodes every element as a
     * ParticipantChangedEntry, not as a raw map.
     */
    private val listOfParticipantChangedEntryAdapter: JsonAdapter<List<ParticipantChangedEntry>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ParticipantChangedEntry::class.java,
            ),
            emptySet(),
            "entries"
        )

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

    override fun toString(): String {
        // The capacity matches the output exactly: 21 characters for "GeneratedJsonAdapter(", 38
        // for the class name and 1 for ')' make 60.
        return StringBuilder(60).run {
            append("GeneratedJsonAdapter(")
            append("EntryPayload.ParticipantChangedPayload")
            append(')')
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): EntryPayload.ParticipantChangedPayload {
        reader.beginObject()
        // Each local starts as null, so null after the loop means the key never appeared; a
        // repeated key simply overwrites, so the last value wins.
        var id: String? = null
        var entries: List<ParticipantChangedEntry>? = null
        var entryType: ConversationEntryType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails at once with a JsonDataException
                // instead of being treated as absent.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> entries =
                    listOfParticipantChangedEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "entries",
                        "entries",
                        reader,
                    )

                2 -> entryType = conversationEntryTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("entryType", "entryType", reader)

                -1 -> {
                    // Unknown names give -1, and both the name and its value must be consumed so
                    // the reader stays positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing required keys are only reported after the whole object is consumed, so the error
        // names the first absent property in constructor order (id before entries).
        reader.endObject()
        return EntryPayload.ParticipantChangedPayload(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            entries = entries ?: throw Util.missingProperty("entries", "entries", reader)
        ).also {
            // entryType is optional in JSON: when absent, the value the constructor already set is
            // kept, e.g. an object without "entryType" keeps the class default.
            it.entryType = entryType ?: it.entryType
        }
    }

    override fun toJson(writer: JsonWriter, value_: EntryPayload.ParticipantChangedPayload?) {
        // A null payload is rejected; callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("entries")
        listOfParticipantChangedEntryAdapter.toJson(writer, value_.entries)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.entryType)
        writer.endObject()
    }
}
