/*
 * Converts RegisterDeviceRequest to and from a JSON object with Moshi, mapping the JSON key
 * "appVersion" to the capabilitiesVersion property. fromJson reads each recognized key through one
 * shared String adapter, skips unknown keys, and records in a bit mask whether pushServiceProvider
 * appeared. It builds the object directly when that key was present, and otherwise through the
 * cached synthetic defaults constructor so the class's own default fills that property. toJson
 * writes all four keys in a fixed order.
 */
package com.salesforce.android.smi.network.internal.dto.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RegisterDeviceRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterDeviceRequest>() {
  /**
   * Key order fixes the index that selectName returns, so the positions here must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "deviceToken",
      "appVersion", "pushServiceProvider")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  /**
   * Looked up lazily on the first payload that lacks pushServiceProvider; concurrent first calls
   * may each look it up, which only repeats the same reflection.
   */
  @Volatile
  private var constructorRef: Constructor<RegisterDeviceRequest>? = null

  override fun toString(): String {
    return StringBuilder(43).apply {
      append("GeneratedJsonAdapter(").append("RegisterDeviceRequest").append(')')
    }.toString()
  }

  override fun fromJson(reader: JsonReader): RegisterDeviceRequest {
    var deviceId: String? = null
    var deviceToken: String? = null
    var capabilitiesVersion: String? = null
    var pushServiceProvider: String? = null
    // All bits start set; only bit 3 (pushServiceProvider's parameter position) is ever cleared,
    // so a set bit means "use the default for that parameter".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here, while an absent key fails later with
          // missingProperty; both messages name the property and then the JSON key.
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "deviceId", reader)
        }
        1 -> {
          deviceToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceToken",
              "deviceToken", reader)
        }
        2 -> {
          capabilitiesVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "capabilitiesVersion", "appVersion", reader)
        }
        3 -> {
          pushServiceProvider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pushServiceProvider", "pushServiceProvider", reader)
          // Clears bit 3: -1 and 0xfffffff7 gives 0xfffffff7, which is the value tested after the
          // loop.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when pushServiceProvider was read, so every constructor argument comes from the
    // JSON.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RegisterDeviceRequest(
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken",
              reader),
          capabilitiesVersion = capabilitiesVersion ?: throw Util.missingProperty(
              "capabilitiesVersion", "appVersion", reader),
          pushServiceProvider = pushServiceProvider ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.String")
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructorRef = this.constructorRef
          ?: RegisterDeviceRequest::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Slots 0 to 3 are the constructor parameters, slot 4 is the default mask and slot 5 is the
      // marker argument that the synthetic constructor's signature requires.
      val args = arrayOfNulls<Any>(6).apply {
        this[0] = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
        this[1] = deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken", reader)
        this[2] = capabilitiesVersion ?: throw Util.missingProperty("capabilitiesVersion",
            "appVersion", reader)
        // May be null here; bit 3 is still set, so the constructor replaces it with the default.
        this[3] = pushServiceProvider
        this[4] = mask0
        this[5] = null
      }
      return localConstructorRef.newInstance(*args)
    }
  }

  override fun toJson(writer: JsonWriter, value_: RegisterDeviceRequest?) {
    // A null request is rejected instead of written as JSON null; callers that need null must wrap
    // the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("deviceToken")
    stringAdapter.toJson(writer, value_.deviceToken)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.capabilitiesVersion)
    writer.name("pushServiceProvider")
    stringAdapter.toJson(writer, value_.pushServiceProvider)
    writer.endObject()
  }
}
