/*
 * Converts a TextFormat to and from a JSON object holding one required text string, skipping any
 * other keys while reading.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.TextFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaticContentFormat_TextFormatJsonAdapter(moshi: Moshi) : JsonAdapter<TextFormat>() {
    private val options = JsonReader.Options.of("text")

    /**
     * This non-null adapter rejects a JSON null, so fromJson throws unexpectedNull rather than
     * storing null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun toString(): String {
        // Capacity 52 is 21 for the prefix, 30 for the class name and 1 for the closing
        // parenthesis.
        val sb = StringBuilder(52)
        sb.append("GeneratedJsonAdapter(").append("StaticContentFormat.TextFormat")
                .append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): TextFormat {
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                            "text", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without a text key, such as {}, reaches here with text still null and throws
        // missingProperty.
        return TextFormat(
                text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TextFormat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        // text is written through the same non-null adapter that is used for reading.
        stringAdapter.toJson(writer, value_.text)

        writer.endObject()
    }
}
