/*
 * Converts UserVerificationAuthTokenRequest to and from a JSON object with Moshi. fromJson matches
 * each key against the options table, decodes its value with the matching adapter into a local
 * variable, and builds the request only after the whole object is read. toJson writes the same six
 * keys in a fixed order. The property userVerificationType travels under the JSON key
 * "authorizationType".
 */
package com.salesforce.android.smi.network.internal.dto.request.userVerification

import com.salesforce.android.smi.network.api.auth.UserVerificationToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserVerificationAuthTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserVerificationAuthTokenRequest>() {

  /**
   * Positions here are the indices returned by selectName, so reordering these keys changes which
   * branch in fromJson handles each field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "orgId",
    "developerName",
    "deviceId",
    "capabilitiesVersion",
    "authorizationType",
    "customerIdentityToken"
  )

  /**
   * One String adapter serves all five string fields, both when reading and when writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orgId")

  private val userVerificationTypeAdapter: JsonAdapter<UserVerificationToken.UserVerificationType> = moshi.adapter(
    UserVerificationToken.UserVerificationType::class.java, emptySet(), "userVerificationType"
  )

  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("UserVerificationAuthTokenRequest").append(')')
  }

  /**
   * If a key appears twice, the later value overwrites the earlier one. An explicit JSON null
   * throws at once, while an absent key throws only after the object ends.
   */
  override fun fromJson(reader: JsonReader): UserVerificationAuthTokenRequest {
    var orgId: String? = null
    var developerName: String? = null
    var deviceId: String? = null
    var capabilitiesVersion: String? = null
    var userVerificationType: UserVerificationToken.UserVerificationType? = null
    var customerIdentityToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> orgId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "orgId",
          "orgId", reader
        )
        1 -> developerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "developerName",
          "developerName", reader
        )
        2 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "deviceId",
          "deviceId", reader
        )
        3 -> capabilitiesVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "capabilitiesVersion", "capabilitiesVersion", reader
        )
        // Index 4 is the key "authorizationType". Error messages therefore cite both the property
        // name and that JSON name.
        4 -> userVerificationType = userVerificationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "userVerificationType", "authorizationType", reader
        )
        5 -> customerIdentityToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "customerIdentityToken", "customerIdentityToken", reader
        )
        -1 -> {
          // Unknown property: skip its name and value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing-field checks run after endObject, so every key has been consumed before any of them
    // can fail.
    reader.endObject()
    // For example, {"orgId":"a","deviceId":"b"} with no other keys reaches this point and throws
    // missingProperty for developerName, the first absent field checked.
    return UserVerificationAuthTokenRequest(
      orgId = orgId ?: throw Util.missingProperty("orgId", "orgId", reader),
      developerName = developerName ?: throw Util.missingProperty(
        "developerName",
        "developerName", reader
      ),
      deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
      capabilitiesVersion = capabilitiesVersion ?: throw Util.missingProperty(
        "capabilitiesVersion", "capabilitiesVersion", reader
      ),
      userVerificationType = userVerificationType ?: throw Util.missingProperty(
        "userVerificationType", "authorizationType", reader
      ),
      customerIdentityToken = customerIdentityToken ?: throw Util.missingProperty(
        "customerIdentityToken", "customerIdentityToken", reader
      )
    )
  }

  /**
   * Null is rejected rather than written as JSON null, so nullable use needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UserVerificationAuthTokenRequest?) {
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
    // Writes userVerificationType under "authorizationType", the same key fromJson reads, so
    // output from here parses back through fromJson.
    writer.name("authorizationType")
    userVerificationTypeAdapter.toJson(writer, value_.userVerificationType)
    writer.name("customerIdentityToken")
    stringAdapter.toJson(writer, value_.customerIdentityToken)
    writer.endObject()
  }
}
