/*
 * Converts NetworkBusinessHoursInfo to and from JSON objects keyed name, isActive and
 * businessHours. The field values go through adapters taken from the supplied Moshi at
 * construction: one for strings, one for booleans, one for lists of NetworkBusinessHours. fromJson
 * gathers each field into a nullable local while scanning the object and builds the result only
 * once the object is closed. toJson writes the three fields in a fixed order.
 */
package com.salesforce.android.smi.network.internal.dto.response.businesshours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkBusinessHoursInfoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<NetworkBusinessHoursInfo>() {
    /**
     * The key order fixes the indexes that selectName returns (name 0, isActive 1, businessHours
     * 2), so it must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "isActive",
        "businessHours"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isActive")

    private val listOfNetworkBusinessHoursAdapter: JsonAdapter<List<NetworkBusinessHours>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkBusinessHours::class.java),
        emptySet(), "businessHours")

    /**
     * The capacity 46 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 24 for the class name, 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
			append("GeneratedJsonAdapter(").append("NetworkBusinessHoursInfo").append(')')
		}

    override fun fromJson(reader: JsonReader): NetworkBusinessHoursInfo {
        // A null here means the key has not been seen yet. A repeated key overwrites the earlier
        // value, so the last one wins.
        var name: String? = null
        var isActive: Boolean? = null
        var businessHours: List<NetworkBusinessHours>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any field throws right away, unlike a key that is simply
            // absent.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                1 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
                    "isActive", reader)
                2 -> businessHours = listOfNetworkBusinessHoursAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("businessHours", "businessHours", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed too, or the reader would be left in the middle of
                    // the unknown entry.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key still unseen after the object ends makes this throw a missing-property error
        // rather than use a default.
        return NetworkBusinessHoursInfo(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader),
            businessHours = businessHours ?: throw Util.missingProperty("businessHours", "businessHours",
							reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkBusinessHoursInfo?) {
        // Null cannot be written directly; wrapping the adapter with nullSafe handles null before
        // this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("businessHours")
        listOfNetworkBusinessHoursAdapter.toJson(writer, value_.businessHours)
        writer.endObject()
    }
}
