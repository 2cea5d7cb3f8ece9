/*
 * Converts FileEntryRequest to and from JSON objects with Moshi. fromJson reads each known name
 * into a local and skips unknown names. It rejects an explicit null for id or fileId and records
 * which of the five optional fields appeared in a bitmask. It then calls the plain constructor
 * when all five were present, or otherwise the synthetic defaults constructor, which it finds by
 * reflection and caches in constructorRef. toJson writes all seven names in a fixed order.
 */
package com.salesforce.android.smi.network.internal.dto.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
public class FileEntryRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FileEntryRequest>() {
  /**
   * The order of these names sets the index selectName returns: 0 is id and 6 is
   * isNewMessagingSession, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "fileId", "channelAddressIdentifier", "message",
      "inReplyToMessageId", "routingAttributes", "isNewMessagingSession")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "channelAddressIdentifier")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "routingAttributes")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isNewMessagingSession")

  /**
   * Volatile, so a constructor looked up on one thread is visible to others; two threads racing
   * here may both do the lookup, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<FileEntryRequest>? = null

  override fun toString(): String = StringBuilder(38)
      .append("GeneratedJsonAdapter(").append("FileEntryRequest").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): FileEntryRequest {
    var id: String? = null
    var fileId: String? = null
    var channelAddressIdentifier: String? = null
    var message: String? = null
    var inReplyToMessageId: String? = null
    var routingAttributes: Map<String, Any>? = null
    var isNewMessagingSession: Boolean? = null
    // Bit i set means parameter i was not read and should take its default value; it starts as all
    // ones.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for id fails here with unexpectedNull, while an absent id fails
          // later with missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId", "fileId",
              reader)
        }
        2 -> {
          channelAddressIdentifier = nullableStringAdapter.fromJson(reader)
          // Clears bit 2, the position of channelAddressIdentifier, marking it as given even when
          // its value is null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          inReplyToMessageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          routingAttributes = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isNewMessagingSession = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 is -1 with bits 2 through 6 cleared, so this holds only when all five optional
    // names were present; for example, a missing message leaves bit 3 set, giving 0xffffff8b and
    // the reflective path.
    if (mask0 == 0xffffff83.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FileEntryRequest(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          fileId = fileId ?: throw Util.missingProperty("fileId", "fileId", reader),
          channelAddressIdentifier = channelAddressIdentifier,
          message = message,
          inReplyToMessageId = inReplyToMessageId,
          routingAttributes = routingAttributes,
          isNewMessagingSession = isNewMessagingSession
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FileEntryRequest> = this.constructorRef ?:
          FileEntryRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Map::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed so that the constructor uses defaults for the parameters whose bits are
      // still set; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          fileId ?: throw Util.missingProperty("fileId", "fileId", reader),
          channelAddressIdentifier,
          message,
          inReplyToMessageId,
          routingAttributes,
          isNewMessagingSession,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  @Suppress("RedundantNullableReturnType")
  override fun toJson(writer: JsonWriter, value: FileEntryRequest?) {
    // A null value is rejected here; wrapping the adapter with nullSafe writes it as JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("fileId")
    stringAdapter.toJson(writer, value.fileId)
    writer.name("channelAddressIdentifier")
    nullableStringAdapter.toJson(writer, value.channelAddressIdentifier)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("inReplyToMessageId")
    nullableStringAdapter.toJson(writer, value.inReplyToMessageId)
    writer.name("routingAttributes")
    nullableMapOfStringAnyAdapter.toJson(writer, value.routingAttributes)
    writer.name("isNewMessagingSession")
    nullableBooleanAdapter.toJson(writer, value.isNewMessagingSession)
    writer.endObject()
  }
}
