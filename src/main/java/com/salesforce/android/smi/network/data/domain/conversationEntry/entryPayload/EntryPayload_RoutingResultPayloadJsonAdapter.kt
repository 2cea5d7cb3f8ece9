/*
 * Converts a routing-result payload between JSON objects and EntryPayload.RoutingResultPayload
 * with Moshi. fromJson reads the object in one pass and maps each known key to a local through the
 * options table, skipping every unknown key. Six fields are then required to build the object.
 * entryType and isEwtAvailable are copied afterwards only when present, so their absence keeps the
 * object's own values. toJson always writes all eight keys in one fixed order, each through the
 * delegate adapter for its type.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntryPayload_RoutingResultPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.RoutingResultPayload>() {

    /**
     * selectName returns the index of a matched name, so these eight names in this order
     * correspond to branches 0 through 7 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "recordId",
        "failureType",
        "routingType",
        "failureReason",
        "estimatedWaitTime",
        "entryType",
        "isEwtAvailable"
    )
    /**
     * A single String adapter serves id, recordId and failureReason; the "id" label only names the
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val routingFailureTypeAdapter: JsonAdapter<RoutingFailureType> =
        moshi.adapter(RoutingFailureType::class.java, emptySet(), "failureType")

    private val routingTypeAdapter: JsonAdapter<RoutingType> =
        moshi.adapter(RoutingType::class.java, emptySet(), "routingType")

    private val estimatedWaitTimeAdapter: JsonAdapter<EstimatedWaitTime> =
        moshi.adapter(EstimatedWaitTime::class.java, emptySet(), "estimatedWaitTime")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

    /**
     * Boxed Boolean adapter, so a missing "isEwtAvailable" can be told apart from false by staying
     * null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isEwtAvailable")

    override fun toString(): String {
        // 21 characters of prefix, 33 of class name and 1 closing parenthesis give the exact
        // capacity of 55.
        return StringBuilder(55).run {
            append("GeneratedJsonAdapter(")
            append("EntryPayload.RoutingResultPayload")
            append(')')
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): EntryPayload.RoutingResultPayload {
        // Locals start null; after the loop null means the key was absent, and a repeated key
        // keeps its last value.
        reader.beginObject()
        var id: String? = null
        var recordId: String? = null
        var failureType: RoutingFailureType? = null
        var routingType: RoutingType? = null
        var failureReason: String? = null
        var estimatedWaitTime: EstimatedWaitTime? = null
        var entryType: ConversationEntryType? = null
        var isEwtAvailable: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any known key throws immediately, even for entryType
                // and isEwtAvailable, which may be left out entirely.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> recordId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "recordId",
                        "recordId",
                        reader
                    )

                2 -> failureType = routingFailureTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "failureType",
                        "failureType",
                        reader
                    )

                3 -> routingType = routingTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "routingType",
                        "routingType",
                        reader
                    )

                4 -> failureReason = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "failureReason",
                        "failureReason",
                        reader
                    )

                5 -> estimatedWaitTime = estimatedWaitTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "estimatedWaitTime",
                        "estimatedWaitTime",
                        reader
                    )

                6 -> entryType = conversationEntryTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "entryType",
                        "entryType",
                        reader
                    )

                7 -> isEwtAvailable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isEwtAvailable",
                        "isEwtAvailable",
                        reader
                    )

                -1 -> {
                    // For an unrecognized name both the name and its value are skipped, keeping
                    // the reader aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before construction so that the reader has consumed the whole
        // payload even when a required property turns out to be missing.
        reader.endObject()
        // Required properties are checked in argument order, so with both recordId and failureType
        // absent the error reports recordId.
        return EntryPayload.RoutingResultPayload(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            recordId = recordId ?: throw Util.missingProperty("recordId", "recordId", reader),
            failureType = failureType ?: throw Util.missingProperty("failureType", "failureType", reader),
            routingType = routingType ?: throw Util.missingProperty("routingType", "routingType", reader),
            failureReason = failureReason ?: throw Util.missingProperty(
                "failureReason",
                "failureReason",
                reader
            ),
            estimatedWaitTime = estimatedWaitTime ?: throw Util.missingProperty(
                "estimatedWaitTime",
                "estimatedWaitTime",
                reader,
            )
        ).also {
            // These two are set after construction because they are optional in JSON; for example,
            // input lacking "isEwtAvailable" leaves the value the constructor assigned unchanged.
            it.entryType = entryType ?: it.entryType
            it.isEwtAvailable = isEwtAvailable ?: it.isEwtAvailable
        }
    }

    override fun toJson(writer: JsonWriter, value_: EntryPayload.RoutingResultPayload?) {
        // Null values are refused; writing null requires the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including entryType and isEwtAvailable, so a written object
        // can be read back without triggering a missing-property error.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("recordId")
        stringAdapter.toJson(writer, value_.recordId)
        writer.name("failureType")
        routingFailureTypeAdapter.toJson(writer, value_.failureType)
        writer.name("routingType")
        routingTypeAdapter.toJson(writer, value_.routingType)
        writer.name("failureReason")
        stringAdapter.toJson(writer, value_.failureReason)
        writer.name("estimatedWaitTime")
        estimatedWaitTimeAdapter.toJson(writer, value_.estimatedWaitTime)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.entryType)
        writer.name("isEwtAvailable")
        booleanAdapter.toJson(writer, value_.isEwtAvailable)
        writer.endObject()
    }
}
