/*
 * Converts UnauthenticatedTokenResponse to and from a JSON object with three required string
 * fields: accessToken, refreshToken and lastEventId. One shared String adapter decodes each value.
 * Keys are matched by their position in the options table, and unknown keys are skipped. The
 * object is built only after the reader leaves the JSON object, so a null or absent field raises
 * an exception instead of producing a partial token.
 */
package com.salesforce.android.smi.network.internal.dto.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UnauthenticatedTokenResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UnauthenticatedTokenResponse>() {
    override fun toString(): String {
        // 50 characters: the 21-character prefix, the 28-character type name and a closing
        // parenthesis.
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("UnauthenticatedTokenResponse").append(')')
        }
    }

    /**
     * Indexes 0, 1 and 2 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("accessToken", "refreshToken", "lastEventId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")

    override fun fromJson(reader: JsonReader): UnauthenticatedTokenResponse {
        var accessToken: String? = null
        var refreshToken: String? = null
        var lastEventId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys overwrite, so the last value wins.
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)

                1 -> refreshToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)

                2 -> lastEventId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastEventId", "lastEventId", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three are required; for example, an object with only accessToken and lastEventId
        // fails on refreshToken.
        return UnauthenticatedTokenResponse(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
                lastEventId = lastEventId ?: throw Util.missingProperty("lastEventId", "lastEventId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UnauthenticatedTokenResponse?) {
        // Null values throw; wrap with nullSafe() to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all three strings, including the refresh token, under the names fromJson reads,
        // so the output can be read back by this adapter.
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("lastEventId")
        stringAdapter.toJson(writer, value_.lastEventId)
        writer.endObject()
    }
}
