/*
 * Converts a ChoicesFormat.DisplayableOptionsFormat to and from a JSON object with two required
 * keys, "optionItems" and "text". fromJson matches each key against the options table and hands
 * its value to a delegate adapter taken from the Moshi instance at construction. It builds the
 * object only after the closing brace, once both fields have been seen. toJson writes the same two
 * keys in a fixed order through the same delegates, so a value written here reads back with equal
 * fields.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ChoicesFormat_DisplayableOptionsFormatJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChoicesFormat.DisplayableOptionsFormat>() {
    /**
     * Positions in this table are what selectName returns: 0 for "optionItems", 1 for "text", and
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("optionItems", "text")

    /**
     * Each TypedOptionItem element is parsed by whatever adapter the Moshi instance holds for that
     * type, and "optionItems" names the field in that lookup.
     */
    private val listOfTypedOptionItemAdapter: JsonAdapter<List<OptionItem.TypedOptionItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OptionItem.TypedOptionItem::class.java),
            emptySet(), "optionItems")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "text")

    /**
     * Capacity 60 fits the result exactly: 21 characters of prefix, 38 of class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("ChoicesFormat.DisplayableOptionsFormat").append(')')
        }

    override fun fromJson(reader: JsonReader): ChoicesFormat.DisplayableOptionsFormat {
        var optionItems: List<OptionItem.TypedOptionItem>? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once with unexpectedNull instead of leaving the field
                // unset. If the key repeats, the later value overwrites the earlier one.
                0 -> optionItems =
                    listOfTypedOptionItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optionItems", "optionItems", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue drops its whole value, nested
                    // arrays or objects included, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are found only here, after endObject. An input like {"text":"hi"} is read
        // to its end and then fails with missingProperty for optionItems.
        return ChoicesFormat.DisplayableOptionsFormat(
                optionItems = optionItems ?: throw Util.missingProperty("optionItems", "optionItems", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: ChoicesFormat.DisplayableOptionsFormat?) {
        if (value_ == null) {
            // Null is rejected rather than written as JSON null, so a caller that needs nullable
            // output must wrap this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("optionItems")
        listOfTypedOptionItemAdapter.toJson(writer, value_.optionItems)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
