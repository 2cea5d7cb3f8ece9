/*
 * Converts a routing-work-result payload between JSON objects and
 * EntryPayload.RoutingWorkResultPayload using Moshi. fromJson matches keys against a three-name
 * table and skips unknown keys. It requires id and workType, then overrides entryType only when
 * the JSON contains it. toJson writes id, workType and entryType in that order through the
 * delegate adapters.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntryPayload_RoutingWorkResultPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.RoutingWorkResultPayload>() {
    /**
     * The name order fixes the selectName indexes 0, 1 and 2 used by the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "workType",
        "entryType"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val routingWorkTypeAdapter: JsonAdapter<RoutingWorkType> =
        moshi.adapter(RoutingWorkType::class.java, emptySet(), "workType")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

    override fun toString(): String {
        // Capacity 59 is the exact length: 21 prefix characters, 37 for the class name and 1 for
        // ')'.
        return StringBuilder(59).run {
            append("GeneratedJsonAdapter(")
            append("EntryPayload.RoutingWorkResultPayload")
            append(')')
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): EntryPayload.RoutingWorkResultPayload {
        reader.beginObject()
        var id: String? = null
        var workType: RoutingWorkType? = null
        var entryType: ConversationEntryType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known key throws at once; a duplicated key overwrites the
                // earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> workType = routingWorkTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "workType",
                        "workType",
                        reader
                    )

                2 -> entryType = conversationEntryTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "entryType",
                        "entryType",
                        reader
                    )

                -1 -> {
                    // Skipping both the unknown name and its value keeps the reader on the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before workType, so when both are absent the error reports id.
        return EntryPayload.RoutingWorkResultPayload(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            workType = workType ?: throw Util.missingProperty("workType", "workType", reader),
        ).also {
            // An absent "entryType" keeps the value the constructor assigned; a present one
            // replaces it.
            it.entryType = entryType ?: it.entryType
        }
    }

    override fun toJson(writer: JsonWriter, value_: EntryPayload.RoutingWorkResultPayload?) {
        // Null payloads throw; wrap with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, so output read back by fromJson satisfies its
        // required-property checks.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("workType")
        routingWorkTypeAdapter.toJson(writer, value_.workType)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.entryType)
        writer.endObject()
    }
}
