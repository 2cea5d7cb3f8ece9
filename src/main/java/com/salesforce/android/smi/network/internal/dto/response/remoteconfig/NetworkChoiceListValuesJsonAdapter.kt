/*
 * Reads and writes NetworkChoiceListValues as a JSON object using Moshi's streaming API. fromJson
 * walks the object once and maps each known key to a slot through the options index. It decodes
 * the value with an int, boolean or shared String adapter and skips any other key. Every field is
 * required: an explicit JSON null throws as soon as it is read, while an absent key throws only
 * after endObject, when the constructor arguments are resolved. toJson writes all five keys in the
 * same order as options.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
@Suppress("unused")
class NetworkChoiceListValuesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkChoiceListValues>() {
    /**
     * Positions 0 to 4 are the selectName results matched in fromJson; for example, the key
     * "label" yields 4. Adding or reordering names must keep the when branches in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order",
        "choiceListValueName",
        "choiceListValueId",
        "isDefaultValue",
        "label"
    )
    /**
     * Primitive types are requested for order and isDefaultValue. The single String adapter below
     * is reused for the name, id and label fields.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "order")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "choiceListValueName")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(), "isDefaultValue"
        )

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("NetworkChoiceListValues").append(')')
    }

    @Suppress("MagicNumber")
    override fun fromJson(reader: JsonReader): NetworkChoiceListValues {
        // Each nullable holder records whether its key has been seen. A key that is repeated in
        // the JSON overwrites the earlier value.
        var order: Int? = null
        var choiceListValueName: String? = null
        var choiceListValueId: String? = null
        var label: String? = null
        var isDefaultValue: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "order",
                        "order",
                        reader
                    )
                }
                1 -> {
                    choiceListValueName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "choiceListValueName",
                            "choiceListValueName",
                            reader
                        )
                }
                2 -> {
                    choiceListValueId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "choiceListValueId",
                            "choiceListValueId",
                            reader
                        )
                }
                3 -> {
                    // A JSON null for the flag is rejected rather than being read as false.
                    isDefaultValue = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isDefaultValue",
                            "isDefaultValue",
                            reader
                        )
                }
                4 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "label",
                        "label",
                        reader
                    )
                }
                -1 -> {
                    // An unknown key is consumed together with its value, so extra fields in the
                    // payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its holder null and throws missingProperty here. For
        // example, an object that lacks "label" parses the other four fields and then fails.
        return NetworkChoiceListValues(
            order = order ?: throw Util.missingProperty("order", "order", reader),
            choiceListValueName = choiceListValueName ?: throw Util.missingProperty(
                "choiceListValueName",
                "choiceListValueName",
                reader
            ),
            choiceListValueId = choiceListValueId ?: throw Util.missingProperty(
                "choiceListValueId",
                "choiceListValueId",
                reader
            ),
            isDefaultValue = isDefaultValue
                ?: throw Util.missingProperty("isDefaultValue", "isDefaultValue", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    /**
     * A null value throws. Because every field is written, passing the output back through
     * fromJson yields an equal data class.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkChoiceListValues?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("choiceListValueName")
        stringAdapter.toJson(writer, value_.choiceListValueName)
        writer.name("choiceListValueId")
        stringAdapter.toJson(writer, value_.choiceListValueId)
        writer.name("isDefaultValue")
        booleanAdapter.toJson(writer, value_.isDefaultValue)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
