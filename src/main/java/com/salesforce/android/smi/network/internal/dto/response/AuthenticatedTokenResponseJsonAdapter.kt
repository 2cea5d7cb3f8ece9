/*
 * Converts AuthenticatedTokenResponse to and from a JSON object with the string keys accessToken
 * and lastEventId. fromJson walks the object once, matching each key against the options table and
 * filling nullable locals. It builds the response only after both keys are found, and toJson
 * writes both keys in a fixed order.
 */
package com.salesforce.android.smi.network.internal.dto.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthenticatedTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthenticatedTokenResponse>() {
    /**
     * Index order here decides the when branches in fromJson: 0 is accessToken and 1 is
     * lastEventId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
            "lastEventId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "accessToken")

    /**
     * The capacity 48 is the exact length of the result: 21 for the prefix, 26 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("AuthenticatedTokenResponse")
            append(')') }

    override fun fromJson(reader: JsonReader): AuthenticatedTokenResponse {
        var accessToken: String? = null
        var lastEventId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given twice keeps its last value, while an explicit JSON null throws
                // instead of clearing it.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> lastEventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastEventId", "lastEventId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws here, after the whole object has been consumed.
        return AuthenticatedTokenResponse(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                lastEventId = lastEventId ?: throw Util.missingProperty("lastEventId", "lastEventId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthenticatedTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("lastEventId")
        stringAdapter.toJson(writer, value_.lastEventId)
        writer.endObject()
    }
}
