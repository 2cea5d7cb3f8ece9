/*
 * Converts NetworkChoiceListValueDependency to and from a JSON object with Moshi's streaming
 * reader and writer. Reading matches each key to an index in a fixed option list, reads both ids
 * through one shared String adapter and skips unknown keys. The object is built only after the
 * closing brace, so an explicit null fails as soon as it is read, while a missing key fails only
 * at the end. Writing emits both keys in a fixed order.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
@Suppress("unused")
class NetworkChoiceListValueDependencyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkChoiceListValueDependency>() {
    /**
     * The index of each name is what selectName returns and what the when branches in fromJson
     * match: 0 is the parent id and 1 is the child id, so reordering these names breaks that
     * mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "parentChoiceListValueId",
        "childChoiceListValueId"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "parentChoiceListValueId")

    override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(").append("NetworkChoiceListValueDependency").append(')')
        }
    override fun fromJson(reader: JsonReader): NetworkChoiceListValueDependency {
        var parentChoiceListValueId: String? = null
        var childChoiceListValueId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    parentChoiceListValueId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "parentChoiceListValueId",
                            "parentChoiceListValueId",
                            reader
                        )
                }
                1 -> {
                    childChoiceListValueId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "childChoiceListValueId",
                            "childChoiceListValueId",
                            reader
                        )
                }
                -1 -> {
                    // selectName gives -1 for any key not in options. Both the name and its value
                    // must be consumed so the reader lines up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A holder that is still null here means its key never appeared, which is reported as a
        // missing property rather than an unexpected null.
        return NetworkChoiceListValueDependency(
            parentChoiceListValueId = parentChoiceListValueId ?: throw Util.missingProperty(
                "parentChoiceListValueId",
                "parentChoiceListValueId",
                reader
            ),
            childChoiceListValueId = childChoiceListValueId ?: throw Util.missingProperty(
                "childChoiceListValueId",
                "childChoiceListValueId",
                reader
            )
        )
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need null output must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetworkChoiceListValueDependency?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parentChoiceListValueId")
        stringAdapter.toJson(writer, value_.parentChoiceListValueId)
        writer.name("childChoiceListValueId")
        stringAdapter.toJson(writer, value_.childChoiceListValueId)
        writer.endObject()
    }
}
