/*
 * Converts ChoiceList to and from JSON with Moshi. Reading walks the object once, matches each
 * name to an index in options, decodes values through delegate adapters and skips unknown names.
 * Both properties are then required. Writing emits both in fixed order.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ChoiceList].
 *
 * Throws for null or missing properties "choiceListId", "choiceListValues".
 **/

@Suppress("unused")
internal class ChoiceListJsonAdapter(moshi: Moshi) : JsonAdapter<ChoiceList>() {

    /**
     * The index order here drives the when branches in fromJson, 0 for choiceListId and 1 for
     * choiceListValues, so reordering these strings swaps the fields.
     */
    private val options = JsonReader.Options.of("choiceListId", "choiceListValues")
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "choiceListId"
    )
    /**
     * The parameterized type keeps the element type, so each list element is decoded as a
     * ChoiceListValue.
     */
    private val listOfChoiceListValueAdapter = moshi.adapter<List<ChoiceListValue>>(
        Types.newParameterizedType(
            List::class.java,
            ChoiceListValue::class.java
        ),
        emptySet(),
        "choiceListValues"
    )

    override fun toString(): String = ("GeneratedJsonAdapter(" + "ChoiceList" + ')').toString()

    /**
     * Nullable locals record which properties were seen; a repeated name overwrites the earlier
     * value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): ChoiceList {
        var choiceListId: String? = null
        var choiceListValues: List<ChoiceListValue>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, apart from the
                // missing-property check after the loop.
                0 -> choiceListId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "choiceListId",
                        "choiceListId",
                        reader
                    )
                1 -> choiceListValues = listOfChoiceListValueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "choiceListValues",
                        "choiceListValues",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so
                    // the reader stays on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"choiceListId":"a"} leaves choiceListValues null and throws missingProperty,
        // while adding "choiceListValues":[] builds a ChoiceList with an empty list.
        return ChoiceList(
            choiceListId = choiceListId
                ?: throw Util.missingProperty("choiceListId", "choiceListId", reader),
            choiceListValues = choiceListValues
                ?: throw Util.missingProperty(
                    "choiceListValues",
                    "choiceListValues",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: ChoiceList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("choiceListId")
        stringAdapter.toJson(writer, value.choiceListId)
        writer.name("choiceListValues")
        listOfChoiceListValueAdapter.toJson(writer, value.choiceListValues)
        writer.endObject()
    }
}
