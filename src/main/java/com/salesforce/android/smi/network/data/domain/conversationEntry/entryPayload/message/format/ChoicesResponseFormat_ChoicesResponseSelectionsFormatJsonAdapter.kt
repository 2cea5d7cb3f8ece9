/*
 * Serializes a ChoicesResponseSelectionsFormat as a JSON object with one required key,
 * "selectedOptions". The list value is handled by an adapter the Moshi instance supplies for lists
 * of SelectionsOptionItem. fromJson collects that key, skips every other key, and checks for the
 * key only after endObject. toJson emits just that one key, so formatType is left out of the
 * output.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ChoicesResponseFormat_ChoicesResponseSelectionsFormatJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChoicesResponseFormat.ChoicesResponseSelectionsFormat>() {
    /**
     * With one name in the table, selectName returns 0 for "selectedOptions" and -1 for anything
     * else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("selectedOptions")

    private val listOfSelectionsOptionItemAdapter:
            JsonAdapter<List<OptionItem.SelectionsOptionItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            OptionItem.SelectionsOptionItem::class.java), emptySet(), "selectedOptions")

    /**
     * Capacity 75 equals the result length: 21 for the prefix, 53 for the nested class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(75) {
            append("GeneratedJsonAdapter(").append("ChoicesResponseFormat.ChoicesResponseSelectionsFormat").append(')')
        }

    override fun fromJson(reader: JsonReader): ChoicesResponseFormat.ChoicesResponseSelectionsFormat {
        var selectedOptions: List<OptionItem.SelectionsOptionItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Null fails immediately with unexpectedNull, and an empty array gives an empty
                // selection list. A repeated key keeps the last list read.
                0 -> selectedOptions =
                    listOfSelectionsOptionItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedOptions", "selectedOptions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader aligned at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input such as {} or {"other":1} reaches this point with selectedOptions still null
        // and fails with missingProperty.
        return ChoicesResponseFormat.ChoicesResponseSelectionsFormat(
                selectedOptions = selectedOptions ?: throw Util.missingProperty("selectedOptions", "selectedOptions", reader))
    }

    override fun toJson(writer: JsonWriter,
            value_: ChoicesResponseFormat.ChoicesResponseSelectionsFormat?) {
        // A null value must be handled by wrapping this adapter with nullSafe, and here it throws
        // before any output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("selectedOptions")
        listOfSelectionsOptionItemAdapter.toJson(writer, value_.selectedOptions)
        writer.endObject()
    }
}
