/*
 * Converts UnauthenticatedRenewTokenRequest to and from a JSON object with four string fields.
 * fromJson gathers each field into a nullable local while scanning the object, then builds the
 * request only after the object closes, so every field must be present and non-null. toJson writes
 * the fields in a fixed order. One String adapter, obtained from Moshi at construction, handles
 * all four values.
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

internal class UnauthenticatedRenewTokenRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<UnauthenticatedRenewTokenRequest>() {
    /**
     * Names are matched by index, 0 for accessToken through 3 for capabilitiesVersion, and the
     * when branches in fromJson rely on that order, so reordering here means reordering there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken",
            "deviceId", "capabilitiesVersion")

    /**
     * Shared by all four fields because each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("UnauthenticatedRenewTokenRequest").append(')') }

    override fun fromJson(reader: JsonReader): UnauthenticatedRenewTokenRequest {
        var accessToken: String? = null
        var refreshToken: String? = null
        var deviceId: String? = null
        var capabilitiesVersion: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known name fails here at once; a repeated name just overwrites
                // the earlier value.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                2 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                3 -> capabilitiesVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("capabilitiesVersion", "capabilitiesVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing-field checks come only after endObject, so an absent field is reported once the
        // whole object has been consumed.
        reader.endObject()
        return UnauthenticatedRenewTokenRequest(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                capabilitiesVersion = capabilitiesVersion ?: throw Util.missingProperty("capabilitiesVersion", "capabilitiesVersion", reader)
        )
    }

    /**
     * value_ is nullable only to match the JsonAdapter signature; null is rejected, so callers
     * that need null output must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UnauthenticatedRenewTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("capabilitiesVersion")
        stringAdapter.toJson(writer, value_.capabilitiesVersion)
        writer.endObject()
    }
}
