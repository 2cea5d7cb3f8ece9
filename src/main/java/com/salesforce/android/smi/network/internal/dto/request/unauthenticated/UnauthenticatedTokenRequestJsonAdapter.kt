/*
 * Reads and writes UnauthenticatedTokenRequest as a JSON object with orgId, developerName,
 * deviceId and capabilitiesVersion. fromJson scans the object once, storing each recognized value
 * in a nullable local and skipping unknown names with their values, then constructs the request
 * after endObject. Field order in the input does not matter, but toJson always emits the four
 * names in declaration order.
 */
package com.salesforce.android.smi.network.internal.dto.request.unauthenticated

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.String
import kotlin.collections.emptySet
import kotlin.text.buildString

internal class UnauthenticatedTokenRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<UnauthenticatedTokenRequest>() {
    /**
     * Positions 0 to 3 correspond to the when branches in fromJson, so the two must stay in the
     * same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orgId", "developerName",
            "deviceId", "capabilitiesVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "orgId")

    /**
     * Capacity 49 is the exact length of the result: 21 characters for the prefix, 27 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("UnauthenticatedTokenRequest").append(')') }

    override fun fromJson(reader: JsonReader): UnauthenticatedTokenRequest {
        var orgId: String? = null
        var developerName: String? = null
        var deviceId: String? = null
        var capabilitiesVersion: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"orgId": null} throws here, while leaving orgId out entirely
                // throws the missing-property error after the loop instead.
                0 -> orgId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orgId", "orgId", reader)
                1 -> developerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("developerName", "developerName", reader)
                2 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                3 -> capabilitiesVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("capabilitiesVersion", "capabilitiesVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UnauthenticatedTokenRequest(
                orgId = orgId ?: throw Util.missingProperty("orgId", "orgId", reader),
                developerName = developerName ?: throw Util.missingProperty("developerName", "developerName", reader),
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                capabilitiesVersion = capabilitiesVersion ?: throw Util.missingProperty("capabilitiesVersion", "capabilitiesVersion", reader)
        )
    }

    /**
     * Null is rejected up front; wrap the adapter with nullSafe() to write a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: UnauthenticatedTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orgId")
        stringAdapter.toJson(writer, value_.orgId)
        writer.name("developerName")
        stringAdapter.toJson(writer, value_.developerName)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("capabilitiesVersion")
        stringAdapter.toJson(writer, value_.capabilitiesVersion)
        writer.endObject()
    }
}
