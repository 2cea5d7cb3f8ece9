/*
 * Reads and writes a ChoicesFormat.QuickRepliesFormat as a JSON object with two required keys,
 * "optionItems" and "text". Both values pass through adapters resolved once from the Moshi
 * instance when this adapter is built. fromJson keeps the last value seen for each key and ignores
 * unknown keys. Only after the object closes does it require both fields to be present. toJson
 * writes "optionItems" first and "text" second.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ChoicesFormat_QuickRepliesFormatJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChoicesFormat.QuickRepliesFormat>() {
    /**
     * selectName returns the position of the matched key here, either 0 or 1, or -1 for a key not
     * in this table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("optionItems", "text")

    private val listOfTypedOptionItemAdapter: JsonAdapter<List<OptionItem.TypedOptionItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OptionItem.TypedOptionItem::class.java),
            emptySet(), "optionItems")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "text")

    /**
     * Capacity 54 is the exact length: 21 for the prefix, 32 for
     * "ChoicesFormat.QuickRepliesFormat" and 1 for ')'.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("ChoicesFormat.QuickRepliesFormat").append(')')
        }

    override fun fromJson(reader: JsonReader): ChoicesFormat.QuickRepliesFormat {
        var optionItems: List<OptionItem.TypedOptionItem>? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> optionItems =
                    listOfTypedOptionItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optionItems", "optionItems", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values, however deeply nested, are consumed so that
                    // extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only at this point, so {"optionItems":[]} with no "text" key fails
        // here with missingProperty for text.
        return ChoicesFormat.QuickRepliesFormat(
                optionItems = optionItems ?: throw Util.missingProperty("optionItems", "optionItems", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: ChoicesFormat.QuickRepliesFormat?) {
        if (value_ == null) {
            // Passing null throws, and nothing is written to the writer before the check.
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
