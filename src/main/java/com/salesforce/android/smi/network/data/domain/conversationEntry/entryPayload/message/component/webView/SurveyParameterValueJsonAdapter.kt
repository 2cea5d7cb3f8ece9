/*
 * Converts SurveyParameterValue to and from a JSON object keyed by valueType and textValue.
 * Reading matches each key against a prebuilt options list by index and hands the value to a
 * per-field adapter taken from Moshi at construction. The object is built only after the closing
 * brace, and both fields must be present and non-null. Unknown keys are skipped. Writing emits
 * both keys in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SurveyParameterValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SurveyParameterValue>() {
    /**
     * The index order here must match the when branches in fromJson: 0 selects valueType and 1
     * selects textValue.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valueType",
        "textValue")

    private val valueTypeAdapter: JsonAdapter<ValueType> = moshi.adapter(ValueType::class.java,
        emptySet(), "valueType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "textValue")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SurveyParameterValue").append(')')
    }

    override fun fromJson(reader: JsonReader): SurveyParameterValue {
        // These stay null until their key is read, so an absent key can be detected after the
        // loop. A repeated key overwrites the earlier value.
        var valueType: ValueType? = null
        var textValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, unlike an absent key,
                    // which fails later with missingProperty.
                    valueType = valueTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "valueType", "valueType", reader)
                }
                1 -> {
                    textValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "textValue", "textValue", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well, including any nested object or array, so the
                    // reader stays positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        // An empty object {} reaches this point and then fails with missingProperty for valueType,
        // the first field checked.
        reader.endObject()
        return SurveyParameterValue(
                valueType = valueType ?: throw Util.missingProperty("valueType", "valueType",
                        reader),
                textValue = textValue ?: throw Util.missingProperty("textValue", "textValue",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SurveyParameterValue?) {
        if (value_ == null) {
            // A null value is refused instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // valueType is always written before textValue, whatever order the input had.
        writer.name("valueType")
        valueTypeAdapter.toJson(writer, value_.valueType)
        writer.name("textValue")
        stringAdapter.toJson(writer, value_.textValue)
        writer.endObject()
    }
}
